/*
 * Tests for DateUtils run with the default time zone pinned to GMT+08:00, so a UTC text reads 8
 * hours later in local time. The zone and locale are saved before each test and restored after it,
 * because one test also changes the locale. The cases cover UTC-to-local conversion, the current
 * UTC time as text, and inclusive service-hour ranges, including one that wraps past midnight.
 */
package com.mitavia.baselibrary.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times are UTC texts; the screens read them as local times.
 */
public class DateUtilsTest {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private TimeZone saved;
    private Locale savedLocale;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        // Example: "2024-03-01 00:30:00" UTC becomes "2024-03-01 08:30" local.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
        Locale.setDefault(savedLocale);
    }

    @Test
    public void utcTextsBecomeLocalTimes() {
        assertEquals("2024-03-01 08:30", DateUtils.UTC2Local("2024-03-01 00:30:00", PATTERN, "yyyy-MM-dd HH:mm"));
        // The epoch value is independent of the zone: 2024-03-01 00:00 UTC is 1709251200 s, and 30
        // minutes more gives 1709253000 s.
        assertEquals(1709253000000L, DateUtils.getUTCStringToLocalDateLong("2024-03-01 00:30:00", PATTERN));
        assertEquals("08:30", DateUtils.date2String(DateUtils.getUTCStringToLocalDate("2024-03-01 00:30:00", PATTERN),
                new SimpleDateFormat("HH:mm")));
        // Text that does not parse gives null, and a null input to UTC2Local gives an empty
        // string.
        assertNull(DateUtils.getUTCStringToLocalDate("not a time", PATTERN));
        assertEquals("", DateUtils.UTC2Local(null, PATTERN, PATTERN));
    }

    @Test
    public void utcNowIsWrittenInUtcWithAsciiDigitsInAnyLanguage() throws Exception {
        // An Arabic default locale would make locale-sensitive formatting produce non-ASCII
        // digits, and the regex accepts ASCII digits only.
        Locale.setDefault(Locale.forLanguageTag("ar"));
        String now = DateUtils.getUTCTimeStr();
        assertTrue(now, now.matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));
        SimpleDateFormat utc = new SimpleDateFormat(PATTERN);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Reading the text back as UTC must land within 2 s of now. A text written in the local
        // GMT+8 zone would be 8 hours off and fail.
        long parsed = utc.parse(now).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - parsed) < 2000);
    }

    @Test
    public void serviceHoursIncludeBothEndsAndMayRunPastMidnight() {
        // Both ends of the range count as inside. 22:31 falls just past the end.
        assertTrue(DateUtils.isInTime(at(6, 0), "06:00-22:30"));
        assertTrue(DateUtils.isInTime(at(22, 30), "06:00-22:30"));
        assertFalse(DateUtils.isInTime(at(22, 31), "06:00-22:30"));
        // When the start is later than the end, the range wraps midnight: 01:00 is inside and noon
        // is not.
        assertTrue(DateUtils.isInTime(at(1, 0), "22:00-02:00"));
        assertFalse(DateUtils.isInTime(at(12, 0), "22:00-02:00"));
    }

    /**
     * Builds a time on 2024-03-01 in the default GMT+08:00 zone.
     */
    private static Date at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 1, hour, minute, 0);
        return calendar.getTime();
    }
}
