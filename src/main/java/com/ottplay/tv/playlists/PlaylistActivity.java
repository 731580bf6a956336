package com.ottplay.tv.playlists;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; it has no content of its own.
 */
public class PlaylistActivity extends AppCompatActivity {
}
