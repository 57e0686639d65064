/*
 * Formats a millisecond timestamp given as text in the default locale and zone; non-numeric text
 * throws NumberFormatException.
 */
package com.eldero.safety.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** time: 毫秒时间戳的文字, pattern: 如 yyyy-MM-dd HH:mm */
    public static String parseToString(String time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(time)));
    }
}
