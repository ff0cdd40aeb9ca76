package com.frank.www.base_library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows a point in time as "yyyy-MM-dd HH:mm:ss" in the phone's time zone. It takes milliseconds,
 * a string of digits (milliseconds, or seconds when 10 digits long), or an ISO UTC time such as
 * "2019-01-10T07:43:34.033Z"; other text is shown as it is.
 */
public class DateTextView extends SuperTextView {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public DateTextView(Context context) {
        super(context);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDateText(long millis) {
        setSuperText(new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis)));
    }

    public void setDateText(String time) {
        if (TextUtils.isEmpty(time)) {
            setSuperText("");
            return;
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            setDateText(t.length() == 10 ? value * 1000 : value);
            return;
        }
        if (t.contains("T")) {
            String iso = t.endsWith("Z") ? t.substring(0, t.length() - 1) : t;
            String pattern = iso.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS" : "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                setDateText(utc.parse(iso).getTime());
                return;
            } catch (ParseException e) {
                // shown as it is below
            }
        }
        setSuperText(time);
    }
}
