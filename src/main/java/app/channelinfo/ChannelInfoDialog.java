/*
 * Shows a full-screen details dialog for one channel item and, when that item is the one now
 * playing, a live line of playback details. onCreateDialog inflates the layout, checks that every
 * required view exists, binds the views into InfoBinding, then fills in the name and rating from
 * the Channel. If the host player is playing this same item, it builds video and audio track text
 * and refreshes it once a second through an Rx interval; each tick calls updateInfoText(false).
 * XcInfoLoader fetches the XC details on the io scheduler and hands the result to
 * InfoResultConsumer on the main thread, and bindInfo writes a series or VOD response into the
 * detail views. newInstance must set host, channel and listener before the dialog is created, and
 * onDestroyView stops the timer before it clears binding.
 */
package app.channelinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ottplay.tv.R;
import com.ottplay.tv.channel.Channel;
import com.ottplay.tv.m3u.XCSeriesInfo;
import com.ottplay.tv.m3u.XCSeriesInfoAbout;
import com.ottplay.tv.m3u.XCVodInfo;
import com.ottplay.tv.m3u.XCVodInfoAbout;

import cf.InfoKeyListener;

import app.utils.AppUtils;
import cg.ChannelHelper;
import cg.DialogHelper;
import app.utils.SessionState;

import gf.Formatters;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import qf.InfoBinding;

import t2.ErrorConsumer;

import xa.w0_2;

import xe.BaseDialogFragment;

import java.util.concurrent.TimeUnit;

public class ChannelInfoDialog extends BaseDialogFragment {

    public static final int DEFAULT_FLAG;

    /**
     * The item being described. newInstance sets it, and both onCreateDialog and XcInfoLoader read
     * it, so it must be non-null before the dialog is built.
     */
    public Channel channel;

    /**
     * Built in onCreateDialog and set to null in onDestroyView, so any code that reaches views
     * after the view is destroyed would see null.
     */
    public InfoBinding binding;

    /**
     * The four pieces that updateInfoText joins. An empty string means the piece is not available:
     * primaryInfo holds the video track name and secondaryInfo the audio track name.
     */
    public String primaryInfo = "";
    public String secondaryInfo = "";
    public String releaseText = "";
    public String durationText = "";

    /**
     * The playback source. It is cast to SimpleExoPlayer when the item matches the current
     * channel, and a null value turns the playback info line off entirely.
     */
    public Player host;

    /**
     * Holds the one-second refresh timer so that onDestroyView can stop it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The dialog built in onCreateDialog. The anonymous subclass refers back to it so it can hide
     * the system bars again.
     */
    public Dialog dialog;

    /**
     * Receives every dismissal forwarded from onDismiss, and may be null.
     */
    public DialogInterface.OnDismissListener dismissListener;

    static {
        DEFAULT_FLAG = 0;
    }

    // Fills the detail fields from XC series or VOD info; missing values show the placeholder text.
    public static void bindInfo(ChannelInfoDialog fragment, Object info) {
        // All five fields start as the placeholder, so any value the response lacks keeps it.
        String placeholder = fragment.getString(R.string.TrimMODNRSH);
        String plot = placeholder;
        String director = placeholder;
        String cast = placeholder;
        String genre = placeholder;
        String release = placeholder;
        // With null info, or an item type other than 1 or 2, every field keeps the placeholder.
        if (info != null) {
            // Type 2 means a series, so info must be an XCSeriesInfo. Any other object type would
            // fail the cast with a ClassCastException.
            if (fragment.channel.getItemType() == 2) {
                XCSeriesInfoAbout about = ((XCSeriesInfo) info).getInfo();
                if (about != null) {
                    // The plot falls back from plot to description to the placeholder. nullToEmpty
                    // makes null and "" behave the same, so with plot null and description "A
                    // story" the result is cleanText("A story").
                    plot = !AppUtils.nullToEmpty(about.getPlot()).isEmpty() ? AppUtils.cleanText(about.getPlot())
                            : !AppUtils.nullToEmpty(about.getDescription()).isEmpty() ? AppUtils.cleanText(about.getDescription()) : placeholder;
                    if (!AppUtils.nullToEmpty(about.getDirector()).isEmpty()) {
                        director = AppUtils.cleanText(about.getDirector());
                    }
                    // Cast takes priority, and actors is used only when cast is null or empty.
                    if (!AppUtils.nullToEmpty(about.getCast()).isEmpty()) {
                        cast = AppUtils.cleanText(about.getCast());
                    } else if (!AppUtils.nullToEmpty(about.getActors()).isEmpty()) {
                        cast = AppUtils.cleanText(about.getActors());
                    }
                    if (!AppUtils.nullToEmpty(about.getGenre()).isEmpty()) {
                        genre = AppUtils.cleanText(about.getGenre());
                    }
                    // The primary release date wins, and the second release date field is the
                    // fallback.
                    if (!AppUtils.nullToEmpty(about.getReleaseDate()).isEmpty()) {
                        release = AppUtils.cleanText(about.getReleaseDate());
                    } else if (!AppUtils.nullToEmpty(about.getReleaseDate2()).isEmpty()) {
                        release = AppUtils.cleanText(about.getReleaseDate2());
                    }
                }
            } else if (fragment.channel.getItemType() == 1) {
                // Type 1 means VOD. It follows the same fallback order as the series branch,
                // reading from XCVodInfoAbout.
                XCVodInfoAbout about = ((XCVodInfo) info).getInfo();
                if (about != null) {
                    plot = !AppUtils.nullToEmpty(about.getPlot()).isEmpty() ? AppUtils.cleanText(about.getPlot())
                            : !AppUtils.nullToEmpty(about.getDescription()).isEmpty() ? AppUtils.cleanText(about.getDescription()) : placeholder;
                    if (!AppUtils.nullToEmpty(about.getDirector()).isEmpty()) {
                        director = AppUtils.cleanText(about.getDirector());
                    }
                    if (!AppUtils.nullToEmpty(about.getCast()).isEmpty()) {
                        cast = AppUtils.cleanText(about.getCast());
                    } else if (!AppUtils.nullToEmpty(about.getActors()).isEmpty()) {
                        cast = AppUtils.cleanText(about.getActors());
                    }
                    if (!AppUtils.nullToEmpty(about.getGenre()).isEmpty()) {
                        genre = AppUtils.cleanText(about.getGenre());
                    }
                    if (!AppUtils.nullToEmpty(about.getReleaseDate()).isEmpty()) {
                        release = AppUtils.cleanText(about.getReleaseDate());
                    } else if (!AppUtils.nullToEmpty(about.getReleaseDate2()).isEmpty()) {
                        release = AppUtils.cleanText(about.getReleaseDate2());
                    }
                }
            }
        }
        fragment.binding.plotText.setText(plot);
        fragment.binding.directorText.setText(director);
        fragment.binding.castText.setText(cast);
        fragment.binding.genreText.setText(genre);
        fragment.binding.releaseDateText.setText(release);
        // Resets the scroll position to the top and moves key focus to the details, so
        // remote-control keys scroll the new text from its start.
        fragment.binding.infoScroll.scrollTo(0, 0);
        fragment.binding.infoScroll.requestFocus();
    }

    /**
     * Assigns the fields that onCreateDialog reads. Passing a null channelHost skips the playback
     * info line.
     */
    public static ChannelInfoDialog newInstance(Player channelHost, Channel channel, DialogInterface.OnDismissListener dismissListener) {
        ChannelInfoDialog fragment = new ChannelInfoDialog();
        fragment.host = channelHost;
        fragment.channel = channel;
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the base class's screen fill and the orientation-specific layout on a
        // rotation, without rebuilding the dialog.
        fillScreen();
        int orientation = newConfig.orientation;
        AppUtils.applyOrientation(binding.root, orientation);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This Dialog subclass hides the system bars again each time the window regains focus
        // while immersive mode is on, so the bars stay hidden.
        dialog = new Dialog(getContext(), R.style.TrimMODr6rIUqs83u) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && SessionState.isImmersiveMode()) {
                    DialogHelper.hideSystemBars(dialog);
                }
            }
        };
        DialogHelper.prepareDialog(getActivity(), dialog);

        // Inflated with no parent. The root is attached later through setContentView.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.TrimMODFqb, null, false);
        // i always holds the ID of the lookup in progress. When any lookup returns null, the
        // nesting falls through to the exception at the end, which reports that ID's resource
        // name. The dialog is configured and returned only when all 23 views are found.
        int i = R.id.TrimMODgzppT;
        TextView textAlso = (TextView) w0_2.e(view, R.id.TrimMODgzppT);
        if (textAlso != null) {
            i = R.id.TrimMODlykVescZ;
            TextView textCast = (TextView) w0_2.e(view, R.id.TrimMODlykVescZ);
            if (textCast != null) {
                i = R.id.TrimMODM4G0YYG7bBm;
                Button buttonClose = (Button) w0_2.e(view, R.id.TrimMODM4G0YYG7bBm);
                if (buttonClose != null) {
                    i = R.id.TrimMODB42Q5BFhx3;
                    TextView textDirector = (TextView) w0_2.e(view, R.id.TrimMODB42Q5BFhx3);
                    if (textDirector != null) {
                        i = R.id.TrimMODnR804Nql;
                        TextView textGenre = (TextView) w0_2.e(view, R.id.TrimMODnR804Nql);
                        if (textGenre != null) {
                            i = R.id.TrimMODAYh0TBLxfjN;
                            ScrollView scrollInfo = (ScrollView) w0_2.e(view, R.id.TrimMODAYh0TBLxfjN);
                            if (scrollInfo != null) {
                                i = R.id.TrimMODJQRUV_EI1V;
                                TextView textInfoAlso = (TextView) w0_2.e(view, R.id.TrimMODJQRUV_EI1V);
                                if (textInfoAlso != null) {
                                    i = R.id.TrimMODaoTrLA8AGL7;
                                    TextView textInfoCast = (TextView) w0_2.e(view, R.id.TrimMODaoTrLA8AGL7);
                                    if (textInfoCast != null) {
                                        i = R.id.TrimMODaNB0Kro;
                                        TextView textInfoDirector = (TextView) w0_2.e(view, R.id.TrimMODaNB0Kro);
                                        if (textInfoDirector != null) {
                                            i = R.id.TrimMODkemK;
                                            FrameLayout textInfoFrame = (FrameLayout) w0_2.e(view, R.id.TrimMODkemK);
                                            if (textInfoFrame != null) {
                                                i = R.id.TrimMODDKRY3TZ;
                                                TextView textInfoGenre = (TextView) w0_2.e(view, R.id.TrimMODDKRY3TZ);
                                                if (textInfoGenre != null) {
                                                    i = R.id.TrimMODElaC;
                                                    TextView textInfoRelease = (TextView) w0_2.e(view, R.id.TrimMODElaC);
                                                    if (textInfoRelease != null) {
                                                        i = R.id.TrimMODGpc09KDT;
                                                        LinearLayout textInfoXc = (LinearLayout) w0_2.e(view, R.id.TrimMODGpc09KDT);
                                                        if (textInfoXc != null) {
                                                            i = R.id.TrimMODo4U7lmkm;
                                                            TextView textInfoXcInfo = (TextView) w0_2.e(view, R.id.TrimMODo4U7lmkm);
                                                            if (textInfoXcInfo != null) {
                                                                i = R.id.TrimMODxzB;
                                                                TextView textInfoXcTitle = (TextView) w0_2.e(view, R.id.TrimMODxzB);
                                                                if (textInfoXcTitle != null) {
                                                                    i = R.id.TrimMODMQaK8;
                                                                    View textInfoXcVoid = w0_2.e(view, R.id.TrimMODMQaK8);
                                                                    if (textInfoXcVoid != null) {
                                                                        i = R.id.TrimMODOyBRRK;
                                                                        TextView textName = (TextView) w0_2.e(view, R.id.TrimMODOyBRRK);
                                                                        if (textName != null) {
                                                                            i = R.id.TrimMODFuh1h6_2iSr;
                                                                            ImageView viewRating1 = (ImageView) w0_2.e(view, R.id.TrimMODFuh1h6_2iSr);
                                                                            if (viewRating1 != null) {
                                                                                i = R.id.TrimMODtUVjgTW;
                                                                                ImageView viewRating2 = (ImageView) w0_2.e(view, R.id.TrimMODtUVjgTW);
                                                                                if (viewRating2 != null) {
                                                                                    i = R.id.TrimMODVlzN6;
                                                                                    ImageView viewRating3 = (ImageView) w0_2.e(view, R.id.TrimMODVlzN6);
                                                                                    if (viewRating3 != null) {
                                                                                        i = R.id.TrimMODhkq3cWFDt;
                                                                                        ImageView viewRating4 = (ImageView) w0_2.e(view, R.id.TrimMODhkq3cWFDt);
                                                                                        if (viewRating4 != null) {
                                                                                            i = R.id.TrimMODj7aVP;
                                                                                            ImageView viewRating5 = (ImageView) w0_2.e(view, R.id.TrimMODj7aVP);
                                                                                            if (viewRating5 != null) {
                                                                                                i = R.id.TrimMODprzx5zUQ6;
                                                                                                TextView textRating = (TextView) w0_2.e(view, R.id.TrimMODprzx5zUQ6);
                                                                                                if (textRating != null) {
                                                                                                    // The layout root is cast to ConstraintLayout and
                                                                                                    // becomes binding.root.
                                                                                                    ConstraintLayout rootView = (ConstraintLayout) view;

                                                                                                    binding = new InfoBinding(rootView, textAlso, textCast,
                                                                                                            buttonClose, textDirector, textGenre, scrollInfo,
                                                                                                            textInfoAlso, textInfoCast, textInfoDirector,
                                                                                                            textInfoFrame, textInfoGenre, textInfoRelease,
                                                                                                            textInfoXc, textInfoXcInfo, textInfoXcTitle, textInfoXcVoid,
                                                                                                            textName, viewRating1, viewRating2, viewRating3,
                                                                                                            viewRating4, viewRating5, textRating);

                                                                                                    dialog.setContentView(rootView);
                                                                                                    // Stretches the window to match the parent in both
                                                                                                    // dimensions, giving a full-screen dialog.
                                                                                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                                                    // Key events on the dialog go to InfoKeyListener,
                                                                                                    // which holds this fragment.
                                                                                                    dialog.setOnKeyListener(new InfoKeyListener(this));
                                                                                                    AppUtils.applyOrientation(binding.root, getResources().getConfiguration().orientation);
                                                                                                    // The same listener class serves the root (index 0)
                                                                                                    // and the close button (index 1); the index selects
                                                                                                    // its behaviour.
                                                                                                    binding.root.setOnClickListener(new InfoClickListener(this, 0));
                                                                                                    binding.closeButton.setOnClickListener(new InfoClickListener(this, 1));
                                                                                                    // When the activity is missing or finishing, a short
                                                                                                    // toast is shown and a dismissal is started. The
                                                                                                    // method still goes on to build and return the
                                                                                                    // dialog afterwards.
                                                                                                    if (dialog == null || getActivity() == null || getActivity().isFinishing()) {
                                                                                                        AppUtils.showToast(getContext(), getResources().getString(R.string.TrimMODeTBt), Toast.LENGTH_SHORT);
                                                                                                        if (dialog != null) {
                                                                                                            onDismiss(dialog);
                                                                                                        } else {
                                                                                                            dismiss();
                                                                                                        }
                                                                                                    }
                                                                                                    // On a television device the close button and its
                                                                                                    // spacer are hidden, so closing is left to keys and
                                                                                                    // the root click.
                                                                                                    if (AppUtils.isTelevision(dialog.getContext())) {
                                                                                                        binding.buttonSpacer.setVisibility(View.GONE);
                                                                                                        binding.closeButton.setVisibility(View.GONE);
                                                                                                    }
                                                                                                    // The playback line appears only when a host exists
                                                                                                    // and this item is the current channel. A match
                                                                                                    // needs a non-empty equal source, or a positive
                                                                                                    // equal XC series ID. Two items that both have
                                                                                                    // series ID 0 do not match, and an empty source
                                                                                                    // never matches.
                                                                                                    if (host != null &&
                                                                                                            ((!channel.getSource().isEmpty() && channel.getSource().equals(ChannelHelper.getCurrentChannel().getSource())) ||
                                                                                                                    (channel.getXcSeriesId() > 0 && channel.getXcSeriesId() == ChannelHelper.getCurrentChannel().getXcSeriesId()))) {
                                                                                                        // Turns an ExoPlayer Format into a readable track
                                                                                                        // name using the app's resources.
                                                                                                        DefaultTrackNameProvider textFormatter = new DefaultTrackNameProvider(getResources());

                                                                                                        // Each text reads as a label, then ": ", then
                                                                                                        // Formatters.trackSummary for selector 1 or 3. Both
                                                                                                        // are fixed while the dialog is open.
                                                                                                        releaseText = AppUtils.formatLabel(getString(R.string.TrimMODWKaDD)) + ": " + Formatters.trackSummary(1);
                                                                                                        durationText = AppUtils.formatLabel(getString(R.string.TrimMODpl1cUjEPEs)) + ": " + Formatters.trackSummary(3);

                                                                                                        // getVideoFormat returns null when no video track is
                                                                                                        // selected. primaryInfo then stays empty, and
                                                                                                        // updateInfoText shows only the audio part.
                                                                                                        if (((SimpleExoPlayer) host).getVideoFormat() != null) {
                                                                                                            primaryInfo = getString(R.string.TrimMODRcB) + ": " + textFormatter.getTrackName(((SimpleExoPlayer) host).getVideoFormat());
                                                                                                        }
                                                                                                        if (((SimpleExoPlayer) host).getAudioFormat() != null) {
                                                                                                            // The audio track name is passed through
                                                                                                            // cleanTrackName before the label is added.
                                                                                                            secondaryInfo = getString(R.string.TrimMODsqbp_t) + ": " + AppUtils.cleanTrackName(textFormatter.getTrackName(((SimpleExoPlayer) host).getAudioFormat()));
                                                                                                        }
                                                                                                        // Starts the session counter, then shows the text
                                                                                                        // once without elapsed time. After that the interval
                                                                                                        // calls XcInfoLoader.accept every second on the main
                                                                                                        // thread, which adds the elapsed part. Errors go to
                                                                                                        // ErrorConsumer.DEFAULT, and the subscription is
                                                                                                        // kept in disposables so onDestroyView can stop it.
                                                                                                        SessionState.startCounting();
                                                                                                        updateInfoText(true);
                                                                                                        disposables.add(Observable.interval(1L, TimeUnit.SECONDS)
                                                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                                                .subscribe(new XcInfoLoader(this, 1), ErrorConsumer.DEFAULT, () -> { }));
                                                                                                        // The label and text are shown if either track text
                                                                                                        // exists, and hidden when both are empty.
                                                                                                        if (!primaryInfo.isEmpty() || !secondaryInfo.isEmpty()) {
                                                                                                            binding.playbackInfoLabel.setVisibility(View.VISIBLE);
                                                                                                            binding.playbackInfoText.setVisibility(View.VISIBLE);
                                                                                                        } else {
                                                                                                            binding.playbackInfoLabel.setVisibility(View.GONE);
                                                                                                            binding.playbackInfoText.setVisibility(View.GONE);
                                                                                                        }
                                                                                                    } else {
                                                                                                        binding.playbackInfoLabel.setVisibility(View.GONE);
                                                                                                        binding.playbackInfoText.setVisibility(View.GONE);
                                                                                                    }
                                                                                                    binding.nameText.setText(channel.getName());
                                                                                                    // An empty rating hides the whole rating row.
                                                                                                    // Otherwise a rating of "7.5" is shown as "(7.5)",
                                                                                                    // and the stars are drawn from the 5-based value.
                                                                                                    if (channel.getXcRating().isEmpty()) {
                                                                                                        binding.ratingLayout.setVisibility(View.GONE);
                                                                                                    } else {
                                                                                                        binding.ratingLayout.setVisibility(View.VISIBLE);
                                                                                                        binding.ratingText.setText("(".concat(channel.getXcRating())
                                                                                                                .concat(")"));
                                                                                                        ChannelHelper.showRatingStars(getContext(),
                                                                                                                channel.getXcRating5Based(),
                                                                                                                binding.ratingStar1,
                                                                                                                binding.ratingStar2,
                                                                                                                binding.ratingStar3,
                                                                                                                binding.ratingStar4,
                                                                                                                binding.ratingStar5);
                                                                                                    }
                                                                                                    // Genre and details stay hidden and the loading view
                                                                                                    // is shown until the fetched result reaches
                                                                                                    // InfoResultConsumer.
                                                                                                    binding.genreText.setVisibility(View.GONE);
                                                                                                    binding.infoScroll.setVisibility(View.GONE);
                                                                                                    binding.loadingView.setVisibility(View.VISIBLE);

                                                                                                    // Kind 0 of XcInfoLoader serves as the Single's
                                                                                                    // source. subscribeOn(io) keeps the blocking HTTP
                                                                                                    // call off the main thread, and observeOn(main) lets
                                                                                                    // the consumer touch views.
                                                                                                    XcInfoLoader loader = new XcInfoLoader(this, 0);
                                                                                                    Single.create(loader)
                                                                                                            .subscribeOn(Schedulers.io())
                                                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                                                            .subscribe(new InfoResultConsumer(this));
                                                                                                    return dialog;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. i names the view that was
        // missing.
        String missingId = "Missing required view with ID: ";
        missingId += view.getResources().getResourceName(i);
        throw new NullPointerException(missingId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops the timer ticks, so no tick reaches updateInfoText after binding
        // is cleared. Both the ticks and this method run on the main thread.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the fragment pauses, so it is never kept while the app
        // is in the background.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the dismissal on to the caller's listener after the base class has handled it.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * With inProgress true the elapsed-time part is left out. This is how the first display is
     * made before the counter has ticked.
     */
    public final void updateInfoText(boolean inProgress) {
        String sessionDuration = "";
        long elapsed;
        // Reads the shared session counter. Only a positive value adds text: an elapsed of 12
        // gives "12", a space, the unit string, then ", ".
        if (!inProgress && (elapsed = SessionState.elapsed) > 0L) {
            sessionDuration = String.valueOf(elapsed)
                    .concat(" ").concat(getString(R.string.TrimMODJcv))
                    .concat(", ");
        }
        // When either track text is empty, only the other one is shown, trimmed, and the elapsed,
        // release and duration parts are dropped. When both are empty the text becomes empty.
        if (primaryInfo.isEmpty() || secondaryInfo.isEmpty()) {
            if (primaryInfo.isEmpty()) {
                binding.playbackInfoText.setText(secondaryInfo.trim());
            } else {
                binding.playbackInfoText.setText(primaryInfo.trim());
            }
        } else {
            // The full form is primary, ", ", elapsed, the formatted secondary, "; ", release, ",
            // ", duration, then ".". For example, "V, 12 s, A; R, D." when the elapsed part is
            // present.
            binding.playbackInfoText.setText(String.format(
                    "%s%s%s%s%s%s%s%s%s",
                    primaryInfo,
                    ", ",
                    sessionDuration,
                    AppUtils.formatLabel(secondaryInfo),
                    "; ",
                    releaseText,
                    ", ",
                    durationText,
                    ".")
                    .trim());
        }
    }

}
