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
        return text != null && indexOfEmote(text) >= 0;
    }

    /**
     * Where the first emoji (two UTF-16 chars) starts in the text, or -1 when it holds none.
     */
    public static int indexOfEmote(CharSequence text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                return i;
            }
            i += Character.charCount(codePoint);
        }
        return -1;
    }
}
