/*
 * A cross-thread flag; it is volatile, so every thread reads its latest write.
 */
package androidx.appcompat.widget;

/**
 * The app's own flag, kept under this package: true while an EPG update runs.
 */
public final class o_2 {
    public static volatile boolean a;
}
