package com.ottplay.tv.epg;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; it has no content of its own.
 */
public class EpgActivity extends AppCompatActivity {
}
