/*
 * Handles clicks in the parental control list. Each click reads the clicked item's key and its
 * switch, and acts only when a stored pro key equals Keys.getSCPRC(). Keys that need a PIN open a
 * PinDialogFragment tagged parental_control_tag. They also register a fragment lifecycle listener
 * that applies the change when that dialog is destroyed and then unregisters itself. Other changes
 * flip the switch at once and write to Prefs or AppStorage.settings. A handled click then clears
 * AppStorage.cache, unless parental control is off when that is checked.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.AppStorage;
import app.common.PinDialogFragment;
import app.utils.AppUtils;
import app.utils.BlockedContent;
import app.utils.Prefs;
import app.utils.SessionState;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ottplay.tv.R;
import com.ottplay.tv.settings.ParentalControlActivity;
import com.ottplay.tv.utils.Keys;

public class ParentalControlItemListener implements AdapterView.OnItemClickListener {

    public final ParentalControlActivity activity;

    public ParentalControlItemListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long mylng) {

        // position indexes activity.items directly, so that list must line up with the rows the
        // AdapterView shows.
        final SettingItem item = activity.items.get(position);
        String key = item.key;

        // Rows without this switch view, and items with a null key, skip all handling.
        final SwitchMaterial toggle = view.findViewById(R.id.TrimMODhBVO6wW);
        // Without a stored pro key matching Keys.getSCPRC(), every click is ignored.
        final boolean isProMode = Prefs.hasProKey() && Prefs.getProKey().equals(Keys.getSCPRC());
        if (key != null && toggle != null && isProMode) {

            // This key switches parental control itself. Turning it off while a PIN exists goes
            // through the PIN dialog. Turning it off without a PIN, or turning it on, happens at
            // once.
            if (key.equals(activity.getString(R.string.TrimMODVru3BZ))) {

                // A checked switch means parental control is currently on, so this branch handles
                // turning it off.
                if (toggle.isChecked()) {

                    if (Prefs.hasParentalPin()) {

                        // Ask for the PIN before changing the setting
                        final FragmentManager fragmentManager =
                                activity.getSupportFragmentManager();

                        new PinDialogFragment().show(fragmentManager,
                                "parental_control_tag");

                        // After the dialog closes, the switch is set to whether a PIN still
                        // exists, and the active flag copies the switch. Parental control
                        // therefore stays on only while a PIN remains stored.
                        FragmentManager.FragmentLifecycleCallbacks parentalListener =
                                new FragmentManager.FragmentLifecycleCallbacks() {
                                    @Override
                                    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                        // nullToEmpty gives untagged fragments a string, so equals
                                        // does not throw. Fragments destroyed with any other tag
                                        // are ignored, and the listener stays registered for them.
                                        String tag = AppUtils.nullToEmpty(f.getTag());
                                        if (tag.equals("parental_control_tag")) {
                                            toggle.setChecked(Prefs.hasParentalPin());
                                            Prefs.setParentalControlActive(toggle.isChecked());
                                            activity.adapter.notifyDataSetChanged();
                                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                        }
                                    }
                                };

                        // The listener is registered with the fragment manager. It is removed
                        // again only by the unregister call inside the callback, so a dialog that
                        // never reaches that callback leaves it registered.
                        fragmentManager.registerFragmentLifecycleCallbacks(parentalListener, false);

                    } else {
                        // With no PIN stored, the checked switch flips off and the active flag is
                        // cleared directly.
                        toggle.setChecked(!toggle.isChecked());
                        Prefs.setParentalControlActive(false);
                        activity.adapter.notifyDataSetChanged();
                    }

                } else {
                    // Turning parental control on needs no PIN: the unchecked switch flips on and
                    // the flag is set to true.
                    toggle.setChecked(!toggle.isChecked());
                    Prefs.setParentalControlActive(true);
                    activity.adapter.notifyDataSetChanged();
                }

            }

            // This check runs after the first key is handled. Enabling parental control in this
            // click therefore goes on to clear the cache, while disabling it without a PIN returns
            // before the cache is cleared. Every other key does nothing while parental control is
            // off.
            if (!Prefs.isParentalControlActive()) {
                return;
            }

            // This key always opens the PIN dialog. When the dialog closes, the switch shows
            // whether a PIN now exists, but no preference is written here.
            if (key.equals(activity.getString(R.string.TrimMODmrP))) {

                final FragmentManager fragmentManager =
                        activity.getSupportFragmentManager();

                new PinDialogFragment().show(fragmentManager,
                        "parental_control_tag");

                FragmentManager.FragmentLifecycleCallbacks pinListener =
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                String tag = AppUtils.nullToEmpty(f.getTag());
                                if (tag.equals("parental_control_tag")) {
                                    toggle.setChecked(Prefs.hasParentalPin());
                                    activity.adapter.notifyDataSetChanged();
                                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };

                fragmentManager.registerFragmentLifecycleCallbacks(pinListener, false);

            }

            if (key.equals(activity.getString(R.string.TrimMODTxuVSQKL))) {

                // The PIN is asked for only when the session is not unlocked, a PIN exists and
                // some groups are blocked. In every other case the setting flips immediately.
                if (!SessionState.isUnlocked() && Prefs.hasParentalPin()
                        && BlockedContent.hasBlockedGroups()) {

                    // Ask for the PIN before hiding or showing blocked groups
                    final FragmentManager fragmentManager =
                            activity.getSupportFragmentManager();

                    new PinDialogFragment(true).show(fragmentManager,
                            "parental_control_tag");

                    FragmentManager.FragmentLifecycleCallbacks hideGroupsListener =
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                    String tag = AppUtils.nullToEmpty(f.getTag());
                                    if (tag.equals("parental_control_tag")) {
                                        // The switch flips only if the dialog left a verified PIN.
                                        // The verified flag is then reset, so one entry does not
                                        // also approve a later prompt.
                                        if (SessionState.isPinVerified()) {
                                            toggle.setChecked(!toggle.isChecked());
                                            // The stored value is the switch state after flipping.
                                            // For example, an unchecked switch becomes checked and
                                            // stores true.
                                            AppStorage.settings.putBoolean("HideBlockedGroups", toggle.isChecked());
                                            SessionState.setPinVerified(false);
                                        }
                                        // The listener is removed whether or not the PIN was
                                        // verified, so cancelling the dialog also removes it.
                                        fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                    }
                                }
                            };

                    fragmentManager.registerFragmentLifecycleCallbacks(hideGroupsListener, false);

                } else {
                    toggle.setChecked(!toggle.isChecked());
                    AppStorage.settings.putBoolean("HideBlockedGroups", toggle.isChecked());
                }

            }

            if (key.equals(activity.getString(R.string.TrimMODgfNUR74))) {

                // Follows the same rule as blocked groups, using blocked channels and the
                // HideBlockedChannels setting.
                if (!SessionState.isUnlocked() && Prefs.hasParentalPin()
                        && BlockedContent.hasBlockedChannels()) {

                    // Ask for the PIN before hiding or showing blocked channels
                    final FragmentManager fragmentManager =
                            activity.getSupportFragmentManager();

                    new PinDialogFragment(true).show(fragmentManager,
                            "parental_control_tag");

                    FragmentManager.FragmentLifecycleCallbacks hideChannelsListener =
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                    String tag = AppUtils.nullToEmpty(f.getTag());
                                    if (tag.equals("parental_control_tag")) {
                                        // The toggle changes only when the PIN was verified, and
                                        // the verified flag is then cleared for the next prompt.
                                        if (SessionState.isPinVerified()) {
                                            toggle.setChecked(!toggle.isChecked());
                                            AppStorage.settings.putBoolean("HideBlockedChannels", toggle.isChecked());
                                            SessionState.setPinVerified(false);
                                        }
                                        fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                                    }
                                }
                            };

                    fragmentManager.registerFragmentLifecycleCallbacks(hideChannelsListener, false);

                } else {
                    // This immediate path also covers an unlocked session, which needs no PIN.
                    toggle.setChecked(!toggle.isChecked());
                    AppStorage.settings.putBoolean("HideBlockedChannels", toggle.isChecked());
                }

            }

            // HideAllChannelsCount flips without any PIN check. The cache clear that follows runs
            // for this key as well.
            if (key.equals(activity.getString(R.string.TrimMODCINgO))) {
                toggle.setChecked(!toggle.isChecked());
                AppStorage.settings.putBoolean("HideAllChannelsCount", toggle.isChecked());
            }

            // Clear cached data
            AppStorage.cache.clearAll();
        }

    }

}
