/*
 * Static read-only accessors: the key and parental values come from Prefs, and the other switches
 * come straight from AppStorage.settings, each false when never stored.
 */
package cg;

import android.content.Context;

import app.common.AppStorage;
import app.utils.Prefs;

/**
 * The settings adapter's names for stored values; the parental ones are those that Prefs writes.
 */
public final class AppSettings {
    public static boolean hasKey() {
        return Prefs.hasProKey();
    }

    public static String getKey() {
        return Prefs.getProKey();
    }

    public static boolean isGroupEnabled() {
        return Prefs.isParentalControlActive();
    }

    /**
     * True once a parental PIN is stored.
     */
    public static boolean isGroupSwitchEnabled() {
        return Prefs.hasParentalPin();
    }

    public static boolean isOverlayEnabled(Context context) {
        return AppStorage.settings.getBoolean("ShowOverOtherApps", false);
    }

    public static boolean isSystemSwitchEnabled(Context context) {
        return AppStorage.settings.getBoolean("StartOnBoot", false);
    }

    public static boolean isDeviceSwitchEnabled(Context context) {
        return AppStorage.settings.getBoolean("KeepScreenOn", false);
    }
}
