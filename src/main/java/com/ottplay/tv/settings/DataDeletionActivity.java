/*
 * Lists two deletion rows. A tap clears the matching database in the background and reports the
 * removed-row count in a long toast. The click position picks the database inside
 * DatabaseClearCallback, so the row order in addRows must match it. Both overrides replace the
 * base screen's rows and listener, so no update check runs here.
 */
package com.ottplay.tv.settings;

import android.widget.AdapterView;
import android.widget.Toast;

import app.settings.DatabaseClearCallback;
import app.settings.SettingItem;

import com.ottplay.tv.R;

import app.utils.AppUtils;
import hooks.Monolith;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Empties the EPG database (first row) or the playlist database (second row), and tells how many
 * rows went.
 */
public class DataDeletionActivity extends SettingsActivity {
    @Override
    protected void addRows() {
        items.add(new SettingItem(getString(R.string.TrimMODbTT3AZ2axFL), 4));
        items.add(new SettingItem(getString(R.string.TrimMODkkIt7), 4));
    }

    @Override
    protected AdapterView.OnItemClickListener itemListener() {
        // Each tap adds its own stream to disposables, which onDestroy ends. The count is shown on
        // the main thread, and an error is printed rather than shown.
        return (parent, view, position, id) -> disposables.add(Single.create(new DatabaseClearCallback(this, position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> AppUtils.showToast(this, getString(R.string.rows_removed, count), Toast.LENGTH_LONG),
                        Monolith::throwablePrintStackTrace));
    }
}
