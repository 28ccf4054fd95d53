/*
 * Formats millisecond timestamps into many fixed patterns, parses strings back to milliseconds,
 * and does day and hour arithmetic against the current clock. Each method builds its own
 * SimpleDateFormat in Locale.CHINA with the device's default time zone, so no formatter instance
 * is shared between calls or threads. It also reformats dash-separated date strings and 11-digit
 * phone numbers.
 */
package com.valvavan.nybtc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyDateUtils {


    public static String formatTimeSimple(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatTime1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss", Locale.CHINA);
        return sdf.format(time);
    }

    public static String getHours() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
        return sdf.format(time);
    }

    public static String getWeekday() {
        // Unlike the formatters, this pins the time zone to GMT+8. DAY_OF_WEEK is 1 for Sunday
        // through 7 for Saturday, so a Monday returns "2".
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int date = c.get(Calendar.DAY_OF_WEEK);
        return String.valueOf(date);
    }


    public static String formatDateAndTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDates(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateAndTime2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDateAndTime3(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }


    public  static String formatTodayDateAndTime2(  ){
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateChinese(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDate1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDate12(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
        return sdf.format(time);
    }



    public static String formatDate2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateToDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateToDay1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * Parsing "2019-10-28" with "yyyy-MM-dd" gives local midnight of that day in milliseconds. On
     * a ParseException the stack trace is printed and 0 is returned, the same value as the epoch
     * itself.
     */
    public static long formatToLong(String str, String pattern) {
        long timesamp = 0;

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date date = sdf.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timesamp = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timesamp;
    }

    /**
     * The four-digit year text is parsed as an int, for example 2019.
     */
    public static int formatYear(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        return Integer.parseInt(sdf.format(time));
    }


    public static int formatMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.CHINA);
        return Integer.parseInt(sdf.format(time));
    }

    /**
     * Whole days to the given time are measured with 86,400,000 ms per day, truncated toward zero.
     * A time 36 hours ahead gives 1, and 36 hours ago gives -1.
     */
    public static long getDAYS(long time) {
        return (time - System.currentTimeMillis()) / (24 * 3600000);
    }

    //把2019-10-28 转成 2019.10.28
    public static String transferToPointStr(String s) {
        // The input needs at least three "-" parts; fewer throws ArrayIndexOutOfBoundsException.
        String[] split = s.split("-");
        return split[0] + "." + split[1] + "." + split[2];
    }

    /**
     * The phone number is split 3-4-4, so "13800138000" becomes "138 0013 8000", and characters
     * past the eleventh are dropped. A null or shorter input makes substring throw; the exception
     * is caught, and the result stays "" for null or the unchanged input otherwise.
     */
    public static String formatPhone(String phoneStr) {
        String result = phoneStr == null ? "" : phoneStr;
        try {
            result = phoneStr.substring(0, 3) + " " + phoneStr.substring(3, 7) + " " + phoneStr.substring(7, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDateToDay2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateToDay3(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDateToMothDayAndHoursMinute(long time) {
        // The pattern ends with a space, so every result has a trailing space.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm ", Locale.CHINA);
        return sdf.format(time);
    }


    public static String formatDateToMothDayAndHours(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时 ", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * @param day >0 向后计算  =0直接当前 <0 向前计算.
     */
    public static long getDay(int day) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, day);
        Date date1 = cal.getTime();
        return date1.getTime();
    }

    /**
     * @param day >0 向后计算  =0直接当前 <0 向前计算.
     */
    public static long getDay2(long time, int day) {
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, day);
        Date date1 = cal.getTime();
        return date1.getTime();
    }

    public static long computeCurrentHours(long time1) {
        long currentTimeMillis = System.currentTimeMillis();
        return computeHours(currentTimeMillis, time1);
    }


    public static long computeHours(long time1, long time2) {
        // Whole hours are truncated toward zero, so 90 minutes gives 1 and -90 minutes gives -1.
        return (time1 - time2) / 3600000;
    }

    public static String getHours(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
        return sdf.format(time);
    }


    public static String getMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.CHINA);
        return sdf.format(time);
    }


    public static String getSecond(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * It returns true when fewer than 24 whole hours are left, and this includes past times. For
     * example, 23.9 hours ahead truncates to 23, which is true, while 24.5 hours truncates to 24,
     * which is false.
     */
    public static boolean isShortThan24(long time) {
        try {
            long resutl = (time - System.currentTimeMillis()) / 3600000;

            if (resutl < 24) return true;
            else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String formatYearString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        return sdf.format(time);
    }

    public static String formatDateMonthAndDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * time1 与 time2 同一天，或 time1 早于 time2 时返回 true
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean ComparelessDateInDay(long time1, long time2) {

        String s1 = formatDateToDay2(time1);
        String s2 = formatDateToDay2(time2);

        if (s1.equals(s2)) return true;
        return time1 < time2;
    }

}
