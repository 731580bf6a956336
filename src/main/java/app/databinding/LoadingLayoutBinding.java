/*
 * Wraps the root view of the loading overlay, which UpdateProgressDialog makes visible while an
 * update runs.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The loading overlay of a settings screen.
 */
public final class LoadingLayoutBinding {
    public final ConstraintLayout loadingLayout;

    public LoadingLayoutBinding(ConstraintLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }
}
