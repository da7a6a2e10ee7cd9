// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no registry serves:
// a one-wheel picker over a list whose OK reports the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel;
    private int option1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel = new WheelView(context);
        addWheel(wheel);
    }

    public void setPicker(List<T> items) {
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(option1);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        wheel.setCurrentItem(option1);
    }

    @Override
    void onConfirm(View v) {
        // There is only the first list, so the other two indexes are 0.
        listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
    }
}
