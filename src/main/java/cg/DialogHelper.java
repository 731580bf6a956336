/*
 * Static helpers for a dialog's window: prepareDialog runs before its content is set, and
 * hideSystemBars hides the status and navigation bars.
 */
package cg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Window set-up of the full-screen dialogs.
 */
public final class DialogHelper {
    /** Ties the dialog to its activity and gives it a bare, see-through window. */
    public static void prepareDialog(Activity activity, Dialog dialog) {
        // A null activity leaves the owner unset, and the rest still runs.
        if (activity != null) {
            dialog.setOwnerActivity(activity);
        }
        // Android accepts this only before the dialog's content is added, so prepareDialog must
        // run first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void hideSystemBars(Dialog dialog) {
        // Sticky immersive mode: a swipe shows the bars for a moment, and they then hide again by
        // themselves.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
