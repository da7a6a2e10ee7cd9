// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): a text written in a
// corner of the chart.
package com.github.mikephil.charting.components;

public class Description {

    private final String text;

    public Description(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
