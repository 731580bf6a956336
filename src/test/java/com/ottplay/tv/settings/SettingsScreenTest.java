/*
 * Exercises the main settings screen: the rows it lists, the screen or intent each tap leads to,
 * refusals while an update runs, the exit request and the PIN dialog. Rows are found by key and
 * reported as "title/viewType", so checks cover both the order and the type of each row.
 * SessionState, o_2.a and the RxJava io handler are static, so tearDown resets them after every
 * test.
 */
package com.ottplay.tv.settings;

import static com.ottplay.tv.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.o_2;
import androidx.fragment.app.DialogFragment;

import app.about.AppInfoDialog;
import app.common.PinDialogFragment;
import app.settings.SettingItem;
import app.utils.Prefs;

import com.ottplay.tv.TestSupport;
import com.ottplay.tv.backup.BackupActivity;
import com.ottplay.tv.epg.EpgActivity;
import com.ottplay.tv.playlists.PlaylistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.utils.SessionState;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import unnamed.LinkConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Before
    public void setUp() {
        TestSupport.syncIo();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        SessionState.setPlaylistUpdating(false);
        o_2.a = false;
    }

    private static SettingsActivity open() {
        // setupActivity runs the activity to resumed; idle then lets queued main-looper work run
        // before items is read.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        idle();
        return activity;
    }

    /**
     * Matches the item key, not the title; an unknown key fails with its name.
     */
    private static void tap(SettingsActivity activity, String key) {
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).key.equals(key)) {
                TestSupport.tap(activity.binding.list, i);
                return;
            }
        }
        throw new AssertionError("No row " + key);
    }

    private static List<String> titles(SettingsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (SettingItem item : activity.items) {
            titles.add(item.title + "/" + item.viewType);
        }
        return titles;
    }

    @Test
    public void showsItsRowsAndTheUpdateRowsOnlyWithAStoredPlaylist() {
        // Ten rows, all type 0, appear while no playlist is stored.
        assertEquals(Arrays.asList("Playlists/0", "EPG/0", "Options/0", "More settings/0", "Backup/0",
                "Data deletion/0", "Support/0", "Community/0", "App info/0", "Exit/0"), titles(open()));

        TestSupport.storePlaylist(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9");
        // Each open builds a new activity whose rows reflect the state at that moment. A stored
        // playlist adds the two update rows at positions 1 and 3, making 12.
        List<String> withUpdates = titles(open());
        assertEquals("Update playlists/4", withUpdates.get(1));
        assertEquals("Update EPG/4", withUpdates.get(3));
        assertEquals(12, withUpdates.size());

        SessionState.setPlaylistUpdating(true);
        o_2.a = true;
        // With the session flag and o_2.a both set, the update rows turn to type 5 and EPG gives
        // the reason in its summary.
        SettingsActivity running = open();
        assertEquals("Update playlists/5", titles(running).get(1));
        assertEquals("Update EPG/5", titles(running).get(3));
        assertEquals("An update is in progress", running.items.get(3).summary);
    }

    @Test
    public void tapsOpenTheirDeclaredScreens() {
        SettingsActivity activity = open();
        Object[][] rows = {{"Options", OptionsActivity.class}, {"More settings", MoreSettingsActivity.class},
                {"Backup", BackupActivity.class}, {"Data deletion", DataDeletionActivity.class},
                {"Playlists", PlaylistActivity.class}, {"EPG", EpgActivity.class}};
        for (Object[] row : rows) {
            tap(activity, (String) row[0]);
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // the one its own tap started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // A null result would mean the target is not declared in the manifest.
            assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
            assertFalse(Robolectric.buildActivity((Class<? extends android.app.Activity>) row[1], intent).setup().get().isFinishing());
            if (row[0].equals("Options")) {
                // The default of 0 makes a missing extra fail.
                assertEquals(11, intent.getIntExtra("OptionsType", 0));
            }
        }
    }

    @Test
    public void linkRowsStartAViewIntentAndAppInfoShowsNameAndVersion() {
        SettingsActivity activity = open();
        for (String link : new String[]{LinkConstants.firstLink, LinkConstants.secondLink}) {
            tap(activity, link);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertNotNull(intent.getData().getScheme());
        }

        tap(activity, "App info");
        // Assumes the app info dialog is the only fragment; it is shown without a tag and starts
        // collapsed.
        AppInfoDialog dialog = (AppInfoDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertNull(dialog.getTag());
        assertFalse(dialog.expanded);
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals("Version 1.0", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals("IPTV Player", dialog.repository.getAppName());
    }

    @Test
    public void exitStoresTheRequestAndClosesAndRunningUpdatesRefuseASecondOne() {
        TestSupport.storePlaylist(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9");
        SessionState.setPlaylistUpdating(true);
        o_2.a = true;
        SettingsActivity activity = open();
        tap(activity, "Update playlists");
        assertEquals("An update is in progress", ShadowToast.getTextOfLatestToast());
        // Clears the record so the next check cannot pass on the first toast.
        ShadowToast.reset();
        tap(activity, "Update EPG");
        assertEquals("An update is in progress", ShadowToast.getTextOfLatestToast());
        // Neither refused update shows a progress dialog or any other fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        tap(activity, "Exit");
        assertTrue(Prefs.isExitRequested());
        assertTrue(activity.isFinishing());
    }

    private static void enterPin(SettingsActivity activity, String pin) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("parental_control_tag");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // Types into the first EditText found depth first in the dialog and presses the positive
        // button; idle runs what the click posted.
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void withoutVerifyModeThePinDialogSetsAPinAndTheRightPinRemovesIt() {
        SettingsActivity activity = open();
        // No PIN is stored at first. The first "12" sets it, "99" is refused and keeps it, and the
        // second "12" matches and removes it. Only the wrong pass shows a toast, since the record
        // is reset after each pass.
        String[] pins = {"12", "99", "12"};
        boolean[] stored = {true, true, false};
        for (int i = 0; i < pins.length; i++) {
            // A new dialog is shown for every pass, under the tag that enterPin looks up.
            new PinDialogFragment().show(activity.getSupportFragmentManager(), "parental_control_tag");
            idle();
            enterPin(activity, pins[i]);
            assertEquals(i == 1 ? "Wrong PIN" : null, ShadowToast.getTextOfLatestToast());
            assertEquals(stored[i], Prefs.hasParentalPin());
            ShadowToast.reset();
        }
        assertFalse(SessionState.isPinVerified());
    }

    @Test
    public void playlistsAndEpgAskForThePinWhileParentalControlIsActive() {
        Prefs.setParentalControlActive(true);
        Prefs.setParentalPin("1234");
        SettingsActivity activity = open();

        tap(activity, "Playlists");
        // enterPin finds the dialog by tag both times, so a refused entry must leave the dialog
        // shown.
        enterPin(activity, "");
        assertEquals("Enter a PIN first", ShadowToast.getTextOfLatestToast());
        enterPin(activity, "0000");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, "EPG");
        enterPin(activity, "1234");
        assertEquals(EpgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The right PIN starts EpgActivity exactly once, and the session is still not marked as
        // verified.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SessionState.isPinVerified());
    }
}
