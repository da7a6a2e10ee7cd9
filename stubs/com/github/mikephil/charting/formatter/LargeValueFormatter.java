// Stand-in for MPAndroidChart's LargeValueFormatter (com.github.mikephil.charting.formatter): writes large
// values short, with k (thousand), m (million) or b (billion), e.g. 1500 gives "1.5k".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IAxisValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b"};

    private final DecimalFormat format = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double shown = value;
        int step = 0;
        while (Math.abs(shown) >= 1000 && step < SUFFIXES.length - 1) {
            shown /= 1000;
            step++;
        }
        return format.format(shown) + SUFFIXES[step];
    }
}
