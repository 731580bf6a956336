/*
 * Answers from the stored text lists of blocked groups and channels, read through
 * AppStorage.settings.
 */
package app.utils;

import app.common.AppStorage;

/**
 * Whether any group or channel is blocked by parental control.
 */
public final class BlockedContent {
    public static boolean hasBlockedGroups() {
        // Only emptiness is checked: a missing value and empty text both mean nothing is blocked,
        // and any other text means something is.
        return !AppUtils.nullToEmpty(AppStorage.settings.getString("BlockedGroups")).isEmpty();
    }

    public static boolean hasBlockedChannels() {
        return !AppUtils.nullToEmpty(AppStorage.settings.getString("BlockedChannels")).isEmpty();
    }
}
