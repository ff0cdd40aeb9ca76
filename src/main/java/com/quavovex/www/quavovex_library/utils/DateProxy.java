package com.quavovex.www.quavovex_library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateProxy {
    private Calendar calendar = Calendar.getInstance();

    public DateProxy(String date, String fmt) {
        try {
            // Uses the default locale. On a parse failure the calendar stays at the current time.
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public DateProxy(Calendar calendar) {
        // The caller's Calendar is shared, not copied, so the setters change the caller's object.
        this.calendar = calendar;
    }

    public DateProxy(Date date) {
        calendar.setTime(date);
    }


    public String getDate(String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(calendar.getTime());
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        // The month is zero-based, so January is 0.
        return calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public void setYear(int year) {
        calendar.set(Calendar.YEAR, year);
    }

    public void setMonth(int month) {
        calendar.set(Calendar.MONTH, month);
    }

    public void setDay(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public void setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setMinute(int minute) {
        calendar.set(Calendar.MINUTE, minute);
    }

    public void addDate(int value) {
        // add rolls over the month and year, e.g. adding 1 to Jan 31 gives Feb 1.
        calendar.add(Calendar.DATE, value);
    }

}
