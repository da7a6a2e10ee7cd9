/*
 * Builds its two children in code: a value label pinned to the right edge and a seek bar filling
 * the space to its left. Every progress change, whether from touch or from setProgress, goes
 * through the listener to showValue. showValue turns steps into minutes (times 30) and then into
 * hours with Util.min2Hour.
 */
package com.fenvonix.eblanket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.Util;

/**
 * A seek bar of 30-minute steps, 0 to 24 (12 hours), with the chosen time in hours shown at its
 * right end. Progress is in steps: 3 shows "1.5h".
 */
public class SeekBarRelativeLayout extends RelativeLayout {

    private static final int MAX_STEPS = 24;

    private SeekBar mSeekBar;
    private TextView mTvValue;

    public SeekBarRelativeLayout(Context context) {
        this(context, null);
    }

    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvValue = new TextView(context);
        // The id is what the bar's LEFT_OF rule below points at.
        mTvValue.setId(R.id.seek_bar_value);
        LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueParams.addRule(ALIGN_PARENT_RIGHT);
        valueParams.addRule(CENTER_VERTICAL);
        addView(mTvValue, valueParams);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(MAX_STEPS);
        // LEFT_OF narrows MATCH_PARENT to the width left of the label.
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(LEFT_OF, R.id.seek_bar_value);
        barParams.addRule(CENTER_VERTICAL);
        addView(mSeekBar, barParams);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The bar starts at 0, so no change event fires until it moves; this call fills the label
        // with 0 hours from the start.
        showValue(0);
    }

    /**
     * In steps, not minutes: 5 means 150 minutes.
     */
    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public void setProgress(int progress) {
        // A change reaches showValue through the seek bar's listener.
        mSeekBar.setProgress(progress);
    }

    private void showValue(int progress) {
        // Progress 5 gives 150 minutes, which is not a multiple of 60, so min2Hour returns "2.5";
        // progress 4 gives 120 and "2".
        mTvValue.setText(getContext().getString(R.string.seek_bar_hours, Util.min2Hour(progress * 30)));
    }
}
