package app.settings;

import app.operators.CreateOperator;
import app.rx.ActionCallback;
import app.rx.Observer;

import com.ottplay.tv.database.EpgDatabase;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.settings.SettingsActivity;

import java.util.Objects;

/**
 * Deletes all rows of one database when subscribed. Type 0 clears the EPG database; any other
 * value clears the playlist database.
 */
public final class DatabaseClearCallback implements ActionCallback {

    public final int type;

    public final SettingsActivity activity;

    public DatabaseClearCallback(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void subscribe(final Observer observer) {

        switch (type) {

            case 0:
                // Remove EPG
            {
                SettingsActivity a = activity;
                final SettingsActivity settingsActivity = Objects.requireNonNull(a);
                // The observer must be a CreateOperator.Emitter, or the cast throws. deleteAll is
                // evaluated only when the emitter is not disposed, so a disposed subscription
                // deletes nothing.
                CreateOperator.Emitter emitter = (CreateOperator.Emitter) observer;
                if (!emitter.isDisposed())
                    emitter.onSuccess(EpgDatabase.getInstance(settingsActivity)
                            .epgDao().deleteAll());
            }
            return;

            default:
                // Remove playlists
            {
                SettingsActivity a = activity;
                final SettingsActivity settingsActivity = Objects.requireNonNull(a);
                // Same rule as the EPG case: no deletion once disposed.
                CreateOperator.Emitter emitter = (CreateOperator.Emitter) observer;
                if (!emitter.isDisposed())
                    emitter.onSuccess(PlaylistDatabase.getInstance(settingsActivity)
                            .playlistDao().deleteAll());
            }
            return;

        }

    }

}
