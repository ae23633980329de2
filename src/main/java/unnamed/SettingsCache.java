package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Settings values kept in memory while the app runs; emptied on logout. */
public class SettingsCache {

    private static SettingsCache instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized SettingsCache getInstance() {
        if (instance == null)
            instance = new SettingsCache();
        return instance;
    }

    public synchronized void clear() {
        values.clear();
    }
}
