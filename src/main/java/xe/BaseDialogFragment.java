/*
 * A DialogFragment base whose fillScreen sizes the dialog window to match its parent in both
 * directions.
 */
package xe;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
    /** Lets the dialog's window fill the screen again, after a configuration change. */
    public void fillScreen() {
        Dialog dialog = getDialog();
        // Before the dialog exists or after it is gone there may be no window, and then the call
        // does nothing.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
