package com.belderix.ap25.openanetwork.util;

import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};
    /**
     * Day numbers are 1-based, Monday first: 1 一 … 6 六, 7 日.
     */
    private static final String[] CHINESE_WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1, e.g. 13812345678.
     */
    public static boolean isPhone(String str) {
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    /**
     * Letters and digits chosen at random, length characters long.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Removes every space, tab and line break; null gives "".
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }

    /**
     * Minutes as "HH:mm", e.g. 90 gives "01:30".
     */
    public static String min2TimeStr(int min) {
        return minHour2TimeStr(min % 60, min / 60);
    }

    /**
     * A clock time as "HH:mm", minute first: (5, 7) gives "07:05".
     */
    public static String minHour2TimeStr(int min, int hour) {
        return String.format("%02d:%02d", hour, min);
    }

    /**
     * Day numbers (1 Monday … 7 Sunday) as Chinese day names joined with "、", e.g. {1, 3, 5}
     * gives "一、三、五"; callers put the "week" prefix in front.
     */
    public static String weekNumberToChinese(Integer[] week) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < week.length; i++) {
            if (i > 0) {
                sb.append("、");
            }
            sb.append(CHINESE_WEEK_DAYS[week[i] - 1]);
        }
        return sb.toString();
    }

    /**
     * As weekNumberToChinese(Integer[]) for day numbers given as text, e.g. "1,3,5".split(",").
     */
    public static String weekNumberToChinese(String[] week) {
        Integer[] days = new Integer[week.length];
        for (int i = 0; i < week.length; i++) {
            days[i] = Integer.valueOf(week[i].trim());
        }
        return weekNumberToChinese(days);
    }

    /**
     * A whole number below 10000 in Chinese numerals, e.g. "1" gives "一", "12" gives "十二", "105"
     * gives "一百零五".
     */
    public static String numberToChinese(String number) {
        int n = Integer.parseInt(number.trim());
        if (n == 0) {
            return CHINESE_DIGITS[0];
        }
        String digits = String.valueOf(n);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                sb.append(CHINESE_DIGITS[0]);
                pendingZero = false;
            }
            // 10-19 read "十", "十二", not "一十二".
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(CHINESE_DIGITS[d]);
            }
            sb.append(CHINESE_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * Masks the middle four digits of a phone number: 13812345678 gives 138****5678. Anything
     * shorter than 11 characters is returned unchanged.
     */
    public static String encryptPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
