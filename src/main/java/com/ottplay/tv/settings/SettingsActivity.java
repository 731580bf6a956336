/*
 * Shows a list of SettingItem rows held in items and drawn by adapter, and serves as the base for
 * the other settings screens, which override addRows and itemListener. onCreate builds the binding
 * and adapter, lets the screen fill its rows, then attaches the adapter and click listener. Only
 * this class's own addRows starts an update check, run in the background and handed to
 * PlaylistUpdateCallback. refreshUpdates then runs the same check for EpgUpdateCallback. Streams
 * added to disposables end in onDestroy.
 */
package com.ottplay.tv.settings;

import android.os.Bundle;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ActivitySettingsBinding;
import app.databinding.LoadingLayoutBinding;
import app.settings.EpgUpdateCallback;
import app.settings.PlaylistUpdateCallback;
import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.settings.SettingsItemListener;

import com.ottplay.tv.R;
import com.ottplay.tv.database.PlaylistDatabase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkConstants;

/**
 * The settings screen, and the base of the other list screens of the settings.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Rows in display order; the adapter reads this same list, so changes appear after
     * notifyDataSetChanged.
     */
    public final List<SettingItem> items = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public SettingsAdapter adapter;
    public ActivitySettingsBinding binding;
    public String updateMessage = "";
    public SettingItem playlistRow;
    public SettingItem epgRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        binding = new ActivitySettingsBinding(findViewById(R.id.list),
                new LoadingLayoutBinding(findViewById(R.id.loading_layout)));
        // The adapter must exist before addRows, because the base addRows starts a check whose
        // result redraws through it.
        adapter = new SettingsAdapter(this, items);
        addRows();
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(itemListener());
    }

    @Override
    protected void onDestroy() {
        // Disposing before the superclass call stops pending results, such as a deletion count,
        // from reaching a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    /** Adds this screen's rows. The update rows follow once a check finds something to update. */
    protected void addRows() {
        int[] titles = {R.string.TrimMODvsH, R.string.TrimMODJ_JP8FvKJ, R.string.TrimMODexfw0LRv,
                R.string.TrimMODRG5fl, R.string.TrimMODS2Ew, R.string.TrimMODwqX};
        for (int title : titles) {
            items.add(new SettingItem(getString(title), 0));
        }
        // These two rows take their key and title from LinkConstants instead of string resources.
        items.add(new SettingItem(LinkConstants.firstLink, LinkConstants.primaryTitle, null, 0));
        items.add(new SettingItem(LinkConstants.secondLink, LinkConstants.secondaryTitle, null, 0));
        items.add(new SettingItem(getString(R.string.TrimMODGut), 0));
        items.add(new SettingItem(getString(R.string.TrimMODQf_KIwrGe), 0));
        // The playlist callback is given position 1. Subclasses that override addRows never reach
        // this line, so they run no update check.
        checkUpdates(new PlaylistUpdateCallback(this, 1));
    }

    protected AdapterView.OnItemClickListener itemListener() {
        return new SettingsItemListener(this);
    }

    /** Emits true to the callback, off the main thread, when no playlist is stored to update. */
    private void checkUpdates(SingleObserver<Object> callback) {
        // The boolean is cast to Object to fit the callback's SingleObserver<Object>. The DAO read
        // runs on the io scheduler, and the result arrives on the main thread.
        Single.fromCallable(() -> (Object) PlaylistDatabase.getInstance(this).playlistDao().getAll().isEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /** Redraws the list once the playlist update row is settled, then checks the EPG update row. */
    public static void refreshUpdates(SettingsActivity activity) {
        activity.adapter.notifyDataSetChanged();
        int epg = 0;
        // Finds the row titled by the second resource, which the base addRows always adds. With no
        // row inserted ahead of it, it sits at index 1 and the EPG callback gets position 2. If an
        // update row was inserted at position 1, it is found at index 2 and the callback gets 3.
        while (!activity.items.get(epg).key.equals(activity.getString(R.string.TrimMODJ_JP8FvKJ))) {
            epg++;
        }
        activity.checkUpdates(new EpgUpdateCallback(activity, epg + 1));
    }

    /** Redraws the list after the row at the position was settled. */
    public static void refreshItemAt(SettingsActivity activity, int position) {
        activity.adapter.notifyDataSetChanged();
    }
}
