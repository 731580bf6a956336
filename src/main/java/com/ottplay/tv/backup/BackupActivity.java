package com.ottplay.tv.backup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; it has no content of its own.
 */
public class BackupActivity extends AppCompatActivity {
}
