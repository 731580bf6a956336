/*
 * Fills the base settings list with five rows and hands clicks to ParentalControlItemListener,
 * which is given this activity.
 */
package com.ottplay.tv.settings;

import android.widget.AdapterView;

import app.settings.ParentalControlItemListener;
import app.settings.SettingItem;

import com.ottplay.tv.R;

/**
 * The parental-control switches.
 */
public class ParentalControlActivity extends SettingsActivity {
    @Override
    protected void addRows() {
        // The array order sets the positions the listener receives, and every row passes 2 as
        // SettingItem's second argument.
        int[] titles = {R.string.TrimMODVru3BZ, R.string.TrimMODmrP, R.string.TrimMODTxuVSQKL,
                R.string.TrimMODgfNUR74, R.string.TrimMODCINgO};
        for (int title : titles) {
            items.add(new SettingItem(getString(title), 2));
        }
    }

    @Override
    protected AdapterView.OnItemClickListener itemListener() {
        return new ParentalControlItemListener(this);
    }
}
