/*
 * Prints a caught throwable's stack trace to standard error; ErrorConsumer and the deletion screen
 * route errors here.
 */
package hooks;

/**
 * The one place where caught errors are reported.
 */
public final class Monolith {
    public static void throwablePrintStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
