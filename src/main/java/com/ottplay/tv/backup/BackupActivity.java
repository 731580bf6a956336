package com.ottplay.tv.backup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the settings open; no job here gives it content.
 */
public class BackupActivity extends AppCompatActivity {
}
