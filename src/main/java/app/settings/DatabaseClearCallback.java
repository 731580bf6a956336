/*
 * Deletes stored data when a Single built on this callback is subscribed, and emits the Integer
 * that the chosen DAO's deleteAll returns. A type of 0 clears the EPG database, and every other
 * type value clears the playlist database. The deletion runs on whichever thread the subscription
 * happens on. The activity is used only as the context for getting the database instance.
 */
package app.settings;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import com.ottplay.tv.database.EpgDatabase;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.settings.SettingsActivity;

import java.util.Objects;

public final class DatabaseClearCallback implements SingleOnSubscribe<Integer> {

    public final int type;

    public final SettingsActivity activity;

    public DatabaseClearCallback(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void subscribe(final SingleEmitter<Integer> emitter) {

        // Any type other than 0, including negative values, goes to the playlist branch.
        switch (type) {

            case 0:
                // Remove EPG
            {
                SettingsActivity a = activity;
                // requireNonNull throws NullPointerException before any database access when the
                // activity is null.
                final SettingsActivity settingsActivity = Objects.requireNonNull(a);
                // deleteAll is evaluated only when the emitter is not disposed, so a disposed
                // subscription deletes nothing.
                if (!emitter.isDisposed())
                    emitter.onSuccess(EpgDatabase.getInstance(settingsActivity)
                            .epgDao().deleteAll());
            }
            // Without this return, the EPG case would fall through and also clear the playlist
            // database.
            return;

            default:
                // Remove playlists
            {
                SettingsActivity a = activity;
                final SettingsActivity settingsActivity = Objects.requireNonNull(a);
                if (!emitter.isDisposed())
                    emitter.onSuccess(PlaylistDatabase.getInstance(settingsActivity)
                            .playlistDao().deleteAll());
            }
            return;

        }

    }

}
