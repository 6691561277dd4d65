/*
 * Holds built-in demo results for the track splitter, in a two-stem and a four-stem form, and
 * shows an information dialog with the demo song's license credit. The dialog is inflated from a
 * layout, and its OK button and license text are wired up before it is shown.
 */
package com.zallatix.backtrackit.splittrack;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ui.CustomTabHelper;

class DemoHelper {
    /**
     * Passes 0 as the first argument, then the song title, two stem audio URLs and a cover image
     * URL.
     */
    public static SplitTrackResult DEMO_2_STEMS = new SplitTrackResult(0,
            "Slow Motion Dream",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-2stems-accompaniment.mp3",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-2stems-vocals.mp3",
            "https://tracksplitter.example/images/track-splitter-demo.jpg");

    /**
     * Passes 0, the same title, four stem audio URLs and the same cover image URL as the two-stem
     * demo.
     */
    public static SplitTrackResult DEMO_4_STEMS = new SplitTrackResult(0,
            "Slow Motion Dream",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-4stems-vocals.mp3",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-4stems-drums.mp3",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-4stems-other.mp3",
            "https://tracksplitter.example/audiotracksplitter/demo/demo-4stems-bass.mp3",
            "https://tracksplitter.example/images/track-splitter-demo.jpg");


    /**
     * Builds the dialog before wiring the views so the OK listener can capture the dialog instance
     * it has to dismiss.
     */
    public static void showInfoDialog(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogLayout = activity.getLayoutInflater().inflate(R.layout.track_splitter_info_dialog, null);

        builder.setView(dialogLayout);

        final AlertDialog dialog = builder.create();

        final Button okButton = dialogLayout.findViewById(R.id.bt_ok);

        // Dismisses only while the dialog is showing, so a repeated tap does nothing.
        okButton.setOnClickListener(v -> {
            if(dialog.isShowing())
                dialog.dismiss();
        });

        final TextView licenseTextView = dialogLayout.findViewById(R.id.tv_license);

        final String licenseText = "The demo song is an excerpt from Slow Motion Dream by Chris Example (c) copyright 2011 Licensed under a Creative Commons Attribution (3.0) <a href=\"http://dig.ccmixter.org/files/demoartist/34740\">license</a> Ft: Lee Demo, Kim Sample and Pat Placeholder";

        // The text is HTML, so fromHtml renders the anchor as styled text, but setText alone does
        // not make that link respond to taps.
        licenseTextView.setText(Html.fromHtml(licenseText));
        // A click anywhere on the license view opens the credit page in a custom tab, so the page
        // can be reached even though the anchor itself is not tappable.
        licenseTextView.setOnClickListener(v -> CustomTabHelper.openUrl(activity, "http://dig.ccmixter.org/files/demoartist/34740"));

        dialog.show();
    }
}
