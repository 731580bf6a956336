/*
 * An RxJava error consumer that hands every throwable to Monolith. It keeps no state, so the
 * single DEFAULT instance can serve any stream.
 */
package t2;

import hooks.Monolith;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports the error of a stream that has no other error handling.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer DEFAULT = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Monolith.throwablePrintStackTrace(throwable);
    }
}
