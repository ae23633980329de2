package com.lannedor.mbank.common;

/** Keeps whether the app was unlocked with its password, and when an activity result last came back. */
public class AppLockManager {

    private static AppLockManager instance;

    public boolean unlocked;
    public long lastActivityResultTime;

    public static synchronized AppLockManager getInstance() {
        if (instance == null)
            instance = new AppLockManager();
        return instance;
    }

    public void onUnlocked() {
        unlocked = true;
    }

    public void notifyActivityResult() {
        lastActivityResultTime = System.currentTimeMillis();
    }
}
