package com.ottplay.tv.playlists;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; no job here gives it content.
 */
public class PlaylistActivity extends AppCompatActivity {
}
