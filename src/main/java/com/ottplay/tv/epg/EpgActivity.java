package com.ottplay.tv.epg;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; no job here gives it content.
 */
public class EpgActivity extends AppCompatActivity {
}
