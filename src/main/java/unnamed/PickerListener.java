package unnamed;

/** The choice made in a picker, or its dismissal. */
public interface PickerListener {
    void onItemSelected(String item);

    void onCancel();
}
