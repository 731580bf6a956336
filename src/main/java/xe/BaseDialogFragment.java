package xe;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: carries the short member names that they use onto DialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {
    /** Set where an override has done the work of the base method it replaces. */
    public boolean C;

    public void w0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return t0(savedInstanceState);
    }

    public Dialog t0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void r0() {
        dismiss();
    }

    public String I(int resId) {
        return getString(resId);
    }

    public Resources H() {
        return getResources();
    }

    public Context v() {
        return getContext();
    }

    public FragmentActivity l() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        V();
    }

    public void V() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Z();
    }

    public void Z() {
        C = true;
    }

    /** Lets the dialog's window fill the screen again, after a configuration change. */
    public void x0() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
