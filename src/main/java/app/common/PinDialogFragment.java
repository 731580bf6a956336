/*
 * A dialog fragment that keeps its verify flag in its arguments and shows a numeric password
 * field. Its OK button goes to submit, which checks the entry against the PIN stored through Prefs
 * and then stores it, verifies it or removes it.
 */
package app.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.utils.Prefs;

import com.ottplay.tv.R;

import app.utils.AppUtils;
import app.utils.SessionState;
import xe.BaseDialogFragment;

/**
 * Asks for the parental-control PIN. In verify mode a right PIN is marked verified; otherwise the
 * entry sets a PIN when none is stored, and the right PIN removes the stored one.
 */
public class PinDialogFragment extends BaseDialogFragment {
    /**
     * Needed when the system recreates the fragment; with no arguments the dialog runs in
     * set-or-remove mode.
     */
    public PinDialogFragment() {
    }

    public PinDialogFragment(boolean verify) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("verify", verify);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments count as verify false.
        boolean verify = getArguments() != null && getArguments().getBoolean("verify");
        EditText input = new EditText(getContext());
        // Digits only, shown masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(verify || Prefs.hasParentalPin() ? R.string.pin_enter : R.string.pin_set)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Set on show, so that a refused entry keeps the dialog open.
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(button -> submit(verify, input.getText().toString())));
        return dialog;
    }

    /**
     * Worked cases: with no stored PIN, "1234" stores "1234". With "1234" stored, "1234" removes
     * it, or in verify mode marks the session verified. With "1234" stored, "9999" shows the
     * wrong-PIN toast.
     */
    private void submit(boolean verify, String pin) {
        if (pin.isEmpty()) {
            AppUtils.showToast(getContext(), getString(R.string.pin_empty), Toast.LENGTH_SHORT);
            // The early return leaves the dialog open for another try.
            return;
        }
        String stored = Prefs.getParentalPin();
        // In verify mode with no stored PIN this branch is skipped, and pin.equals(null) is false,
        // so any entry counts as wrong.
        if (!verify && stored == null) {
            Prefs.setParentalPin(pin);
        } else if (!pin.equals(stored)) {
            AppUtils.showToast(getContext(), getString(R.string.pin_wrong), Toast.LENGTH_SHORT);
        } else if (verify) {
            SessionState.setPinVerified(true);
        } else {
            Prefs.setParentalPin(null);
        }
        // Reached after every non-empty entry, a wrong one included, so only an empty entry keeps
        // the dialog open.
        dismiss();
    }
}
