/*
 * A key listener for the channel info dialog that takes over the back key and leaves every other
 * key to the dialog.
 */
package cf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.channelinfo.ChannelInfoDialog;

/**
 * Closes the channel info dialog on back.
 */
public final class InfoKeyListener implements DialogInterface.OnKeyListener {
    private final ChannelInfoDialog fragment;

    public InfoKeyListener(ChannelInfoDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets the dialog handle the key as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and the up event are consumed, but only the up closes the dialog, so one
        // press dismisses it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
        }
        return true;
    }
}
