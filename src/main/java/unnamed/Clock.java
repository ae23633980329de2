package unnamed;

import java.util.Calendar;

/** The app's clock: times in milliseconds, in the device's time zone; months are Shamsi (see CalendarDate). */
public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long toMillis(CalendarDate date) {
        return date.getTimeInMillis();
    }

    /** The same time of day, days later (earlier when negative). */
    public static long addDays(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** Today at midnight. */
    public static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** {first, last} millisecond of a Shamsi month (month 1..12). */
    public static long[] monthBounds(int year, int month) {
        CalendarDate from = new CalendarDate();
        from.set(year, month, 1);
        CalendarDate to = new CalendarDate();
        to.set(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1);
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis() - 1};
    }

    /** The first millisecond of the millis' day. */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the millis' day. */
    public static long endOfDay(long millis) {
        return addDays(startOfDay(millis), 1) - 1;
    }

    /** Occurrence index of a schedule from startDay (ms): index * periodCount days (period 0), weeks (1) or months (2) later. */
    public static Calendar calculateExecuteDate(long startDay, int period, int periodCount, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDay);
        calendar.add(period == 0 ? Calendar.DAY_OF_MONTH : period == 1 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, index * periodCount);
        return calendar;
    }
}
