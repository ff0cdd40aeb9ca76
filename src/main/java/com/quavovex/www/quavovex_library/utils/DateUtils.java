package com.quavovex.www.quavovex_library.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that turn ISO-8601 UTC strings and epoch-millisecond values into display text.
 * Every method except getLocalTimeFromUTC builds its own SimpleDateFormat per call, so those calls
 * do not share formatter state across threads.
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    public static final String format_one = "MM-dd HH:mm:ss";

    /**
     * Shared by every caller of getLocalTimeFromUTC. SimpleDateFormat keeps mutable state, and
     * that method changes this instance's time zone, so the setting persists into later calls.
     */
    private static DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        // SimpleDateFormat's "Z" token does not take a literal 'Z' suffix, so
        // "2019-01-10T07:43:34.033Z" becomes "2019-01-10T07:43:34.033 UTC", which the space and
        // zone in the pattern below accept. Every 'Z' in the string is replaced, not only the last
        // one.
        time = time.replace("Z", " UTC");
        String date = "";
        // The input needs exactly this shape with milliseconds present; a string without ".SSS"
        // throws ParseException and the method returns "".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            // The output uses the device default time zone because none is set, so the same UTC
            // instant shows as a different calendar day in different zones.
            df = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateAndTime(String time) {
        return formatDateAndTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateYearFour(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDayMinSec(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats epoch millis in the device default zone. Zero and negative values are formatted
     * as-is, unlike formatYmdHms.
     */
    public static String formatLong(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(time);
        return date;
    }

    /**
     * MM-dd HH:mm
     */
    public static String formatMonDayMinSec(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatMonDayMinSec2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatMonthDayHourMinSec(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }


    public static String formatYmdHms(long time) {
        // Zero and negative timestamps are treated as absent and yield "" instead of a date near
        // 1970.
        if (time <= 0) return "";
        return formatYmdHms(time, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * status selects one field: 0 gives a two-digit year, 1 month, 2 day, 3 hour (24h), 4 minute,
     * 5 second. Any other value returns "".
     */
    public static String formateDateStatus(int status, long time) {
        if (status == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy");
            return sdf.format(time);
        } else if (status == 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            return sdf.format(time);
        } else if (status == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            return sdf.format(time);
        } else if (status == 3) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            return sdf.format(time);
        } else if (status == 4) {
            SimpleDateFormat sdf = new SimpleDateFormat("mm");
            return sdf.format(time);
        } else if (status == 5) {
            SimpleDateFormat sdf = new SimpleDateFormat("ss");
            return sdf.format(time);
        } else {
            return "";
        }
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Returns the current epoch millis as a decimal string, not a formatted date. The sdf.format
     * result is discarded.
     */
    public static String getCurrentDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date curDate = new Date();
        sdf.format(new Date());
        String date = curDate.getTime() + "";

        return date;

    }

    //MM-dd HH:mm
    public static String getDayHourAndMinute(long time) {
        DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(time);
    }

    //MM-dd HH:mm:ss
    public static String getDayHourMinuteSecond(long time) {
        DateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
        return df.format(time);
    }

    public static String getHourAndMinute(long time) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(time);
    }


    /**
     * The input must match "yyyy-MM-dd HH:mm" and is parsed in whatever zone the shared formatter
     * currently has. The first call parses in the device zone; after that the zone is the one set
     * below, because the setting sticks. Returns null when the input does not parse.
     */
    public static String getLocalTimeFromUTC(String time) {
        Date date = null;
        try {

            date = format.parse(time);
            String result = null;
            format.setTimeZone(TimeZone.getTimeZone("GMT-8"));
            if (date != null) {
                result = format.format(date);
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for empty or unparseable input, which callers cannot tell apart from the epoch
     * itself.
     */
    public static long getMillisecond(String strTime) {
        if (TextUtils.isEmpty(strTime)) {
            return 0;
        }
        strTime = strTime.replace("Z", " UTC");
        long millisecond = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date date;
        try {
            date = df.parse(strTime);
            millisecond = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millisecond;
    }

    public static String getMyDate(long t, String format) {
        String date;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        date = sdf.format(t);
        return date;
    }

    public static String getStandardDate(long t) {
        String date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = sdf.format(t);
        return date;
    }

    /**
     * Output always includes the device zone as a numeric offset, such as "+0800", never a literal
     * 'Z', so parseUtcTime and the other readers here, which expect "Z" or " UTC", will not parse
     * it back.
     */
    public static String getTimeAt(long sysTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        try {

            return df.format(new Date(sysTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits a duration into clock components, with each unit the remainder left after larger
     * ones. For 90061000 ms: DAYS=1, HOURS=1, MINUTES=1, SECONDS=1. Negative input gives negative
     * components.
     */
    public static long getTimeByUnit(long milliSecond, TimeUnit timeUnit) {
        // 24*60*60*1000 = 86,400,000 fits in int, so the int arithmetic does not overflow before
        // widening.
        long DAY_MILLIS = 24 * 60 * 60 * 1000;
        long HOUR_MILLIS = 60 * 60 * 1000;
        long MINUT_MILLIS = 60 * 1000;
        long SECOND_MILLIS = 1000;

        switch (timeUnit) {
            case DAYS:
                return milliSecond / DAY_MILLIS;
            case HOURS:
                return milliSecond % DAY_MILLIS / HOUR_MILLIS;
            case MINUTES:
                return milliSecond % DAY_MILLIS % HOUR_MILLIS / MINUT_MILLIS;
            case SECONDS:
                return milliSecond % DAY_MILLIS % HOUR_MILLIS % MINUT_MILLIS / SECOND_MILLIS;
            default:
                // Only DAYS through SECONDS are handled; MILLISECONDS and the other units throw.
                throw new IllegalArgumentException("不支持的TimeUnit=" + timeUnit);
        }
    }


    /**
     * The calendar is shifted back by the zone and DST offsets so that its local fields read as
     * UTC wall-clock time. Fields are appended without zero padding, for example
     * "2019-1-5T7:3:4.000Z", so a fixed-width parser like parseUtcTime rejects it whenever any
     * field has a single digit.
     */
    public static String getUTCTimeStr() {
        StringBuffer UTCTimeBuffer = new StringBuffer();

        Calendar cal = Calendar.getInstance(Locale.CHINA);
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day);
        UTCTimeBuffer.append("T").append(hour).append(":").append(minute).append(":").append(second);
        UTCTimeBuffer.append(".000Z");
        return UTCTimeBuffer.toString();
    }

    public static String getUTCTimeStr2(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        // Zone IDs are matched case-insensitively, so "gmt" gives a UTC offset of "+0000".
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gpsUTCTime = sdf.format(cal.getTimeInMillis());
        return gpsUTCTime;
    }


    /**
     * Auto-unboxing throws NullPointerException when milliSecond is null. The same applies to the
     * three methods below.
     */
    public static long millisecondToDay(Long milliSecond) {
        long DAY_MILLIS = 24 * 60 * 60 * 1000;
        return milliSecond / DAY_MILLIS;
    }

    public static long millisecondToHour(Long milliSecond) {
        long DAY_MILLIS = 24 * 60 * 60 * 1000;
        long HOUR_MILLIS = 60 * 60 * 1000;
        return milliSecond % DAY_MILLIS / HOUR_MILLIS;
    }

    public static long millisecondToMinute(Long milliSecond) {
        long DAY_MILLIS = 24 * 60 * 60 * 1000;
        long HOUR_MILLIS = 60 * 60 * 1000;
        long MINUT_MILLIS = 60 * 1000;
        return milliSecond % DAY_MILLIS % HOUR_MILLIS / MINUT_MILLIS;
    }

    public static long millisecondToSecond(Long milliSecond) {
        long DAY_MILLIS = 24 * 60 * 60 * 1000;
        long HOUR_MILLIS = 60 * 60 * 1000;
        long MINUT_MILLIS = 60 * 1000;
        long SECOND_MILLIS = 1000;
        return milliSecond % DAY_MILLIS % HOUR_MILLIS % MINUT_MILLIS / SECOND_MILLIS;
    }

    /**
     * "datetime":"2019-01-10T07:43:34.033Z"
     * parse  UTC time
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseUtcTime(@NonNull String strTime) {
        if (TextUtils.isEmpty(strTime)) {
            return null;
        }
        strTime = strTime.replace("Z", " UTC");
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        try {
            date = df.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long toLong(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        if (TextUtils.isEmpty(pattern)) {
            return 0L;
        }
        // Parses in the device default zone. Both a parse failure and empty arguments give 0.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return df.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }


    public static String formatDateAndTime(String time, String formatStr) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        time = time.replace("Z", " UTC");
        String date = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        Date d;
        try {
            d = df.parse(time);
            df = new SimpleDateFormat(formatStr, Locale.CHINA);
            date = df.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Zero and negative time give "". The output is in the device default zone.
     */
    public static String formatYmdHms(long time, String formatStr) {
        if (time <= 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Modifies the caller's Calendar: the add() call shifts its time back by the zone and DST
     * offsets, so passing the same instance twice shifts it twice. Fields are not zero-padded.
     */
    public static String getUTCTimeStr(Calendar cal) {

        StringBuffer UTCTimeBuffer = new StringBuffer();

        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        UTCTimeBuffer.append(year).append("-").append(month).append("-").append(day);
        UTCTimeBuffer.append("T").append(hour).append(":").append(minute).append(":").append(second);
        UTCTimeBuffer.append(".000+0000");

        try {
            // The encoded result is discarded, so the returned string is not URL-encoded.
            URLEncoder.encode(UTCTimeBuffer.toString(), "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return UTCTimeBuffer.toString();
    }

}
