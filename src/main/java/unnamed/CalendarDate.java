package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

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

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** The Shamsi date as year/month/day, e.g. 1402/07/15. */
    public String getFormattedDate() {
        int[] d = shamsi();
        return String.format(Locale.US, "%04d/%02d/%02d", d[0], d[1], d[2]);
    }

    public boolean isLeapYear() {
        return isLeap(shamsi()[0]);
    }

    // {year, month 1..12, day}: counted from 1 Farvardin 1400 (21 March 2021), as in set
    private int[] shamsi() {
        Calendar start = new GregorianCalendar(2021, Calendar.MARCH, 21);
        Calendar day = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long days = Math.round((day.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
        int year = 1400;
        while (days < 0)
            days += isLeap(--year) ? 366 : 365;
        while (days >= (isLeap(year) ? 366 : 365))
            days -= isLeap(year++) ? 366 : 365;
        return days < 186 ? new int[]{year, (int) (days / 31) + 1, (int) (days % 31) + 1}
                : new int[]{year, (int) ((days - 186) / 30) + 7, (int) ((days - 186) % 30) + 1};
    }

    // the 33-year cycle: 8 leap years, those with (year * 8 + 29) % 33 < 8
    private static boolean isLeap(int year) {
        return (year * 8L + 29) % 33 < 8;
    }

    public int get(int field) {
        return calendar.get(field);
    }

    public void set(int field, int value) {
        calendar.set(field, value);
    }

    public void add(int field, int amount) {
        calendar.add(field, amount);
    }
}
