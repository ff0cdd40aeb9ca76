package com.quavovex.www.module_shortcut_buy.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG = "DateUtils";
    /**
     * These shared formats are static and SimpleDateFormat is not thread-safe, so concurrent
     * callers can corrupt each other's results.
     */
    private static DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static DateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDateAndTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String result = "";
        // A trailing Z becomes " UTC" so the pattern's " Z" zone field can parse it, e.g.
        // 2019-04-08T00:00:00.000Z becomes 2019-04-08T00:00:00.000 UTC.
        date = date.replace("Z", " UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");//2019-04-08T00:00:00.000Z
        try {
            Date d = df.parse(date);
            // The output uses the device's default time zone, so the shown time is local, not UTC;
            // unparseable input yields an empty string.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            result = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDateAndTime(String date,String formatStr) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String result = "";
        date = date.replace("Z", " UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");//2019-04-08T00:00:00.000Z
        try {
            Date d = df.parse(date);
            // formatStr is applied as given; an invalid pattern throws IllegalArgumentException,
            // which the ParseException catch does not handle.
            SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
            result = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatLongTime(long time, String format) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            result = simpleDateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike formatDateAndTime, a null date throws here; a parse failure returns 0 rather than
     * throwing.
     */
    public static long formatStringDate(String date) {
        date = date.replace("Z", " UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");//2019-04-08T00:00:00.000Z
        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) return 0;
        return d.getTime();
    }

    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate(String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getLocalTimeFromUTC(String str) {
        try {
            long time = minuteFormat.parse(str).getTime();
            // This changes the shared minuteFormat's zone permanently, so every later call to this
            // method parses input as GMT-8 instead of the default zone.
            minuteFormat.setTimeZone(TimeZone.getTimeZone("GMT-8"));
            return minuteFormat.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Callers must handle null when the string does not match "yyyy-MM-dd HH:mm".
        return null;
    }

    public static long getLongFormTime(String time) {
        try {
            return secondFormat.parse(time).getTime();
        } catch (Exception e) {
            // Any failure, including null input, returns 0, which callers cannot tell apart from
            // the epoch.
            return 0;
        }
    }

    public static long getLongFormTime(String time, String format) {
        try {
            return new SimpleDateFormat(format).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getMillisecond(String str) {
        str = str.replace("Z", " UTC");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        long time = 0;
        try {
            time = format.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves time at 0, but a null str throws before the try.
        return time;
    }

    /**
     * 获取当前utc时间 yyyy-MM-ddThh:mm:ss
     */
    public static String getUTCTimeStr() {
        StringBuffer UTCTimeBuffer = new StringBuffer();
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
        // Subtracting the zone and DST offsets moves the local fields onto UTC; at UTC+8 an offset
        // of 28800000 ms is removed.
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Fields are not zero-padded, so 2019-04-08 09:05:03 becomes 2019-4-8T9:5:3.000Z, which
        // the ".SSS Z" parsers here will not read back.
        UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day).append("T").append(hour).append(":").append(minute).append(":").append(second).append(".000Z");
        return UTCTimeBuffer.toString();
    }
}
