/*
 * Robolectric tests of the main screen and the channel info dialog, run against a local HTTP
 * server that answers XC API requests. Each test builds MainActivity and stores playlists and
 * channels straight into the database. It then opens the info dialog with showInfo and waits for
 * loading to end before checking text. setUp calls TestSupport.syncIo and starts the server.
 * tearDown resets RxJava, stops the server and clears the current channel held by ChannelHelper.
 */
package com.ottplay.tv;

import static com.ottplay.tv.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import app.channelinfo.ChannelInfoDialog;
import app.utils.Prefs;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.MimeTypes;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.playlists.Playlist;
import com.ottplay.tv.settings.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cg.ChannelHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import qf.InfoBinding;

@RunWith(RobolectricTestRunner.class)
public class StartAndInfoTest {
    private HttpServer server;
    private final List<Object> dismissed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.syncIo();
        // Answers are keyed by request fragments. VOD id 7 and series id 9 get full info, while
        // any other VOD id gets an empty array and any other series id gets text that is not JSON.
        // The failure test relies on those fallbacks.
        server = TestSupport.serve("get_vod_info&vod_id=7", "{\"info\":{\"plot\":\"<b>A</b>  plot\",\"director\":\"Dir\","
                        + "\"actors\":\"Ann\",\"genre\":\"Drama\",\"release_date\":\"2020\"}}",
                "get_series_info&series_id=9", "{\"info\":{\"description\":\"Desc\",\"cast\":\"Cid\",\"releaseDate\":\"2021\"}}",
                "get_vod_info", "[]", "get_series_info", "not json");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop(0);
        // The current channel is shared through ChannelHelper, so a blank channel with no player
        // keeps this test's player out of later tests.
        ChannelHelper.setCurrent(new Channel(), null);
    }

    /**
     * Inserts through the DAO directly, skipping any XC fetch; seriesId, rating and rating5 stand
     * in for what toChannel would set.
     */
    private Channel store(Playlist playlist, int type, String name, String source, long seriesId, String rating, double rating5) {
        Channel channel = new Channel();
        channel.playlistId = playlist.id;
        channel.itemType = type;
        channel.name = name;
        channel.source = source;
        channel.xcSeriesId = seriesId;
        channel.xcRating = rating;
        channel.xcRating5Based = rating5;
        PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication()).playlistDao().insertChannels(Arrays.asList(channel));
        return channel;
    }

    private InfoBinding showInfo(MainActivity activity, Channel channel) throws InterruptedException {
        // dismissed::add records each dismissal so that the pause test can count them.
        ChannelInfoDialog dialog = ChannelInfoDialog.newInstance(activity.player, channel, dismissed::add);
        dialog.show(activity.getSupportFragmentManager(), "info");
        // Loading ends with the loading view GONE after either success or failure, so this wait
        // serves both kinds of test.
        TestSupport.await(() -> dialog.binding != null && dialog.binding.loadingView.getVisibility() == View.GONE);
        return dialog.binding;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startListsTheStoredChannelsPlaysOneAndOpensInfoAndSettings() {
        ActivityController<MainActivity> empty = Robolectric.buildActivity(MainActivity.class).setup();
        // With no channels stored, the empty view shows.
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.empty).getVisibility());

        Playlist playlist = TestSupport.storePlaylist(RuntimeEnvironment.getApplication(), TestSupport.url(server));
        // Only the address reaching the player is checked, so nothing needs to serve this live
        // source.
        store(playlist, 0, "One", "http://127.0.0.1:9/live/u/p/1.ts", 0, "", 0);
        store(playlist, 1, "Film", TestSupport.url(server) + "/movie/u/p/7.mkv", 0, "7.4", 3.7);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.channels);
        assertEquals(2, list.getAdapter().getCount());
        // List order follows insertion, so the film sits at position 1.
        assertEquals("Film", list.getAdapter().getItem(1));

        TestSupport.tap(list, 0);
        assertEquals("One", ChannelHelper.getCurrentChannel().getName());
        assertEquals("http://127.0.0.1:9/live/u/p/1.ts", activity.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // A long press on the film opens the info dialog under the tag channel_info.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("channel_info") instanceof ChannelInfoDialog);

        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With exit requested, the next resume finishes the activity.
        Prefs.setExitRequested(true);
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoShowsTheXcInfoOfVodAndSeriesItemsWithRatingStars() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Playlist playlist = TestSupport.storePlaylist(activity, TestSupport.url(server));

        InfoBinding vod = showInfo(activity, store(playlist, 1, "Film", TestSupport.url(server) + "/movie/u/p/7.mkv", 0, "7.4", 3.7));
        assertEquals("Film", text(vod.nameText));
        // Markup is removed and the double space collapses to one.
        assertEquals("A plot", text(vod.plotText));
        assertEquals("Dir", text(vod.directorText));
        // The VOD answer's actors field fills the cast view.
        assertEquals("Ann", text(vod.castText));
        assertEquals("Drama", text(vod.genreText));
        assertEquals("2020", text(vod.releaseDateText));
        assertEquals("(7.4)", text(vod.ratingText));
        // rating5 of 3.7 gives three full stars, then a half star, then an empty star.
        int[] stars = {R.drawable.star_full, R.drawable.star_full, R.drawable.star_full, R.drawable.star_half, R.drawable.star_empty};
        View[] views = {vod.ratingStar1, vod.ratingStar2, vod.ratingStar3, vod.ratingStar4, vod.ratingStar5};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(stars[i], shadowOf(((android.widget.ImageView) views[i]).getDrawable()).getCreatedFromResId());
        }
        // The film is not the channel now playing, so the playback line stays hidden.
        assertEquals(View.GONE, vod.playbackInfoText.getVisibility());

        InfoBinding series = showInfo(activity, store(playlist, 2, "Show", "", 9, "", 0));
        // The series answer has no plot, so its description fills the plot view.
        assertEquals("Desc", text(series.plotText));
        assertEquals("Cid", text(series.castText));
        assertEquals("2021", text(series.releaseDateText));
        // The series answer has no director, so the placeholder shows.
        assertEquals("Not available", text(series.directorText));
        // A five-based rating of 0 hides the stars.
        assertEquals(View.GONE, series.ratingLayout.getVisibility());
    }

    @Test
    public void failedInfoLoadsShowThePlaceholders() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Playlist playlist = TestSupport.storePlaylist(activity, TestSupport.url(server));
        // From setUp's routes, VOD id 8 gets [] and series id 10 gets text that is not JSON.
        InfoBinding unknown = showInfo(activity, store(playlist, 1, "Gone", TestSupport.url(server) + "/movie/u/p/8.mp4", 0, "", 0));
        InfoBinding malformed = showInfo(activity, store(playlist, 2, "Odd", "", 10, "", 0));
        // A playlist on loopback port 9 gets no answer in the test, so this third load fails at
        // the connection.
        Playlist down = TestSupport.storePlaylist(activity, "http://127.0.0.1:9");
        InfoBinding unreachable = showInfo(activity, store(down, 1, "Far", "http://127.0.0.1:9/movie/u/p/7.mp4", 0, "", 0));
        for (InfoBinding binding : new InfoBinding[]{unknown, malformed, unreachable}) {
            for (android.widget.TextView view : new android.widget.TextView[]{binding.plotText, binding.directorText,
                    binding.castText, binding.genreText, binding.releaseDateText}) {
                assertEquals("Not available", text(view));
            }
        }
    }

    @Test
    public void playbackLineShowsTheTracksOfTheChannelNowPlayingAndPausingCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The override fixes the formats that the playback line reads: 1280 × 720 H.264 video and
        // two-channel AAC audio, shown as Stereo.
        activity.player = new SimpleExoPlayer(new SimpleExoPlayer.Builder(activity)) {
            @Override
            public Format getVideoFormat() {
                return new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(1280).setHeight(720).build();
            }

            @Override
            public Format getAudioFormat() {
                return new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setChannelCount(2).build();
            }
        };
        Playlist playlist = TestSupport.storePlaylist(activity, TestSupport.url(server));
        Channel channel = store(playlist, 1, "Film", TestSupport.url(server) + "/movie/u/p/7.mkv", 0, "", 0);
        // Making this channel current is what lets the info dialog show the playback line.
        ChannelHelper.setCurrent(channel, activity.player);

        InfoBinding binding = showInfo(activity, channel);
        // The track counts read 0 because nothing has been prepared on this player.
        assertEquals(View.VISIBLE, binding.playbackInfoText.getVisibility());
        // The second-by-second refresh adds the seconds counted since the dialog opened.
        assertTrue(text(binding.playbackInfoText),
                text(binding.playbackInfoText).matches("Video: 1280 × 720, (\\d+ s, )?audio: Stereo; audio tracks: 0, subtitles: 0\\."));

        // Pausing the activity closes the info dialog and calls its dismiss listener exactly once.
        controller.pause();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("info"));
        assertEquals(1, dismissed.size());
    }
}
