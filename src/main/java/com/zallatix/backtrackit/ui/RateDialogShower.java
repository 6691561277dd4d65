/*
 * Offers the user a way to rate the app: it first asks the Play in-app review API for a review
 * flow and falls back to a custom rate dialog when that request fails or throws. startRateFlow
 * requests a ReviewInfo asynchronously and passes it to launchReviewFlow, which starts the system
 * flow and logs its start, completion and failure to AmplitudeLogger. showRateDialog builds the
 * fallback dialog from the rate_dialog layout. Its Rate button calls rateApp, which opens the
 * store listing. Its Email button opens an email chooser. Every path takes the caller's Activity,
 * and no state is kept between calls.
 */
package com.zallatix.backtrackit.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.R;

public class RateDialogShower {
    public RateDialogShower() {}

    /**
     * Entry point for callers. Any exception thrown while creating the manager or requesting the
     * flow lands in the catch below, so the user still sees the fallback dialog.
     */
    public void startRateFlow(final Activity activity) {
        try {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    // A failed task that carries an exception is left to the failure listener
                    // registered below, so the fallback dialog is shown once rather than from both
                    // listeners.
                    if (task.isSuccessful()) {
                        // get ReviewInfo object
                       launchReviewFlow(activity, manager, task.getResult());
                    } else if (task.getException() == null) {
                        showRateDialog(activity);
                    }
                }
            });
            // Handles the failures that onComplete skips, namely the ones that carry an exception.
            request.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    showRateDialog(activity);
                }
            });
        } catch (Exception e) {
            showRateDialog(activity);
        }
    }
    /**
     * Launches the Play review sheet with the ReviewInfo obtained in startRateFlow. The outcome is
     * only logged, and no fallback dialog is shown from here.
     */
    private void launchReviewFlow(final Activity activity, ReviewManager manager, ReviewInfo reviewInfo) {
        AmplitudeLogger.logEvent(activity, "In App Review flow started");
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Completion is logged whether or not the user actually left a review, since the
                // task result does not say which.
                AmplitudeLogger.logEvent(activity, "In App Review flow completed");
            }
        });
        flow.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                AmplitudeLogger.logEvent(activity, "In App Review flow failed");
            }
        });
    }

    /**
     * Public, so callers can also show the custom dialog directly without going through the review
     * API. The title, message and button labels are set in code, overriding whatever the layout
     * holds.
     */
    public void showRateDialog(final Activity activity) {
        AmplitudeLogger.logEvent(activity, "Rate dialog is shown");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.rate_dialog, null);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);

        TextView titleTextView = (TextView) view.findViewById(R.id.tv_dialog_title);
        SpannableString spannableString = new SpannableString("Support BACKTRACKIT");
        // Colors characters 16 to 18 of the title. For "Support BACKTRACKIT", "Support " takes
        // indices 0 to 7 and BACKTRACKIT takes 8 to 18, so the span covers "KIT". Changing the
        // title text means recomputing these indices.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.purchase_red_color)), 16, 19, 0);
        titleTextView.setText(spannableString, TextView.BufferType.SPANNABLE);

        TextView dialogMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
        dialogMessage.setText("Enjoying the App?\n\nPlease rate Backtrackit so it grows bigger! If you have any feedback, please contact me by email. I appreciate your support. Thank you!\n");

        Button okButton = (Button) view.findViewById(R.id.bt_ok);
        okButton.setText("Rate");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmplitudeLogger.logEvent(activity,"User clicked on Rate in Rate Dialog");
                alertDialog.dismiss();
                // The dialog is dismissed before the store is opened, so it is not left on top
                // when the user returns.
                rateApp(activity);

            }
        });
        ImageView logo = (ImageView) view.findViewById(R.id.iv_rate_logo);
        RequestOptions options = new RequestOptions().centerCrop();
        // The drawable is addressed through an android.resource URI built from a fixed package
        // name, so it only resolves while the package id matches that name.
        Uri uri = Uri.parse("android.resource://com.zallatix.backtrackit/drawable/backtrackit_rate_icon");
        Glide.with(activity).load(uri).apply(options).into(logo);

        Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        cancelButton.setText("Email");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmplitudeLogger.logEvent(activity,"User clicked on Email in Rate Dialog");
                // The message/rfc822 type limits the chooser to apps that handle email.
                ShareCompat.IntentBuilder.from(activity)
                        .setType("message/rfc822")
                        .addEmailTo("contact@app-support.example")
                        .startChooser();
                alertDialog.dismiss();
            }
        });

        try {
            // The isShowing check avoids a second show call. Any exception from show is swallowed,
            // so a dialog that cannot be attached does not crash the caller.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Opens the Play listing for this package, trying the market scheme first and then the web
     * URL.
     */
    private void rateApp(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT combined with MULTIPLE_TASK opens it in a separate task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // This fallback runs when no app handles market: links. The second startActivity is
            // not wrapped in its own try.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
