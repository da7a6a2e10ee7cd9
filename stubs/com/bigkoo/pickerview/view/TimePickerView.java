// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry serves:
// a year/month/day picker within a range (by default 1900-01-01 to 2100-12-31) whose OK reports the chosen
// date at midnight, moved into the range if it lies outside.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        super(context);
        this.listener = listener;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }
        this.startDate = startDate;
        this.endDate = endDate;

        yearWheel = new WheelView(context);
        List<Integer> years = new ArrayList<>();
        for (int y = startDate.get(Calendar.YEAR); y <= endDate.get(Calendar.YEAR); y++) {
            years.add(y);
        }
        yearWheel.setAdapter(new ArrayWheelAdapter<>(years));
        monthWheel = new WheelView(context);
        // Every year offers all twelve months, and each month all its days, even in the range's
        // first and last year. Android-PickerView narrows the month and day wheels in those years;
        // here a pick outside the range is only moved into it on OK.
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months));
        dayWheel = new WheelView(context);
        addWheel(yearWheel);
        addWheel(monthWheel);
        addWheel(dayWheel);

        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(dayWheel.getCurrentItem());
            }
        };
        yearWheel.setOnValueChangedListener(monthChanged);
        monthWheel.setOnValueChangedListener(monthChanged);

        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        Calendar shown = clamp(date);
        yearWheel.setCurrentItem(shown.get(Calendar.YEAR) - startDate.get(Calendar.YEAR));
        monthWheel.setCurrentItem(shown.get(Calendar.MONTH));
        fillDays(shown.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void fillDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startDate.get(Calendar.YEAR) + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= length; d++) {
            days.add(d);
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        dayWheel.setCurrentItem(Math.min(dayIndex, length - 1));
    }

    private Calendar clamp(Calendar date) {
        if (date.before(startDate)) {
            return startDate;
        }
        if (date.after(endDate)) {
            return endDate;
        }
        return date;
    }

    @Override
    void onConfirm(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(startDate.get(Calendar.YEAR) + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1);
        listener.onTimeSelect(clamp(chosen).getTime(), v);
    }
}
