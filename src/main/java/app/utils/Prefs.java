/*
 * Static getters and setters over AppStorage.settings, one stored key each; a missing boolean
 * reads as false.
 */
package app.utils;

import app.common.AppStorage;

/**
 * Stored values of the settings and parental-control screens.
 */
public final class Prefs {
    /**
     * MainActivity reads this in onResume, clears it and finishes, so a set flag closes the start
     * screen once.
     */
    public static void setExitRequested(boolean requested) {
        AppStorage.settings.putBoolean("ExitRequested", requested);
    }

    public static boolean isExitRequested() {
        return AppStorage.settings.getBoolean("ExitRequested", false);
    }

    public static boolean isParentalControlActive() {
        return AppStorage.settings.getBoolean("ParentalControl", false);
    }

    public static void setParentalControlActive(boolean active) {
        AppStorage.settings.putBoolean("ParentalControl", active);
    }

    /**
     * Only null counts as absent, so a stored empty key still counts as present.
     */
    public static boolean hasProKey() {
        return getProKey() != null;
    }

    public static String getProKey() {
        return AppStorage.settings.getString("ProKey");
    }

    /**
     * Only null counts as absent; PinDialogFragment refuses an empty entry before storing one.
     */
    public static boolean hasParentalPin() {
        return getParentalPin() != null;
    }

    public static String getParentalPin() {
        return AppStorage.settings.getString("ParentalPin");
    }

    /** Stores the PIN; null removes it. */
    public static void setParentalPin(String pin) {
        AppStorage.settings.putString("ParentalPin", pin);
    }
}
