/*
 * A click handler tied to one ChannelInfoDialog: any click on the view it is set on dismisses that
 * dialog.
 */
package app.channelinfo;

import android.view.View;

/**
 * Closes the channel info dialog: kind 0 on a tap outside its content, kind 1 on its close button.
 */
public final class InfoClickListener implements View.OnClickListener {
    private final ChannelInfoDialog fragment;

    public InfoClickListener(ChannelInfoDialog fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
