/*
 * Drives the settings update rows against TestSupport.serve servers and checks what lands in the
 * playlist and EPG databases, then checks the data deletion screen. setUp makes RxJava io work run
 * on the test thread, so an update finishes inside the tap and the assertions right after it see
 * the result. update stores a playlist before opening settings, because the update rows exist only
 * when a playlist is stored.
 */
package com.ottplay.tv.m3u;

import static com.ottplay.tv.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.o_2;

import com.ottplay.tv.TestSupport;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.EpgDatabase;
import com.ottplay.tv.database.PlaylistDao;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.epg.EpgProgramme;
import com.ottplay.tv.playlists.Playlist;
import com.ottplay.tv.settings.DataDeletionActivity;
import com.ottplay.tv.settings.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.utils.SessionState;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    /**
     * Any player_api.php request not matched by an earlier key gets this authorized account.
     */
    private static final String ACCOUNT = "{\"user_info\":{\"auth\":1}}";
    /**
     * The first programme's stop, 19:00 at +0100, is the same instant as its start, 18:00 at
     * +0000, so both are stored equal. The second programme has no desc element.
     */
    private static final String XMLTV = "<tv><programme start=\"20261215180000 +0000\" stop=\"20261215190000 +0100\""
            + " channel=\"one\"><title>News</title><desc>Today</desc></programme>"
            + "<programme start=\"20261215190000 +0000\" stop=\"20261215200000 +0000\" channel=\"one\"><title>Late</title></programme></tv>";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PlaylistDao dao = PlaylistDatabase.getInstance(app).playlistDao();
    private HttpServer server;

    @Before
    public void setUp() {
        TestSupport.syncIo();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Taps the update row with the title in a settings screen whose playlist points at the server. */
    private SettingsActivity update(String title) {
        TestSupport.storePlaylist(app, TestSupport.url(server));
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        idle();
        int row = 0;
        // A title that is not listed runs past the list's end and fails with an index error.
        while (!activity.items.get(row).title.equals(title)) {
            row++;
        }
        TestSupport.tap(activity.binding.list, row);
        return activity;
    }

    @Test
    public void updatePlaylistsStoresEachListOfTheServerAndClosesTheSettings() throws IOException {
        // The player_api.php pair comes last, so the action keys, tried first, win for addresses
        // that hold both.
        server = TestSupport.serve("get_live_streams", "[{\"name\":\"One\",\"stream_id\":1}]",
                "get_vod_streams", "[{\"name\":\"Film\",\"stream_id\":\"7\",\"container_extension\":\"mkv\",\"rating\":\"7.4\",\"rating_5based\":3.7}]",
                "get_series", "[{\"name\":\"Show\",\"series_id\":9,\"rating\":\"\",\"rating_5based\":\"\"}]",
                "player_api.php", ACCOUNT);
        SettingsActivity activity = update("Update playlists");

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Updating playlists…", message.getText().toString());
        List<Channel> channels = dao.getChannels();
        assertEquals(3, channels.size());
        String server = TestSupport.url(this.server);
        // Each source is built from the playlist server, the u/p credentials and the stream id,
        // with .ts for live and container_extension for the film.
        assertEquals(server + "/live/u/p/1.ts", channels.get(0).getSource());
        assertEquals(server + "/movie/u/p/7.mkv", channels.get(1).getSource());
        assertEquals("7.4", channels.get(1).getXcRating());
        assertEquals(3.7, channels.get(1).getXcRating5Based(), 0);
        assertEquals(2, channels.get(2).getItemType());
        assertEquals(9, channels.get(2).getXcSeriesId());
        assertEquals("", channels.get(2).getXcRating());
        assertTrue(activity.isFinishing());
        assertFalse(SessionState.isPlaylistUpdating());
    }

    @Test
    public void aFailedPlaylistUpdateHidesTheOverlayAndKeepsTheScreenAndChannels() throws IOException {
        // The three failures in turn are a refused login and a body that is not JSON. For null, a
        // server with no pairs is stopped at once, so the request finds no listener.
        String[] answers = {"{\"user_info\":{\"auth\":0}}", "not json", null};
        for (String answer : answers) {
            server = answer == null ? TestSupport.serve() : TestSupport.serve("player_api.php", answer);
            if (answer == null) {
                server.stop(0);
            }
            SettingsActivity activity = update("Update playlists");
            // The answer is the assertion message, null for the closed server.
            assertFalse(answer, activity.isFinishing());
            assertEquals(View.GONE, activity.binding.loading.loadingLayout.getVisibility());
            assertTrue(dao.getChannels().isEmpty());
            assertFalse(SessionState.isPlaylistUpdating());
            // Runs at the end of each pass, before the next pass stores a playlist pointing at its
            // own server.
            dao.deleteAll();
        }
    }

    @Test
    public void updateEpgStoresTheProgrammesOfTheGuideAndRedrawsTheScreen() throws IOException {
        server = TestSupport.serve("xmltv.php", XMLTV);
        SettingsActivity activity = update("Update EPG");

        List<EpgProgramme> programmes = EpgDatabase.getInstance(app).epgDao().getAll();
        assertEquals(2, programmes.size());
        assertEquals("one", programmes.get(0).channelId);
        // Times are stored as epoch milliseconds in UTC.
        assertEquals(1797357600000L, programmes.get(0).start);
        assertEquals(1797357600000L, programmes.get(0).stop);
        assertEquals("Today", programmes.get(0).description);
        assertEquals("Late", programmes.get(1).title);
        assertEquals(null, programmes.get(1).description);
        // Unlike Update playlists, Update EPG leaves the settings screen open.
        assertFalse(activity.isFinishing());
        assertFalse(o_2.a);
        assertEquals(View.GONE, activity.binding.loading.loadingLayout.getVisibility());
    }

    @Test
    public void malformedGuideTimesAreRefused() throws Exception {
        try {
            XcUpdater.parseXmltv(new ByteArrayInputStream("<tv><programme start=\"soon\"/></tv>".getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (IOException expected) {
            // The message must carry the time text that could not be parsed.
            assertTrue(expected.getMessage().contains("soon"));
        }
    }

    @Test
    public void dataDeletionEmptiesTheChosenDatabaseAndTellsHowManyRowsWent() {
        Playlist playlist = TestSupport.storePlaylist(app, "http://127.0.0.1:9");
        TestSupport.storePlaylist(app, "http://127.0.0.1:9");
        Channel channel = new Channel();
        channel.playlistId = playlist.id;
        dao.insertChannels(Collections.singletonList(channel));
        // The same programme object is inserted three times, and it counts as three rows below.
        EpgDatabase.getInstance(app).epgDao().insertAll(Collections.nCopies(3, new EpgProgramme()));
        DataDeletionActivity activity = Robolectric.setupActivity(DataDeletionActivity.class);

        // Row 0 reports the 3 EPG rows and leaves both playlists in place.
        TestSupport.tap(activity.binding.list, 0);
        assertEquals("Rows removed: 3", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dao.getAll().size());
        // Row 1 reports 2 rows, the two playlists, although the channel of the first one goes too.
        TestSupport.tap(activity.binding.list, 1);
        assertEquals("Rows removed: 2", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.getChannels().isEmpty());
    }
}
