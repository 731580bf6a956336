package com.ottplay.tv.settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; no job here gives it content.
 */
public class OptionsActivity extends AppCompatActivity {
}
