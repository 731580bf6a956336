/*
 * Holds the views of the channel info dialog, set once in the constructor and read afterwards. The
 * constructor takes four label views but stores none of them. Its parameter order must still match
 * the caller's, although only twenty views are kept.
 */
package qf;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the channel info dialog. The four label views only show fixed text.
 */
public final class InfoBinding {
    public final ConstraintLayout root;
    public final Button closeButton;
    public final ScrollView infoScroll;
    /**
     * For a VOD item this shows the plot with markup removed and spaces collapsed, so "<b>A</b>
     * plot" shows "A plot". For a series it shows the description.
     */
    public final TextView plotText;
    /**
     * Shows actors for a VOD and cast for a series. Like the other text fields, it shows "Not
     * available" when the value is missing or the load fails.
     */
    public final TextView castText;
    public final TextView directorText;
    /**
     * Visible while the info loads and GONE once loading ends, after success or failure; the tests
     * wait for GONE before reading any text.
     */
    public final FrameLayout loadingView;
    public final TextView genreText;
    public final TextView releaseDateText;
    /**
     * GONE for an item whose five-based rating is 0.
     */
    public final LinearLayout ratingLayout;
    /**
     * VISIBLE only when the item shown is the channel now playing.
     */
    public final TextView playbackInfoText;
    public final TextView playbackInfoLabel;
    public final View buttonSpacer;
    public final TextView nameText;
    /**
     * Each star shows a full, half or empty drawable. A rating of 3.7 gives full, full, full,
     * half, empty.
     */
    public final ImageView ratingStar1;
    public final ImageView ratingStar2;
    public final ImageView ratingStar3;
    public final ImageView ratingStar4;
    public final ImageView ratingStar5;
    /**
     * Shows the item's rating text in brackets, so "7.4" appears as "(7.4)".
     */
    public final TextView ratingText;

    public InfoBinding(ConstraintLayout root, TextView plotLabel, TextView castLabel, Button closeButton,
                       TextView directorLabel, TextView genreLabel, ScrollView infoScroll, TextView plotText,
                       TextView castText, TextView directorText, FrameLayout loadingView, TextView genreText,
                       TextView releaseDateText, LinearLayout ratingLayout, TextView playbackInfoText,
                       TextView playbackInfoLabel, View buttonSpacer, TextView nameText, ImageView ratingStar1,
                       ImageView ratingStar2, ImageView ratingStar3, ImageView ratingStar4,
                       ImageView ratingStar5, TextView ratingText) {
        this.root = root;
        this.closeButton = closeButton;
        this.infoScroll = infoScroll;
        this.plotText = plotText;
        this.castText = castText;
        this.directorText = directorText;
        this.loadingView = loadingView;
        this.genreText = genreText;
        this.releaseDateText = releaseDateText;
        this.ratingLayout = ratingLayout;
        this.playbackInfoText = playbackInfoText;
        this.playbackInfoLabel = playbackInfoLabel;
        this.buttonSpacer = buttonSpacer;
        this.nameText = nameText;
        this.ratingStar1 = ratingStar1;
        this.ratingStar2 = ratingStar2;
        this.ratingStar3 = ratingStar3;
        this.ratingStar4 = ratingStar4;
        this.ratingStar5 = ratingStar5;
        this.ratingText = ratingText;
    }
}
