package com.belderix.ap25.openaui.Utils;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Whether the text holds an emoji, i.e. a character outside the Basic Multilingual Plane
     * (a surrogate pair, two UTF-16 chars).
     */
    public static boolean isEmote(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
