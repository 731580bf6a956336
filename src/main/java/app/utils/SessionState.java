/*
 * Static session state: two volatile flags set by the PIN dialog and the update dialog, a daemon
 * timer that counts seconds into elapsed, and reads of stored switches.
 */
package app.utils;

import app.common.AppStorage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * State of the running session: PIN checks, running updates, a seconds counter, and the stored
 * switches that the session reads.
 */
public final class SessionState {
    /** Seconds counted since the last startCounting(). */
    public static volatile long elapsed;

    /**
     * Volatile, because UpdateProgressDialog clears the playlist flag from its worker thread while
     * other threads read the flags.
     */
    private static volatile boolean pinVerified;
    private static volatile boolean playlistUpdating;
    /**
     * Only touched inside startCounting, whose class lock keeps two calls from starting two
     * timers.
     */
    private static Timer counter;

    /** No screen unlocks the whole session: a verified PIN opens one screen at a time. */
    public static boolean isUnlocked() {
        return false;
    }

    public static boolean isPinVerified() {
        return pinVerified;
    }

    public static void setPinVerified(boolean verified) {
        pinVerified = verified;
    }

    public static boolean isPlaylistUpdating() {
        return playlistUpdating;
    }

    public static void setPlaylistUpdating(boolean updating) {
        playlistUpdating = updating;
    }

    /**
     * Cancels any running timer, resets elapsed and starts a daemon timer that does not keep the
     * process alive. The first tick comes after one second, so three seconds after a call elapsed
     * reads 3.
     */
    public static synchronized void startCounting() {
        if (counter != null) {
            counter.cancel();
        }
        elapsed = 0;
        counter = new Timer(true);
        counter.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsed++;
            }
        }, 1000, 1000);
    }

    public static boolean isImmersiveMode() {
        return AppStorage.settings.getBoolean("ImmersiveMode", false);
    }

    /**
     * Reads the stored AutoplayLastChannel switch, which is false when never set.
     */
    public static boolean isPrimarySwitchOn() {
        return AppStorage.settings.getBoolean("AutoplayLastChannel", false);
    }

    /**
     * Reads the stored Timeshift switch, which is false when never set.
     */
    public static boolean isKeyedSwitchOn() {
        return AppStorage.settings.getBoolean("Timeshift", false);
    }
}
