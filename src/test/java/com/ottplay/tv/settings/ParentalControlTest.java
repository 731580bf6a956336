/*
 * Checks the parental control screen while its rows are locked, and how SettingsAdapter binds each
 * row type. The first test reaches the screen as a user does, through row 0 of the more settings
 * screen. It checks that tapping every row opens nothing and writes no preference. The second test
 * builds an adapter over hand-made items and checks switches, dimming, the exit colour and the
 * reset of a recycled row.
 */
package com.ottplay.tv.settings;

import static com.ottplay.tv.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.o_2;

import app.common.AppStorage;
import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.utils.Prefs;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ottplay.tv.R;
import com.ottplay.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {
    @Test
    public void everyRowStaysLockedWithoutAProKeyAndTapsChangeNothing() {
        MoreSettingsActivity more = Robolectric.setupActivity(MoreSettingsActivity.class);
        TestSupport.tap(more.binding.list, 0);
        Intent intent = shadowOf(more).getNextStartedActivity();
        ParentalControlActivity activity = Robolectric.buildActivity(ParentalControlActivity.class, intent).setup().get();
        // Written after setup, so the check below shows that a locked row stays unchecked even
        // when the stored value is true. The final check shows the taps left that value true.
        AppStorage.settings.putBoolean("HideBlockedGroups", true);
        ListView list = activity.binding.list;
        assertEquals(5, activity.items.size());
        for (int i = 0; i < activity.items.size(); i++) {
            // Built with no recycled view, so each row shows a fresh binding.
            View row = activity.adapter.getView(i, null, list);
            SwitchMaterial toggle = row.findViewById(R.id.TrimMODhBVO6wW);
            assertFalse(toggle.isChecked());
            assertFalse(toggle.isEnabled());
            assertEquals(0.5f, ((TextView) row.findViewById(R.id.TrimMODwKuflYpZ4b)).getAlpha(), 0);
            TestSupport.tap(list, i);
        }
        idle();
        // An empty fragment list means no tap opened a PIN dialog or any other fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(Prefs.isParentalControlActive());
        assertFalse(Prefs.hasParentalPin());
        assertTrue(AppStorage.settings.getBoolean("HideBlockedGroups", false));
        assertFalse(AppStorage.settings.getBoolean("HideBlockedChannels", false));
        assertFalse(AppStorage.settings.getBoolean("HideAllChannelsCount", false));
    }

    @Test
    public void rowsOutsideTheGateBindTheirStoredStateAndDimWhenUnavailable() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        AppStorage.preferenceStore.putBoolean("TrustInvalidSSL", true);
        List<SettingItem> items = new ArrayList<>();
        // The last constructor argument is the view type; items without a summary use the
        // two-argument form.
        items.add(new SettingItem(activity.getString(R.string.TrimMODUJv), "summary", 3));
        items.add(new SettingItem(activity.getString(R.string.TrimMODguChgp), 2));
        items.add(new SettingItem("Quality", activity.getString(R.string.TrimMODDN0yNgXfsf), 1));
        items.add(new SettingItem("Exit", 0));
        items.add(new SettingItem(activity.getString(R.string.TrimMODbTT3AZ2axFL), 4));
        items.add(new SettingItem("Playlists", 0));
        SettingsAdapter adapter = new SettingsAdapter(activity, items);
        ListView list = activity.binding.list;
        // Set for the bindings below. The finally puts it back even when an assertion fails, since
        // a static field outlives this test.
        o_2.a = true;
        try {
            View ssl = adapter.getView(0, null, list);
            assertTrue(((SwitchMaterial) ssl.findViewById(R.id.TrimMODhBVO6wW)).isChecked());
            assertTrue(ssl.findViewById(R.id.TrimMODhBVO6wW).isEnabled());
            assertEquals("summary", ((TextView) ssl.findViewById(R.id.TrimMODg1Bk)).getText().toString());
            assertTrue(((SwitchMaterial) adapter.getView(1, null, list).findViewById(R.id.TrimMODhBVO6wW)).isChecked());

            View unavailable = adapter.getView(2, null, list);
            assertEquals(0.5f, unavailable.findViewById(R.id.TrimMODMSK05F).getAlpha(), 0);
            assertEquals(View.GONE, unavailable.findViewById(R.id.TrimMODZl1).getVisibility());

            TextView exit = adapter.getView(3, null, list).findViewById(R.id.TrimMODJ5VXxt);
            assertEquals(activity.getColor(R.color.TrimMODRdR), exit.getCurrentTextColor());
            assertEquals(View.GONE, ((View) exit.getParent()).findViewById(R.id.TrimMODZl1).getVisibility());
            // A recycled row loses the exit colour and gets its icon back.
            View recycled = adapter.getView(5, (View) exit.getParent(), list);
            assertEquals(Color.WHITE, exit.getCurrentTextColor());
            assertEquals(View.VISIBLE, recycled.findViewById(R.id.TrimMODZl1).getVisibility());

            // Type 4 rows dim their title too.
            assertEquals(0.5f, adapter.getView(4, null, list).findViewById(R.id.TrimMODJ5VXxt).getAlpha(), 0);
        } finally {
            o_2.a = false;
        }
    }
}
