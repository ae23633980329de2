package unnamed;

/** Hears a tap on a row of the notification list. */
public interface NotificationClickListener {
    void onItemClick(int position);
}
