// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting.data), which no registry serves: the
// bar series a BarChart shows, the bar width (in x units) and the formatter of the values written on bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private IAxisValueFormatter valueFormatter;
    private float yMax;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Recomputes what depends on the values, after they changed. */
    public void notifyDataChanged() {
        yMax = 0;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.getValues()) {
                yMax = Math.max(yMax, entry.getY());
            }
        }
    }

    /** The largest bar height, or 0 when there are none. */
    public float getYMax() {
        return yMax;
    }

    /** Removes all series. */
    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String getFormattedValue(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value, null);
    }

    /**
     * Places the bars side by side in groups: group i (the i-th entry of every series) starts at
     * fromX + i * group width, where a group is groupSpace plus, per series, barWidth + barSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float slot = barWidth + barSpace;
        float groupWidth = groupSpace + dataSets.size() * slot;
        for (int s = 0; s < dataSets.size(); s++) {
            List<BarEntry> values = dataSets.get(s).getValues();
            for (int i = 0; i < values.size(); i++) {
                values.get(i).setX(fromX + i * groupWidth + groupSpace / 2 + s * slot + slot / 2);
            }
        }
    }
}
