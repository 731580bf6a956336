/*
 * Receives the result of the channel info load. While the dialog still has its views, it swaps the
 * loading view for the info views and binds the result.
 */
package app.channelinfo;

import android.view.View;

import hooks.Monolith;
import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Shows the loaded XC info in the channel info dialog; on a failure the placeholders show.
 */
public final class InfoResultConsumer implements BiConsumer<Object, Throwable> {
    private final ChannelInfoDialog fragment;

    public InfoResultConsumer(ChannelInfoDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object info, Throwable error) {
        // On an error the stack trace is printed but the method goes on, so the loading view still
        // goes away and bindInfo gets the null value that RxJava passes with an error.
        if (error != null) {
            Monolith.throwablePrintStackTrace(error);
        }
        // No binding means there are no views to update, so the result is dropped.
        if (fragment.binding == null) {
            return;
        }
        fragment.binding.loadingView.setVisibility(View.GONE);
        fragment.binding.genreText.setVisibility(View.VISIBLE);
        fragment.binding.infoScroll.setVisibility(View.VISIBLE);
        ChannelInfoDialog.bindInfo(fragment, info);
    }
}
