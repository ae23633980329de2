package unnamed;

/** The main screen's selected bottom tab; reset when a page outside the tabs opens. */
public class TabState {

    public static int selectedItemId;

    public static void reset() {
        selectedItemId = 0;
    }
}
