/*
 * Receives the Boolean result of an EPG check for the settings screen. When the result is false,
 * it inserts an update row into the activity's items at the given position. That row gets a second
 * string and type 5 when o_2.a is set, and type 4 otherwise. The new row is then found again by
 * its key so its adapter row can be stored in epgRow. Both success and error end by asking the
 * activity to refresh the item at that position.
 */
package app.settings;

import androidx.appcompat.widget.o_2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;

import com.ottplay.tv.R;
import com.ottplay.tv.settings.SettingsActivity;

import hooks.Monolith;

public class EpgUpdateCallback implements SingleObserver<Object> {

    public final SettingsActivity activity;
    public final int position;

    public EpgUpdateCallback(SettingsActivity activity,
                             int retPosition) {
        this.activity = activity;
        this.position = retPosition;
    }

    @Override
    public void onSubscribe(final Disposable e) {
        // Hands the subscription to activity.disposables, so the activity can dispose it with the
        // others held there.
        activity.disposables.add(e);
    }

    @Override
    public void onSuccess(final Object hasDownloaded) {

        // The unboxing cast throws ClassCastException for a non-Boolean result and
        // NullPointerException for null. A result of true adds no row and only triggers the
        // refresh.
        if (!(Boolean) hasDownloaded) {
            if (o_2.a) {
                // items.add throws IndexOutOfBoundsException when position is larger than the
                // current list size.
                activity.items.add(position,
                        new SettingItem(activity.getString(R.string.TrimMODXDWYmgK),
                                activity.getString(R.string.TrimMODX3aEyvkyL),
                                5));
            } else {
                activity.items.add(position,
                        new SettingItem(activity.getString(R.string.TrimMODXDWYmgK),
                                4));
            }
            // The scan stops at the first item with this key. If an earlier row already uses the
            // key, epgRow points to that row rather than the new one. An item with a null key
            // before the match throws NullPointerException.
            for (int i = 0; i < activity.items.size(); i++) {
                if (activity.items.get(i).key.equals(activity.getString(R.string.TrimMODXDWYmgK))) {
                    activity.epgRow = activity.adapter.getRowAt(i);
                    break;
                }
            }
        }

        SettingsActivity.refreshItemAt(activity, position);

    }

    @Override
    public void onError(final Throwable throwable) {
        Monolith.throwablePrintStackTrace(throwable);
        SettingsActivity.refreshItemAt(activity, position);
    }

}
