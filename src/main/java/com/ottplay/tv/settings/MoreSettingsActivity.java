/*
 * A one-row settings screen whose row opens ParentalControlActivity; overriding addRows keeps out
 * the base rows and their update check.
 */
package com.ottplay.tv.settings;

import android.content.Intent;
import android.widget.AdapterView;

import app.settings.SettingItem;

import com.ottplay.tv.R;

/**
 * More settings: its row opens the parental-control screen.
 */
public class MoreSettingsActivity extends SettingsActivity {
    @Override
    protected void addRows() {
        items.add(new SettingItem(getString(R.string.TrimMODVru3BZ), 0));
    }

    @Override
    protected AdapterView.OnItemClickListener itemListener() {
        // Every position opens the same screen, since the list has one row.
        return (parent, view, position, id) -> startActivity(new Intent(this, ParentalControlActivity.class));
    }
}
