/*
 * Backs a settings list with six row layouts, chosen by each item's viewType. getView inflates a
 * layout only when no recycled view is supplied, then binds the title and summary and adjusts
 * alpha, text colour and arrow visibility. Switch rows (types 2 and 3) go through bindSettingRow,
 * which reads each switch's checked state from preference stores or static settings helpers. Rows
 * are told apart by comparing their displayed text with string resources, so changing a resource
 * string changes which branch a row takes. Because views are recycled, each bind first resets the
 * visual state it may later change.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.o_2;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ottplay.tv.R;
import com.ottplay.tv.utils.Keys;

import cg.AppSettings;
import cg.ChannelHelper;
import cg.ChannelLockSettings;
import app.utils.SessionState;
import unnamed.LinkConstants;
import app.common.AppStorage;

import java.util.List;

public class SettingsAdapter extends ArrayAdapter {
    /**
     * Positions passed to getView, getItem and getRowAt index this list directly; the same list is
     * also handed to the superclass constructor.
     */
    public final List<SettingItem> items;
    public final Context context;
    /**
     * Cached once and used on every bind to look up the strings that identify special rows.
     */
    public final Resources resources;

    public SettingsAdapter(Context context, List<SettingItem> items) {
        // Layout id 0 is never used for inflation because getView is overridden and inflates its
        // own layouts.
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Typed form of getItem, reading the same list.
     */
    public SettingItem getRowAt(int position) {
        return items.get(position);
    }

    /**
     * showSummary is true for type 3 rows, whose layout has a summary view, and false for type 2;
     * when false, textSummary stays null, so every later use is guarded by showSummary.
     */
    public final void bindSettingRow(View convertView, SettingItem item, boolean showSummary) {
        TextView textTitle = convertView.findViewById(R.id.TrimMODwKuflYpZ4b);
        textTitle.setText(item.title);
        TextView textSummary = null;
        if (showSummary) {
            textSummary = convertView.findViewById(R.id.TrimMODg1Bk);
            textSummary.setText(item.summary);
        }
        SwitchMaterial switchState = convertView.findViewById(R.id.TrimMODhBVO6wW);
        // A recycled view may come from a row that was disabled and dimmed below, so enabled state
        // and alpha are restored before the title checks run.
        switchState.setEnabled(true);
        textTitle.setAlpha(1f);
        if (showSummary) {
            textSummary.setTextColor(ContextCompat.getColor(context, R.color.TrimMODG_X1cR));
            textSummary.setAlpha(1f);
        }

        // Titles are tested in order and the first match sets the switch; a title matching none of
        // these branches leaves the switch's checked state as it was.
        if (item.title.equals(resources.getString(R.string.TrimMODXWX46bZoAz))) {
            switchState.setChecked(SessionState.isPrimarySwitchOn());
        } else if (item.title.equals(resources.getString(R.string.TrimMODguChgp))) {
            // Defaults to on when the key has never been stored.
            switchState.setChecked(AppStorage.preferenceStore.getBoolean("ShowVideoBufferingIcon", true));
        } else if (item.title.equals(resources.getString(R.string.TrimMODqqxNf_J))) {
            switchState.setChecked(ChannelHelper.isSwitchOn());
        } else if (item.title.equals(resources.getString(R.string.TrimMODdhxHY5Z))) {
            switchState.setChecked(ChannelLockSettings.isEnabled());
        } else if (item.title.equals(resources.getString(R.string.TrimMODUJv))) {
            // This key and MultimediaTunneling default to off when absent.
            switchState.setChecked(AppStorage.preferenceStore.getBoolean("TrustInvalidSSL", false));
        } else if (item.title.equals(resources.getString(R.string.TrimMODTh9y))) {
            switchState.setChecked(AppStorage.preferenceStore.getBoolean("MultimediaTunneling", false));
        } else if (item.title.equals(resources.getString(R.string.TrimMODdwaWan3sVW))) {
            // Defaults to on when absent.
            switchState.setChecked(AppStorage.preferenceStore.getBoolean("HardwareAccelerationForChannelDetails", true));
        } else if (item.title.equals(resources.getString(R.string.TrimMODVru3BZ))
                || item.title.equals(resources.getString(R.string.TrimMODpVtwj02Y))
                || item.title.equals(resources.getString(R.string.TrimMODmrP))
                || item.title.equals(resources.getString(R.string.TrimMODTxuVSQKL))
                || item.title.equals(resources.getString(R.string.TrimMODgfNUR74))
                || item.title.equals(resources.getString(R.string.TrimMODCINgO))
                || item.title.equals(resources.getString(R.string.TrimMODix3g))
                || item.title.equals(resources.getString(R.string.TrimMODrgkmT))
                || item.title.equals(resources.getString(R.string.TrimMODhvg))) {
            // These options are only available when the stored key matches
            boolean scpEnabled = AppSettings.hasKey() && AppSettings.getKey().equals(Keys.getSCPRC());
            // When this is false, all nine titles in the condition above are forced off, disabled
            // and dimmed by the outer else branch.
            if (scpEnabled) {
                if (item.title.equals(resources.getString(R.string.TrimMODVru3BZ))) {
                    switchState.setChecked(AppSettings.isGroupEnabled());
                }
                if (item.title.equals(resources.getString(R.string.TrimMODpVtwj02Y))) {
                    switchState.setChecked(SessionState.isKeyedSwitchOn());
                }
                if (item.title.equals(resources.getString(R.string.TrimMODix3g))) {
                    // On Android 10 (API 29) and later, the switch shows off whenever overlay
                    // permission is missing, whatever value AppSettings holds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(context)) {
                        switchState.setChecked(false);
                    } else {
                        switchState.setChecked(AppSettings.isOverlayEnabled(context));
                    }
                }
                if (item.title.equals(resources.getString(R.string.TrimMODrgkmT))) {
                    switchState.setChecked(AppSettings.isSystemSwitchEnabled(context));
                }
                if (item.title.equals(resources.getString(R.string.TrimMODhvg))) {
                    switchState.setChecked(AppSettings.isDeviceSwitchEnabled(context));
                }
                // These four titles depend on the group option and read their stored values only
                // while it is on.
                if (AppSettings.isGroupEnabled()) {
                    if (item.title.equals(resources.getString(R.string.TrimMODmrP))) {
                        switchState.setChecked(AppSettings.isGroupSwitchEnabled());
                    }
                    if (item.title.equals(resources.getString(R.string.TrimMODTxuVSQKL))) {
                        switchState.setChecked(ChannelLockSettings.isGroupLockOn());
                    }
                    if (item.title.equals(resources.getString(R.string.TrimMODgfNUR74))) {
                        switchState.setChecked(ChannelLockSettings.isGroupHideOn());
                    }
                    if (item.title.equals(resources.getString(R.string.TrimMODCINgO))) {
                        // Reads AppStorage.settings, a different store from the preferenceStore
                        // used for the other boolean keys.
                        switchState.setChecked(AppStorage.settings.getBoolean("HideAllChannelsCount", false));
                    }
                } else {
                    // Dependent options are disabled while the group option is off
                    if (item.title.equals(resources.getString(R.string.TrimMODmrP))
                            || item.title.equals(resources.getString(R.string.TrimMODTxuVSQKL))
                            || item.title.equals(resources.getString(R.string.TrimMODgfNUR74))
                            || item.title.equals(resources.getString(R.string.TrimMODCINgO))) {
                        // Forced unchecked and non-interactive; the title drops to half alpha and
                        // the summary turns white at half alpha, matching the disabled style used
                        // elsewhere.
                        switchState.setChecked(false);
                        switchState.setEnabled(false);
                        textTitle.setAlpha(0.5f);
                        if (showSummary) {
                            textSummary.setTextColor(Color.WHITE);
                            textSummary.setAlpha(0.5f);
                        }
                    }
                }
            } else {
                // Every one of the nine gated titles gets the disabled look here, including the
                // group option itself.
                switchState.setChecked(false);
                switchState.setEnabled(false);
                textTitle.setAlpha(0.5f);
                if (showSummary) {
                    textSummary.setTextColor(Color.WHITE);
                    textSummary.setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be 0 to 5 to match getViewTypeCount, so the list only hands back a
        // recycled view inflated for the same type.
        return items.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem item = items.get(position);
        int viewType = items.get(position).viewType;
        // Inflation happens only for fresh rows; a recycled convertView already has the layout for
        // this viewType.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODy0vfRYRNq, parent, false);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODLTCfsxfrhXS, parent, false);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODwUFoPwv, parent, false);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODpCTucN, parent, false);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODxQQ, parent, false);
                    break;
                case 5:
                    convertView = LayoutInflater.from(context).inflate(R.layout.TrimMODz9mSY9, parent, false);
                    break;
            }
        }

        // For a fresh row, a viewType outside 0–5 leaves convertView null and ends here; a null
        // list entry also throws.
        if (convertView == null || item == null) {
            throw new IllegalStateException("Item type not provided!");
        }

        // Binding is done on every call, recycled or not, so each case resets whatever it may
        // change for a particular title.
        switch (viewType) {
            case 0: {
                TextView textTitle = convertView.findViewById(R.id.TrimMODJ5VXxt);
                ImageView iconNavigation = convertView.findViewById(R.id.TrimMODZl1);
                ProgressBar progressBar = convertView.findViewById(R.id.TrimMODM066viQ2AcN);

                textTitle.setText(item.title);

                // The progress bar is always hidden by this adapter.
                progressBar.setVisibility(View.GONE);

                // Titles in this set get no navigation arrow; the TrimMODQf_KIwrGe title takes a
                // resource colour and the rest are white.
                if (textTitle.getText().equals(LinkConstants.primaryTitle)
                        || textTitle.getText().equals(LinkConstants.secondaryTitle)
                        || textTitle.getText().equals(resources.getString(R.string.TrimMODGut))
                        || textTitle.getText().equals(resources.getString(R.string.TrimMODQf_KIwrGe))
                        || textTitle.getText().equals(resources.getString(R.string.TrimMODTgCOCgeK))
                        || textTitle.getText().equals(resources.getString(R.string.TrimMODkkIt7))) {

                    iconNavigation.setVisibility(View.GONE);

                    if (textTitle.getText().equals(resources.getString(R.string.TrimMODQf_KIwrGe))) {
                        textTitle.setTextColor(resources.getColor(R.color.TrimMODRdR));
                    } else {
                        textTitle.setTextColor(Color.WHITE);
                    }
                } else {
                    // Colour and arrow are restored for ordinary titles, since the view may have
                    // been used for one of the titles above.
                    textTitle.setTextColor(Color.WHITE);
                    iconNavigation.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 1: {
                TextView textTitle = convertView.findViewById(R.id.TrimMODMSK05F);
                ImageView iconNavigation = convertView.findViewById(R.id.TrimMODZl1);
                TextView textSummary = convertView.findViewById(R.id.TrimMODMD8j_mhJ);

                textTitle.setText(item.title);
                textSummary.setText(item.summary);

                // Alpha, arrow and summary colour are reset before the check below, which may dim
                // the row.
                textTitle.setAlpha(1f);
                iconNavigation.setVisibility(View.VISIBLE);
                textSummary.setTextColor(ContextCompat.getColor(context, R.color.TrimMODG_X1cR));
                textSummary.setAlpha(1f);

                // A summary equal to either string dims the title and summary to 0.5 alpha and
                // hides the arrow; any other summary keeps the full-alpha state set just above.
                if (textSummary.getText().equals(resources.getString(R.string.TrimMODDN0yNgXfsf))
                        || textSummary.getText().equals(resources.getString(R.string.TrimMODNNfWDCHes))) {
                    textTitle.setAlpha(0.5f);
                    iconNavigation.setVisibility(View.GONE);
                    textSummary.setTextColor(Color.WHITE);
                    textSummary.setAlpha(0.5f);
                }

                break;
            }
            case 2: {
                // Type 2 layouts have no summary view, so the summary is skipped.
                bindSettingRow(convertView, item, false);
                break;
            }
            case 3: {
                // Type 3 layouts show the summary, which bindSettingRow also dims for disabled
                // options.
                bindSettingRow(convertView, item, true);
                break;
            }
            case 4: {
                TextView textTitle = convertView.findViewById(R.id.TrimMODJ5VXxt);

                textTitle.setText(item.title);

                // The row is dimmed only when both the title matches and the static flag o_2.a is
                // true; otherwise alpha goes back to 1 so a recycled dimmed view is not carried
                // over.
                if (textTitle.getText().equals(resources.getString(R.string.TrimMODbTT3AZ2axFL))
                        && o_2.a) {
                    textTitle.setAlpha(0.5f);
                } else {
                    textTitle.setAlpha(1f);
                }

                break;
            }
            case 5: {
                TextView textTitle = convertView.findViewById(R.id.TrimMODMSK05F);
                TextView textSummary = convertView.findViewById(R.id.TrimMODMD8j_mhJ);

                textTitle.setText(item.title);
                textSummary.setText(item.summary);

                // Two title and condition pairs can dim this row: the TrimMODXDWYmgK title with
                // o_2.a, or the TrimMODZby_qEdq title when ChannelHelper.isRowDisabled() returns
                // true.
                if ((textTitle.getText().equals(resources.getString(R.string.TrimMODXDWYmgK)) && o_2.a)
                        || (textTitle.getText().equals(resources.getString(R.string.TrimMODZby_qEdq)) && ChannelHelper.isRowDisabled())) {
                    textTitle.setAlpha(0.5f);
                } else {
                    textTitle.setAlpha(1f);
                }

                break;
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of layouts inflated above (types 0 through 5); a smaller count
        // would break view recycling for the higher types.
        return 6;
    }
}
