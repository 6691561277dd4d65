/*
 * Sells track-splitter access. onCreate styles the header, binds the views, registers this
 * screen's purchase listener on the PurchaseManager singleton, shows a progress bar, then asks the
 * billing client asynchronously for the details of in-app product "200". The details reach
 * ProductDetailsCallback, and purchase updates reach PurchaseUpdateListener, both built with this
 * activity. onDestroy unregisters the listener.
 */
package com.zallatix.backtrackit.splittrack;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.analytics.Analytics;
import app.splittrack.PurchaseUpdateListener;
import app.splittrack.BuyButtonClickListener;
import app.splittrack.ProductDetailsCallback;
import app.billing.PurchaseManager;
import app.parser.table.DisplayUtils;

public class TrackSplitterPurchaseActivity extends AppCompatActivity {

    public View progressBar;
    public TextView messageTextView;
    public TextView noteTitleTextView;
    public TextView descriptionTextView;
    public TextView priceTextView;
    public TextView noteTextView;
    public TextView buyTextView;
    public TextView creditsDescriptionTextView;
    public View creditView;

    public ProductDetails billingClient;

    /**
     * Built once per activity around this instance. onCreate registers it with PurchaseManager and
     * onDestroy clears it.
     */
    public final PurchaseManager.PurchaseListener purchaseListener = new PurchaseUpdateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_splitter_purchase);
        // The status bar takes the header background colour. The header is then sized to a fifth
        // of the screen height, for example 400 px on a 2000 px tall screen.
        DisplayUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.purchase_header_background));
        ((LinearLayout) findViewById(R.id.header)).getLayoutParams().height = (int) (BacktrackitApp.get().getScreenHeight() / 5.0);

        final TextView headerTitle = findViewById(R.id.tv_backtrackit_title);
        final String headerString = "BACKTRACKIT";
        final SpannableString ss = new SpannableString(headerString);
        // Indices 8 to 11 cover "KIT" in "BACKTRACKIT", which gets the purchase red colour while
        // the rest keeps the view's colour.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purchase_red_color)), 8, 11, 0);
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

        // Shown before the product query starts.
        progressBar.setVisibility(View.VISIBLE);

        // The singleton keeps one listener, so it is registered before the query; the most
        // recently created purchase screen receives purchase updates.
        PurchaseManager.getInstance(this).listener = purchaseListener;
        PurchaseManager purchaseManager = PurchaseManager.getInstance(this);
        ProductDetailsCallback responseListener = new ProductDetailsCallback(this);
        // Query the details of the in-app product "200"
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("200");
        // "inapp" marks a one-time in-app product rather than a subscription.
        productBuilder.setProductType("inapp");
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(productBuilder.build());
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(productList);
        QueryProductDetailsParams params = paramsBuilder.build();
        // Asynchronous: the result arrives later in ProductDetailsCallback, not on return.
        purchaseManager.billingClient.queryProductDetailsAsync(params, responseListener);
        Analytics.logEvent(this, "Track Splitter Purchase Opened");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the singleton's listener even if another screen registered its own after
        // this one.
        PurchaseManager.getInstance(this).listener = null;
    }
}
