package unnamed;

/** Hears the date picker: a day chosen, or the shown month changed. */
public interface DateSelectionListener {

    void onDateSelected(CalendarDate calendar);

    void onMonthChanged(int year, int month);
}
