/*
 * Runs the real HTTP server in a second JVM and drives the app through Robolectric, asserting only
 * through its waits. The RxJava io scheduler keeps its default here, so background work runs on
 * other threads and each step polls with TestSupport.await instead of reading results right after
 * a tap. The child process is destroyed in the finally, whatever step fails.
 */
package com.ottplay.tv;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.playlists.Playlist;
import com.ottplay.tv.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts the app under Robolectric: runs the XC stand-in of stubs/ with its sample catalogue, stores
 * one playlist pointing at it, launches the start screen and prints what the screens show while a
 * user opens the settings, updates the playlists and opens the info of a VOD item.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void print(String title, View root) {
        System.out.println("== " + title);
        dump(root, "  ");
    }

    /**
     * Walks the tree depth first and drops a view that is not VISIBLE together with its whole
     * subtree. ListView is tested before ViewGroup because it is one. Its rows are built afresh
     * from the adapter with no recycled view, so every item prints with a "- " prefix, not only
     * the rows laid out as children. A TextView with empty text matches no branch and prints
     * nothing.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                dump(list.getAdapter().getView(i, null, list), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void start() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The source launcher gets paths relative to the working directory, so the test must start
        // in the project root. Port 0 lets the server bind any free port.
        Process server = new ProcessBuilder(java, "stubs/XcServer.java", "0", "stubs/catalogue.txt").start();
        try {
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.out.println(line);
            Playlist playlist = new Playlist();
            playlist.name = "Sample";
            playlist.serverUrl = line.substring(line.indexOf("http://"));
            // These must match an account record of the catalogue, since the server answers auth 0
            // to any other pair.
            playlist.username = "demo";
            playlist.password = "demo";
            PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().insert(playlist);
            System.out.println("Configured playlist: " + playlist.serverUrl + " (demo/demo)");
            ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
            print("Start screen", start.get().findViewById(android.R.id.content));

            start.get().findViewById(R.id.settings).performClick();
            // The click only queues an intent; getNextStartedActivity takes it and the settings
            // screen is built from it.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                    shadowOf(start.get()).getNextStartedActivity()).setup().get();
            // With a stored playlist the list has 12 rows and row 1 is Update playlists; a
            // successful update finishes the screen.
            TestSupport.await(() -> settings.items.size() == 12);
            print("Settings", settings.findViewById(android.R.id.content));
            TestSupport.tap(settings.binding.list, 1);
            TestSupport.await(settings::isFinishing);

            start.pause().resume();
            print("Start screen after Update playlists", start.get().findViewById(android.R.id.content));
            ListView channels = start.get().findViewById(R.id.channels);
            // Long-presses the third row, position and id 2, with no row view.
            channels.getOnItemLongClickListener().onItemLongClick(channels, null, 2, 2);
            TestSupport.await(() -> {
                DialogFragment info = (DialogFragment) start.get().getSupportFragmentManager().findFragmentByTag("channel_info");
                return info != null && info.getDialog() != null
                        && info.getDialog().findViewById(R.id.TrimMODkemK).getVisibility() == View.GONE;
            });
            // Looked up again because the lambda's local cannot leave it.
            DialogFragment info = (DialogFragment) start.get().getSupportFragmentManager().findFragmentByTag("channel_info");
            print("Channel info", info.getDialog().getWindow().getDecorView());
        } finally {
            server.destroy();
        }
    }
}
