/*
 * Receives the result of an update for the settings screen, and that result must be a String tag.
 * For epg_update_tag it hides the loading layout, reloads ChannelCacheManager and refreshes the
 * adapter. Any other tag finishes the activity. On error it logs the throwable and hides the
 * loading layout, but does not finish.
 */
package app.settings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.LoadingLayoutBinding;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;

import com.ottplay.tv.ChannelCacheManager;
import com.ottplay.tv.settings.SettingsActivity;

import hooks.Monolith;

public class UpdateResultCallback implements SingleObserver<Object> {

    public final SettingsActivity activity;

    public UpdateResultCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(final Disposable e) {
        // Hands the subscription to activity.disposables, so the activity can dispose it with the
        // rest.
        activity.disposables.add(e);
    }

    @Override
    public void onSuccess(final Object tag) {
        // A non-String result throws ClassCastException and null throws NullPointerException, both
        // inside onSuccess.
        if (((String) tag).equals("epg_update_tag")) {
            ((ConstraintLayout) ((LoadingLayoutBinding) activity.binding.loading).loadingLayout).setVisibility(View.GONE);
            ChannelCacheManager.getInstance(activity.getApplicationContext()).reload();
            activity.adapter.notifyDataSetChanged();
        } else {
            // Every tag other than epg_update_tag, including playlist_update_tag, closes the
            // settings activity.
            activity.finish();
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        Monolith.throwablePrintStackTrace(throwable);
        throwable.getLocalizedMessage();
        ((ConstraintLayout) ((LoadingLayoutBinding) activity.binding.loading).loadingLayout).setVisibility(View.GONE);
    }

}
