/*
 * An AlertDialog fragment that reads the app's label and version from AppInfoRepository and shows
 * them with one OK button that closes it.
 */
package app.about;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ottplay.tv.R;

import xe.BaseDialogFragment;

/**
 * Shows the app's name and version.
 */
public class AppInfoDialog extends BaseDialogFragment {
    /**
     * Must be set before the dialog is created, because onCreateDialog reads it at once and throws
     * on null.
     */
    public AppInfoRepository repository;
    /** Whether the dialog opens with its details shown; the settings open it collapsed. */
    public boolean expanded;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The version fills the app_version string, and it is empty text when the package lookup
        // fails.
        return new AlertDialog.Builder(getContext())
                .setTitle(repository.getAppName())
                .setMessage(getString(R.string.app_version, repository.getVersionName()))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
