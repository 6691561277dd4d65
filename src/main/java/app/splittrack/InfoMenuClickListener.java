/*
 * When the info menu item is clicked, logs an event and builds a dialog from the info layout. The
 * dialog's OK button closes it through DismissDialogClickListener. Its license text view shows
 * HTML-formatted attribution for the demo song and opens the license page through
 * LicenseLinkClickListener.
 */
package app.splittrack;

import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import app.analytics.Analytics;

public final class InfoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final SplitTrackActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SplitTrackActivity mainActivity = this.activity;
        Analytics.logEvent(mainActivity, "Track Splitter User clicked on info button");
        SplitTrackResult track = DemoTracks.twoStemDemo;
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // No parent is passed, so the layout root gets no layout params from a container; the
        // dialog hosts the view through setView instead.
        View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.track_splitter_info_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        Button okButton = dialogView.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(new DismissDialogClickListener(dialog));

        TextView licenseLinkTextView = dialogView.findViewById(R.id.tv_license);
        Spanned licenseLink = Html.fromHtml("The demo song is an excerpt from Slow Motion Dream by Jamie R Sample (c) copyright 2011 " +
                "Licensed under a Creative Commons Attribution (3.0) <a href=\"http://music.example/files/demo-artist/10001\">license</a> " +
                "Ft: KTone, Morgan Vale and Casey Lund");
        licenseLinkTextView.setText(licenseLink);
        // The listener covers the whole text view, so a tap anywhere on the text opens the page;
        // without a movement method the anchor from Html.fromHtml is only styled, not clickable.
        licenseLinkTextView.setOnClickListener(new LicenseLinkClickListener(mainActivity));

        dialog.show();
        // Returning false leaves the click unconsumed, so normal menu handling such as
        // onOptionsItemSelected can still run.
        return false;
    }

    public InfoMenuClickListener(SplitTrackActivity mainActivity) {
        this.activity = mainActivity;
    }
}
