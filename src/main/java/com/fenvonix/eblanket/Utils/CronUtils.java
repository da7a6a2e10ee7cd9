/*
 * minHourWeek2Cron builds the cron string. cron2CronBean reads minute, hour and days back, telling
 * the two forms apart only by field count: five fields are read as the weekly form, anything else
 * by quartz positions. The week string is inserted and parsed back as comma-separated day numbers
 * without checks. The two map methods turn trigger and action beans into generic maps through
 * fastjson's JSON tree.
 */
package com.fenvonix.eblanket.Utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenvonix.eblanket.bean.ActionBean;
import com.fenvonix.eblanket.bean.CronBean;
import com.fenvonix.eblanket.bean.TriggerBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Turns a timing's minute, hour and repeat days into the cron its scene holds, and back. With no
 * days the timing runs once, at the next such time: a quartz cron "s m h d M ? yyyy". With days it
 * runs weekly: a linux cron "m h * * d,d".
 */
public class CronUtils {

    public static String minHourWeek2Cron(int min, int hour, String week) {
        if (TextUtils.isEmpty(week)) {
            // For a one-time timing, the run time is today at hour:min:00; if that is not later
            // than now, it moves one day ahead. Calendar carries that day over month and year
            // ends, so the quartz date fields stay valid.
            Calendar cal = Calendar.getInstance();
            Calendar next = (Calendar) cal.clone();
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, min);
            next.set(Calendar.SECOND, 0);
            // An equal time counts as past, so the one-time cron never names a moment that has
            // already gone.
            if (!next.after(cal)) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Calendar.MONTH is zero-based, hence the +1. The "?" leaves day-of-week unset,
            // because quartz wants only one of the two day fields.
            return "0 " + min + " " + hour + " " + next.get(Calendar.DAY_OF_MONTH) + " "
                    + (next.get(Calendar.MONTH) + 1) + " ? " + next.get(Calendar.YEAR);
        }
        // e.g. (30, 7, "1,3,5") gives "30 7 * * 1,3,5".
        return min + " " + hour + " * * " + week;
    }

    public static CronBean cron2CronBean(String cron) {
        String[] fields = cron.trim().split("\\s+");
        CronBean cronBean = new CronBean();
        // e.g. "30 7 * * 1,3,5" gives min 30, hour 7 and days {1, 3, 5}; a non-numeric day makes
        // Integer.valueOf throw.
        if (fields.length == 5) {
            cronBean.setMin(Integer.parseInt(fields[0]));
            cronBean.setHour(Integer.parseInt(fields[1]));
            String[] days = fields[4].split(",");
            Integer[] dayOfWeek = new Integer[days.length];
            for (int i = 0; i < days.length; i++) {
                dayOfWeek[i] = Integer.valueOf(days[i]);
            }
            cronBean.setDayOfWeek(dayOfWeek);
        } else {
            // The quartz form has seconds first, so minute and hour are one field later, e.g. "0 5
            // 7 …" gives min 5, hour 7; the days stay unset.
            cronBean.setMin(Integer.parseInt(fields[1]));
            cronBean.setHour(Integer.parseInt(fields[2]));
        }
        return cronBean;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMapTriggerList(TriggerBean triggerBean) {
        // fastjson's toJSON gives a JSONObject for a bean, and JSONObject implements Map, which
        // makes this cast hold.
        return (Map<String, Object>) JSON.toJSON(triggerBean);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> toMapActionList(List<ActionBean> actionBeans) {
        List<Map<String, Object>> list = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (actionBeans != null) {
            for (ActionBean actionBean : actionBeans) {
                list.add((Map<String, Object>) JSON.toJSON(actionBean));
            }
        }
        return list;
    }
}
