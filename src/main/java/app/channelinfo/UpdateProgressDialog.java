/*
 * A dialog fragment that, when its dialog is built, raises an updating flag and runs the XC update
 * on an IO thread. When the update ends, it clears the flag, dismisses itself on the main thread
 * and passes its tag to UpdateResultCallback. The tag given to show() picks the job:
 * "epg_update_tag" runs the EPG update with o_2.a as its flag, and any other tag runs the playlist
 * update with SessionState's playlist flag.
 */
package app.channelinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.o_2;

import app.settings.UpdateResultCallback;

import com.ottplay.tv.m3u.XcUpdater;
import com.ottplay.tv.settings.SettingsActivity;

import app.utils.SessionState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import xe.BaseDialogFragment;

/**
 * Shows the activity's update message while it updates, off the main thread, the playlists (or the
 * EPG, when shown with "epg_update_tag") from their XC servers, then hands its tag on to
 * UpdateResultCallback.
 */
public class UpdateProgressDialog extends BaseDialogFragment {
    private final SettingsActivity activity;
    private final int timeoutSeconds;
    private final boolean showOverlay;

    public UpdateProgressDialog(SettingsActivity activity, boolean cancelable, int timeoutSeconds, boolean showOverlay) {
        this.activity = activity;
        this.timeoutSeconds = timeoutSeconds;
        this.showOverlay = showOverlay;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String tag = getTag();
        boolean epg = "epg_update_tag".equals(tag);
        // The overlay is only shown here; nothing in this class hides it again.
        if (showOverlay) {
            activity.binding.loading.loadingLayout.setVisibility(View.VISIBLE);
        }
        // The flag is raised on the main thread before the work is scheduled, so a check such as
        // ChannelHelper.isRowDisabled sees it at once.
        if (epg) {
            o_2.a = true;
        } else {
            SessionState.setPlaylistUpdating(true);
        }
        Single.fromCallable(() -> {
                    if (epg) {
                        XcUpdater.updateEpg(activity, timeoutSeconds);
                    } else {
                        XcUpdater.updatePlaylists(activity, timeoutSeconds);
                    }
                    // The tag is the result, so the callback can tell the EPG update from the
                    // playlist update.
                    return (Object) tag;
                })
                .doFinally(() -> {
                    if (epg) {
                        o_2.a = false;
                    } else {
                        SessionState.setPlaylistUpdating(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((result, error) -> dismissAllowingStateLoss())
                .subscribe(new UpdateResultCallback(activity));
        // The update is already scheduled when this dialog is built, and its message comes from
        // activity.updateMessage.
        return new AlertDialog.Builder(activity)
                .setMessage(activity.updateMessage)
                .setView(new ProgressBar(activity))
                .create();
    }
}
