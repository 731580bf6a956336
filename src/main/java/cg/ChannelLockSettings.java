/*
 * Static reads of three stored switches in AppStorage.settings, each off when never stored.
 */
package cg;

import app.common.AppStorage;

/**
 * Stored channel-lock switches; the hide switches are written by the parental-control screen.
 */
public final class ChannelLockSettings {
    public static boolean isEnabled() {
        return AppStorage.settings.getBoolean("ChannelLock", false);
    }

    /**
     * Reads the HideBlockedGroups switch.
     */
    public static boolean isGroupLockOn() {
        return AppStorage.settings.getBoolean("HideBlockedGroups", false);
    }

    /**
     * Reads the HideBlockedChannels switch.
     */
    public static boolean isGroupHideOn() {
        return AppStorage.settings.getBoolean("HideBlockedChannels", false);
    }
}
