package com.fenvonix.eblanket.bean;

import java.io.Serializable;

/**
 * A timing's time of day and its repeat days (1-based indices of array dayOfWeek, 1 = Monday), or
 * null days for a one-shot timing.
 */
public class CronBean implements Serializable {
    private int min;
    private int hour;
    private Integer[] dayOfWeek;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public Integer[] getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Integer[] dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
