package com.fenvonix.eblanket.widget.checkgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical list of check boxes, one per option, any number of them checked.
 */
public class CheckGroup extends LinearLayout {
    private final List<CheckBox> mBoxes = new ArrayList<>();

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 0: a vertical list; otherwise the options sit in one row.
     */
    public void setShape(int shape) {
        setOrientation(shape == 0 ? VERTICAL : HORIZONTAL);
    }

    public void setOptionWrapper(OptionWrapper optionWrapper) {
        removeAllViews();
        mBoxes.clear();
        List<Integer> checked = Arrays.asList(optionWrapper.getChecked());
        String[] options = optionWrapper.getOptions();
        for (int i = 0; i < options.length; i++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(options[i]);
            box.setChecked(checked.contains(i));
            mBoxes.add(box);
            addView(box);
        }
    }

    /**
     * The checked options' indices, in order.
     */
    public List<Integer> getCheckedIndex() {
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < mBoxes.size(); i++) {
            if (mBoxes.get(i).isChecked()) {
                index.add(i);
            }
        }
        return index;
    }
}
