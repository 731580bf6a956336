/*
 * Holds helpers shared by the Robolectric tests: a local HTTP server answering from pairs the test
 * lists, a playlist row written straight to the database, and ways to tap rows, find views and
 * wait while the main looper runs. syncIo stays in force until RxJavaPlugins.reset, so tests that
 * call it reset it in their teardown.
 */
package com.ottplay.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ottplay.tv.database.PlaylistDatabase;
import com.ottplay.tv.playlists.Playlist;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Test helpers: an XC server with the test's own answers, a stored playlist, taps and waits. */
public final class TestSupport {
    /** Serves, for each pair, the answer of the first key that the request's address holds; else 404. */
    public static HttpServer serve(String... keysAndAnswers) throws IOException {
        // Port 0 binds a free loopback port; url reads the chosen one back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            byte[] body = null;
            // Pairs are tried in argument order and the first key contained anywhere in path or
            // query wins. An address holding both get_live_streams and player_api.php gets the
            // live answer when that pair is listed first.
            for (int i = 0; i < keysAndAnswers.length && body == null; i += 2) {
                if (request.contains(keysAndAnswers[i])) {
                    body = keysAndAnswers[i + 1].getBytes(StandardCharsets.UTF_8);
                }
            }
            // A length of -1 sends no body, so an empty answer and a 404 both go out as headers
            // only.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static Playlist storePlaylist(Context context, String serverUrl) {
        Playlist playlist = new Playlist();
        playlist.name = "Test";
        playlist.serverUrl = serverUrl;
        playlist.username = "u";
        playlist.password = "p";
        // Keeps the id returned by insert so callers can link channels to this playlist.
        playlist.id = PlaylistDatabase.getInstance(context).playlistDao().insert(playlist);
        return playlist;
    }

    /** Runs the background work of RxJava's io scheduler on the calling thread. */
    public static void syncIo() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main looper, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of looper work plus a 10 ms sleep, about five seconds, then
        // fails if done still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the list row at the position with the row's bound view, as the list does. */
    public static void tap(ListView list, int position) {
        // The position doubles as the row id; idle then runs whatever the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself comes first if it matches, then the first match in child order; null
        // when none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
