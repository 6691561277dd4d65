package com.zallatix.backtrackit.splittrack;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.c.f_2;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import e.d.a.a.l_2;
import e.d.a.a.q;
import e.g.b.d.a_2;
import app.splittrack.PurchaseUpdateListener;
import app.splittrack.BuyButtonClickListener;
import app.splittrack.PurchasesUpdatedListener;
import app.billing.PurchaseManager;
import app.parser.table.DisplayUtils;

/**
 * Purchase screen for the track splitter. It shows a spinner and requests product details when it
 * opens.
 */
public class TrackSplitterPurchaseActivity extends f_2 {

    public View progressBar;
    public TextView messageTextView;
    public TextView noteTitleTextView;
    public TextView descriptionTextView;
    public TextView priceTextView;
    public TextView noteTextView;
    public TextView buyTextView;
    public TextView creditsDescriptionTextView;
    public View creditView;

    public l_2 billingClient;

    public final PurchaseManager.PurchaseListener purchaseListener = new PurchaseUpdateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_splitter_purchase);
        DisplayUtils.setStatusBarColor(this, b.i.d.a_2.c_2.a(this, R.color.purchase_header_background));
        ((LinearLayout) findViewById(R.id.header)).getLayoutParams().height = (int) (BacktrackitApp.screenSize.getHeight() / 5.0);

        final TextView headerTitle = findViewById(R.id.tv_backtrackit_title);
        final String headerString = "BACKTRACKIT";
        final SpannableString ss = new SpannableString(headerString);
        // Characters 8 to 11 of "BACKTRACKIT" are "KIT", so only those three letters get the red
        // colour.
        ss.setSpan(new ForegroundColorSpan(b.i.d.a_2.c_2.a(this, R.color.purchase_red_color)), 8, 11, 0);
        headerTitle.setText(ss, TextView.BufferType.SPANNABLE);

        messageTextView = findViewById(R.id.messageTextView);
        noteTitleTextView = findViewById(R.id.noteTitleTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        noteTextView = findViewById(R.id.noteTextView);
        progressBar = findViewById(R.id.progressBar);
        creditView = findViewById(R.id.creditView);
        buyTextView = findViewById(R.id.buyTextView);
        buyTextView.setOnClickListener(new BuyButtonClickListener(this));
        creditsDescriptionTextView = findViewById(R.id.creditsDescription);
        priceTextView = findViewById(R.id.priceTextView);

        progressBar.setVisibility(View.VISIBLE);

        // The manager is a shared singleton with a single listener slot. This screen takes it here
        // and clears it in onDestroy so the manager stops holding the activity.
        PurchaseManager.getInstance(this).listener = purchaseListener;
        PurchaseManager purchaseManager = PurchaseManager.getInstance(this);
        PurchasesUpdatedListener responseListener = new PurchasesUpdatedListener(this);
        // Query the details of the in-app product "200"
        q.b_2.a_2 productBuilder = new q.b_2.a_2();
        productBuilder.a = "200";
        productBuilder.b = "inapp";
        e.g.c.b.t productList = e.g.c.b.t.u(productBuilder.a());
        q.a_2 paramsBuilder = new q.a_2();
        paramsBuilder.a(productList);
        q params = new q(paramsBuilder);
        purchaseManager.billingClient.a(params, responseListener);
        a_2.m0(this, "Track Splitter Purchase Opened");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PurchaseManager.getInstance(this).listener = null;
    }
}
