package unnamed;

/** Told when a transaction row of the history list is tapped. */
public interface HistoryItemListener {
    void onItemClick(Transaction transaction);
}
