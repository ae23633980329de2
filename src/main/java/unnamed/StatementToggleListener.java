package unnamed;

/** Hears a card page switching between its card and its deposit statement. */
public interface StatementToggleListener {
    void onStatementToggled(int position, boolean isChecked);
}
