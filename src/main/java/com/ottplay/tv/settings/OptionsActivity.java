package com.ottplay.tv.settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; it has no content of its own.
 */
public class OptionsActivity extends AppCompatActivity {
}
