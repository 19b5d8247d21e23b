package com.mitavia.baselibrary.util.data;

import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times exchanged with the server are UTC texts in "yyyy-MM-dd HH:mm:ss"; the screens show local
 * time.
 */
public class DateUtils {

    private static final String UTC_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Now in UTC as "yyyy-MM-dd HH:mm:ss"; such texts sort in time order.
     */
    public static String getUTCTimeStr() {
        return utcFormat(UTC_PATTERN).format(new Date());
    }

    /**
     * Whether the local time of day of date lies in "HH:mm-HH:mm" (both ends included); an end
     * before the start means the span runs past midnight.
     */
    public static boolean isInTime(Date date, String span) {
        String[] ends = span.split("-");
        int start = minutesOfDay(ends[0]);
        int end = minutesOfDay(ends[1]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (start <= end) {
            return now >= start && now <= end;
        }
        return now >= start || now <= end;
    }

    private static int minutesOfDay(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * Reads a UTC text; null when it is null or does not match the pattern.
     */
    public static Date getUTCStringToLocalDate(String utc, String pattern) {
        if (utc == null) {
            return null;
        }
        try {
            return utcFormat(pattern).parse(utc);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * As getUTCStringToLocalDate, in milliseconds; 0 when it cannot be read.
     */
    public static long getUTCStringToLocalDateLong(String utc, String pattern) {
        Date date = getUTCStringToLocalDate(utc, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * How long ago a time was: just now, minutes, hours or days ago, or its local date after 30
     * days.
     */
    public static String formatDateTime(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return LenzUI.getContext().getString(R.string.core_time_just_now);
        } else if (ago < HOUR) {
            return LenzUI.getContext().getString(R.string.core_time_minutes_ago, ago / MINUTE);
        } else if (ago < DAY) {
            return LenzUI.getContext().getString(R.string.core_time_hours_ago, ago / HOUR);
        } else if (ago < 30 * DAY) {
            return LenzUI.getContext().getString(R.string.core_time_days_ago, ago / DAY);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A UTC text rewritten as local time in outPattern; "" when it cannot be read.
     */
    public static String UTC2Local(String utc, String inPattern, String outPattern) {
        return date2String(getUTCStringToLocalDate(utc, inPattern), new SimpleDateFormat(outPattern, Locale.getDefault()));
    }
}
