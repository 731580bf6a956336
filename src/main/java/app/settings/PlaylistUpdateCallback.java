/*
 * Receives the Boolean result of a playlist check for the settings screen. When the result is
 * false, it inserts an update row into the activity's items at the given position. That row gets a
 * second string and type 5 while SessionState reports a playlist update in progress, and type 4
 * otherwise. The row is then found again by key so its adapter row can be stored in playlistRow.
 * Both success and error end with SettingsActivity.refreshUpdates.
 */
package app.settings;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import app.utils.SessionState;

import com.ottplay.tv.R;
import com.ottplay.tv.settings.SettingsActivity;

import hooks.Monolith;

public class PlaylistUpdateCallback implements SingleObserver<Object> {

    public final SettingsActivity activity;
    public final int position;

    public PlaylistUpdateCallback(SettingsActivity activity,
                                  int retPosition) {
        this.activity = activity;
        this.position = retPosition;
    }

    @Override
    public void onSubscribe(final Disposable e) {
        // Hands the subscription to activity.disposables, so the activity can dispose it together
        // with its other work.
        activity.disposables.add(e);
    }

    @Override
    public void onSuccess(final Object hasDownloaded) {

        // A non-Boolean result throws ClassCastException and null throws NullPointerException. A
        // result of true only triggers the refresh.
        if (!(Boolean) hasDownloaded) {
            if (SessionState.isPlaylistUpdating()) {
                // items.add throws IndexOutOfBoundsException when position is larger than the
                // current list size.
                activity.items.add(position,
                        new SettingItem(activity.getString(R.string.TrimMODZby_qEdq),
                                activity.getString(R.string.TrimMODX3aEyvkyL),
                                5));
            } else {
                activity.items.add(position,
                        new SettingItem(activity.getString(R.string.TrimMODZby_qEdq),
                                4));
            }
            // The first item with the matching key wins, so an older row with the same key takes
            // precedence over the one just inserted.
            for (int i = 0; i < activity.items.size(); i++) {
                if (activity.items.get(i).key.equals(activity.getString(R.string.TrimMODZby_qEdq))) {
                    activity.playlistRow = activity.adapter.getRowAt(i);
                    break;
                }
            }
        }

        // refreshUpdates takes only the activity, so position is used here just for the insertion
        // above.
        SettingsActivity.refreshUpdates(activity);

    }

    @Override
    public void onError(final Throwable throwable) {
        Monolith.throwablePrintStackTrace(throwable);
        SettingsActivity.refreshUpdates(activity);
    }

}
