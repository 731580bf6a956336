/*
 * Routes clicks on the main settings list by the clicked item's key. Most keys start another
 * screen, two keys open browser links decoded from Base64, one shows an app info dialog, and two
 * start an update dialog unless an update is already running. The playlist and EPG screens are
 * guarded: while parental control is active and the session is locked, a PinDialogFragment is
 * shown. A fragment lifecycle listener then opens the screen only after a verified PIN. Each key
 * is tested in its own if, so the checks run in order and none stops the later ones.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.o_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.about.AppInfoDialog;
import app.about.AppInfoRepository;
import app.channelinfo.UpdateProgressDialog;
import app.common.PinDialogFragment;
import app.utils.AppUtils;
import app.utils.Prefs;
import app.utils.SessionState;

import com.ottplay.tv.R;
import com.ottplay.tv.backup.BackupActivity;
import com.ottplay.tv.epg.EpgActivity;
import com.ottplay.tv.playlists.PlaylistActivity;
import com.ottplay.tv.settings.DataDeletionActivity;
import com.ottplay.tv.settings.MoreSettingsActivity;
import com.ottplay.tv.settings.OptionsActivity;
import com.ottplay.tv.settings.SettingsActivity;

public class SettingsItemListener implements AdapterView.OnItemClickListener {

    public final SettingsActivity activity;

    public SettingsItemListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {
        final SettingItem item = activity.items.get(position);
        String key = item.key;

        // A null key ends the click before any comparison with a resource string.
        if (key == null) {
            return;
        }

        // The exit flag is written before finish. The method does not return here, so the
        // remaining key checks still run.
        if (key.equals(activity.getString(R.string.TrimMODQf_KIwrGe))) {
            Prefs.setExitRequested(true);
            activity.finish();
        }

        // Show Options
        if (key.equals(activity.getString(R.string.TrimMODexfw0LRv))) {
            Intent intent = new Intent(activity, OptionsActivity.class);
            intent.putExtra("OptionsType", 11);
            activity.startActivity(intent);
        }

        // Show more settings
        if (key.equals(activity.getString(R.string.TrimMODRG5fl))) {
            Intent intent = new Intent(activity, MoreSettingsActivity.class);
            activity.startActivity(intent);
        }

        // Show Backup
        if (key.equals(activity.getString(R.string.TrimMODS2Ew))) {
            Intent intent = new Intent(activity, BackupActivity.class);
            activity.startActivity(intent);
        }

        // Show Data Deletion
        if (key.equals(activity.getString(R.string.TrimMODwqX))) {
            Intent intent = new Intent(activity, DataDeletionActivity.class);
            activity.startActivity(intent);
        }

        // Open link in browser
        if (key.equals(unnamed.LinkConstants.firstLink)) {
            Context context = activity;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The link is kept Base64-encoded and turned into a string with the platform default
            // charset before Uri.parse.
            byte[] decoded = Base64.decode("aHR0cHM6Ly93d3cudGlua29mZi5ydS9ybS9yX293Q3RZY3NuS2EubG9WZlp5ek1Sci9rbU9qVzk4ODgz",
                    Base64.DEFAULT);
            context.startActivity(intent.setData(Uri.parse(new String(decoded))));
        }

        // Open link in browser
        if (key.equals(unnamed.LinkConstants.secondLink)) {
            Context context = activity;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            byte[] decoded = Base64.decode("aHR0cHM6Ly90Lm1lL1RyaW1NT0Q=", Base64.DEFAULT);
            context.startActivity(intent.setData(Uri.parse(new String(decoded))));
        }

        // Show app info
        if (key.equals(activity.getString(R.string.TrimMODGut))) {
            AppInfoRepository repository = AppInfoRepository.getInstance(activity.getApplication());
            AppInfoDialog dialog = new AppInfoDialog();
            dialog.repository = repository;
            // The dialog's repository and expanded fields are set before show, and the dialog is
            // shown without a tag.
            dialog.expanded = false;
            dialog.show(activity.getSupportFragmentManager(), null);
        }

        // Show Playlists
        if (key.equals(activity.getString(R.string.TrimMODvsH))) {

            // A PIN is asked for only while parental control is active and the session is not
            // unlocked. Otherwise the playlists screen opens at once.
            if (Prefs.isParentalControlActive()
                    && !SessionState.isUnlocked()) {

                // Ask for the PIN before opening playlists
                final FragmentManager fragmentManager =
                        activity.getSupportFragmentManager();

                new PinDialogFragment(true).show(fragmentManager,
                        "parental_control_tag");

                FragmentManager.FragmentLifecycleCallbacks listener =
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                String tag = AppUtils.nullToEmpty(f.getTag());
                                if (tag.equals("parental_control_tag")) {
                                    // The screen opens only after a verified PIN. The verified
                                    // flag is reset afterwards so it cannot approve a later
                                    // prompt.
                                    if (SessionState.isPinVerified()) {
                                        Intent intent = new Intent(activity, PlaylistActivity.class);
                                        activity.startActivity(intent);
                                        SessionState.setPinVerified(false);
                                    }
                                    // The listener removes itself on the first destroyed fragment
                                    // with this tag, whether or not the PIN was verified.
                                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };

                fragmentManager.registerFragmentLifecycleCallbacks(listener, false);

            } else {
                Intent intent = new Intent(activity, PlaylistActivity.class);
                activity.startActivity(intent);
            }

        }

        // Update Playlists
        if (key.equals(activity.getString(R.string.TrimMODZby_qEdq))) {

            // While a playlist update is running, the click only shows a toast and does not start
            // a second update.
            if (SessionState.isPlaylistUpdating()) {
                AppUtils.showToast(activity, activity.getString(R.string.TrimMODX3aEyvkyL),
                        Toast.LENGTH_SHORT);
            } else {
                // updateMessage is set on the activity before the dialog is shown with
                // playlist_update_tag.
                activity.updateMessage = activity.getString(R.string.TrimMODmPs);
                new UpdateProgressDialog(activity, false, 2, true)
                        .show(activity.getSupportFragmentManager(),
                                "playlist_update_tag");
            }

        }

        // Update EPG
        if (key.equals(activity.getString(R.string.TrimMODXDWYmgK))) {

            // When o_2.a is set, this entry shows the toast instead of starting an update.
            if (o_2.a) {
                AppUtils.showToast(activity, activity.getString(R.string.TrimMODX3aEyvkyL),
                        Toast.LENGTH_SHORT);
            } else {
                // The EPG dialog uses epg_update_tag, the same string UpdateResultCallback checks
                // to decide between refreshing and finishing.
                activity.updateMessage = activity.getString(R.string.TrimMODxaQ1FGbm);
                new UpdateProgressDialog(activity, false, 2, true)
                        .show(activity.getSupportFragmentManager(),
                                "epg_update_tag");
            }

        }

        // Show EPG
        if (key.equals(activity.getString(R.string.TrimMODJ_JP8FvKJ))) {

            // Uses the same PIN gate as the playlists entry, applied to the EPG screen.
            if (Prefs.isParentalControlActive()
                    && !SessionState.isUnlocked()) {

                // Ask for the PIN before opening EPG
                final FragmentManager fragmentManager =
                        activity.getSupportFragmentManager();

                new PinDialogFragment(true).show(fragmentManager,
                        "parental_control_tag");

                FragmentManager.FragmentLifecycleCallbacks epgListener =
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                String tag = AppUtils.nullToEmpty(f.getTag());
                                if (tag.equals("parental_control_tag")) {
                                    // EpgActivity starts only on a verified PIN, and the flag is
                                    // cleared right after.
                                    if (SessionState.isPinVerified()) {
                                        Intent intent = new Intent(activity, EpgActivity.class);
                                        activity.startActivity(intent);
                                        SessionState.setPinVerified(false);
                                    }
                                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };

                fragmentManager.registerFragmentLifecycleCallbacks(epgListener, false);

            } else {
                Intent intent = new Intent(activity, EpgActivity.class);
                activity.startActivity(intent);
            }

        }

    }

}
