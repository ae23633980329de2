package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** A day of the Persian (Shamsi) calendar, starting at local midnight; months are 1 to 12. */
public class CalendarDate {

    private final Calendar calendar = new GregorianCalendar();

    /** Today, now. */
    public CalendarDate() {
    }

    /** Sets the Shamsi year, month (1..12) and day; the time becomes midnight. */
    public void set(int year, int month, int day) {
        // counted in days from 1 Farvardin 1400, which was 21 March 2021
        long days = (month <= 7 ? 31 * (month - 1) : 186 + 30 * (month - 7)) + day - 1;
        for (int y = 1400; y < year; y++)
            days += isLeap(y) ? 366 : 365;
        for (int y = year; y < 1400; y++)
            days -= isLeap(y) ? 366 : 365;
        calendar.clear();
        calendar.set(2021, Calendar.MARCH, 21);
        calendar.add(Calendar.DAY_OF_MONTH, (int) days);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    // the 33-year cycle: 8 leap years, those with (year * 8 + 29) % 33 < 8
    private static boolean isLeap(int year) {
        return (year * 8L + 29) % 33 < 8;
    }
}
