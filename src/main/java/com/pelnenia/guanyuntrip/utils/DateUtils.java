package com.pelnenia.guanyuntrip.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String stringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Today less the given number of months, formatted with the pattern.
     */
    public static String dateBeforeTodayByMonth(int months, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return stringFromDate(calendar.getTime(), pattern);
    }
}
