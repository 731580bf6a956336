/*
 * Holds the two views a settings screen uses, set once through the constructor;
 * UpdateProgressDialog shows the overlay through loading.
 */
package app.databinding;

import android.widget.ListView;

/**
 * The views of a settings screen: its list and its loading overlay.
 */
public final class ActivitySettingsBinding {
    public final ListView list;
    public final LoadingLayoutBinding loading;

    public ActivitySettingsBinding(ListView list, LoadingLayoutBinding loading) {
        this.list = list;
        this.loading = loading;
    }
}
