/*
 * Shows a promotional screen for a play-along mode. onCreate picks text sizes from the screen
 * width the app reports, styles the title, subtitle and description with spans and HTML, loads two
 * bundled drawables with Glide, and hands start-button clicks to BTracksPromoPlayListener. A
 * Runnable posted on the activity's Handler advances the ViewAnimator every second and reschedules
 * itself until onDestroy removes it. The handler and runnable are shared fields, so the removal
 * targets the same instance that was posted.
 */
package com.zallatix.backtrackit.activities;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.parser.table.DisplayUtils;
import app.billing.PrefsStore;
import app.listeners.BTracksPromoPlayListener;

public class BTracksPromoActivity extends AppCompatActivity {

    public ViewAnimator viewSwitcher;


    public Handler handler = new Handler();

    public float subtitleTextSize;
    public float descriptionTextSize;
    public float buttonTextSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btracks_promo);
        DisplayUtils.setupWindow(getWindow());
        // The bands are up to 800, 1200 to 2075, 2076 to 2399, and 2400 and above. Widths from 801
        // to 1199 fall through to the final else, so a width of 1000 gives subtitle 20,
        // description 14 and button 12 sp.
        if (BacktrackitApp.get().getScreenWidth() <= 800) {
            subtitleTextSize = 18;
            descriptionTextSize = 14;
            buttonTextSize = 12;
        } else if (BacktrackitApp.get().getScreenWidth() >= 1200 && BacktrackitApp.get().getScreenWidth() < 2076) {
            subtitleTextSize = 22;
            descriptionTextSize = 16;
            buttonTextSize = 14;
        } else if (BacktrackitApp.get().getScreenWidth() >= 2076 && BacktrackitApp.get().getScreenWidth() < 2400) {
            subtitleTextSize = 28;
            descriptionTextSize = 18;
            buttonTextSize = 16;
        } else if (BacktrackitApp.get().getScreenWidth() >= 2400) {
            subtitleTextSize = 32;
            descriptionTextSize = 20;
            buttonTextSize = 16;
        } else {
            subtitleTextSize = 20;
            descriptionTextSize = 14;
            buttonTextSize = 12;
        }
        DisplayUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.purchase_header_background));
        viewSwitcher = findViewById(R.id.viewswicher);
        TextView tv_backtrackitTitle = findViewById(R.id.tv_backtrackit_title);
        String titleText = "BACKTRACKIT";
        SpannableString spannableString = new SpannableString(titleText);
        // In the 11-character title, the span from 8 to 11 colours the last three letters.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purchase_red_color)), 8, 11, 0);
        tv_backtrackitTitle.setText(spannableString, TextView.BufferType.SPANNABLE);

        int userInstrument = PrefsStore.getInstance(this).getUserInstrument();
        // For instrument values 3 or 5, the animator starts at child index 2 instead of 0, and the
        // timed cycle then continues from that child.
        if(userInstrument == 3 || userInstrument == 5) {
            viewSwitcher.setDisplayedChild(2);
        }

        //Background image
        ImageView bgImage = findViewById(R.id.backgroundImageView);
        // One centerCrop option set is shared by both image loads below.
        RequestOptions requestOptions = new RequestOptions().centerCrop();

        Glide.with(this).load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/bg_onboarding")).apply(requestOptions).into(bgImage);

        //Icon
        ImageView icon = findViewById(R.id.icon);
        Glide.with(this).load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/backtrackit_icon_white_circle")).apply(requestOptions).into(icon);
        // Posting without delay starts the cycle, so the first advance happens as soon as the main
        // loop runs it.
        handler.post(switchRunnable);

        TextView start = findViewById(R.id.bt_start);
        start.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        start.setOnClickListener(new BTracksPromoPlayListener(BTracksPromoActivity.this));

        TextView description = findViewById(R.id.tv_description);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP,descriptionTextSize);
        String desc = "Play along original backing tracks with <b>'Live Notes'</b> mode.<br><br>You can see the chord progression of the track along any scale you select. So you can hit the right notes!";
        description.setText(Html.fromHtml(desc));

        String subtitle = "Want to be great\nat soloing?";
        SpannableString spannableStringSubtitle = new SpannableString(subtitle);
        // The indices are hard-coded against this exact text. Bold covers 11 up to 16 ("great"),
        // and red covers 20 up to 27 ("soloing"), leaving out the question mark. Editing the
        // string means recomputing both ranges.
        spannableStringSubtitle.setSpan(new StyleSpan(Typeface.BOLD), 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringSubtitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purchase_red_color)), 20, 27, 0);
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);
        tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize);
        tvSubtitle.setText(spannableStringSubtitle, TextView.BufferType.SPANNABLE);

    }

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            viewSwitcher.showNext();
            // Each run schedules the next one a second later. ViewAnimator's showNext wraps from
            // the last child back to the first, so the cycle repeats indefinitely.
            handler.postDelayed(switchRunnable, 1000);
        }
    };

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The transition is overridden after super, so the closing activity uses slide_out instead
        // of the default animation.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the loop from calling showNext on a destroyed
        // activity's views. It also keeps the handler's queue from holding a reference to the
        // activity.
        handler.removeCallbacks(switchRunnable);
        super.onDestroy();
    }
}
