/*
 * Owns one ExoPlayer and a list of channels mirrored by the names in the adapter. Each resume
 * reloads the cache from the database and refills both lists in the same order, so one list
 * position indexes both. A tap passes the channel to play, a long tap opens ChannelInfoDialog with
 * the player, and a pending exit request finishes the activity first.
 */
package com.ottplay.tv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.channelinfo.ChannelInfoDialog;
import app.utils.Prefs;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import cg.ChannelHelper;

/**
 * The start: lists the stored channels and plays the one tapped; a long tap shows its info, the
 * button opens the settings.
 */
public class MainActivity extends AppCompatActivity {
    public SimpleExoPlayer player;
    private final List<Channel> channels = new ArrayList<>();
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built once per activity and released in onDestroy.
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player)).setPlayer(player);
        ListView list = findViewById(R.id.channels);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setEmptyView(findViewById(R.id.empty));
        // Works because channels and names are filled in the same order in onResume.
        list.setOnItemClickListener((parent, view, position, id) -> play(channels.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // The callback given here returns focus to the channel list.
            ChannelInfoDialog.newInstance(player, channels.get(position), dialog -> list.requestFocus())
                    .show(getSupportFragmentManager(), "channel_info");
            return true;
        });
        findViewById(R.id.settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing, so the next start is not closed as well.
        if (Prefs.isExitRequested()) {
            Prefs.setExitRequested(false);
            finish();
            return;
        }
        ChannelCacheManager cache = ChannelCacheManager.getInstance(this);
        // A forced reload rather than a cached list, so channels stored since the last resume show
        // up.
        cache.reload();
        channels.clear();
        channels.addAll(cache.getChannels());
        names.clear();
        for (Channel channel : channels) {
            names.add(channel.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the player is not used after this.
        player.release();
        super.onDestroy();
    }

    private void play(Channel channel) {
        // Recorded before playback, so ChannelHelper names this channel even when its source is
        // empty.
        ChannelHelper.setCurrent(channel, player);
        player.stop();
        // With an empty source the player just stays stopped.
        if (!channel.getSource().isEmpty()) {
            player.setMediaItem(MediaItem.fromUri(channel.getSource()));
            player.prepare();
            player.play();
        }
    }
}
