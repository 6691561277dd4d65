/*
 * Shows the premium purchase page. onCreate reads the onboarding flag and source label from the
 * arguments and logs the page opening. onCreateView builds the header, close button, logo and
 * review carousel, relying on the onboarding flag set earlier. onViewCreated shows the progress
 * bar, installs this fragment's purchase listener on the shared PurchaseManager and asks the
 * billing client for details of two in-app products, with the answer going to a
 * BillingListenerAdapter. The two bind methods fill the offer cards from a TrackWrapper, and
 * onDestroyView removes the listener again.
 */
package app.purchase;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.billing.PurchaseManager;
import app.billing.ToastHelper;
import app.model.TrackWrapper;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;

public class PurchaseFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public View purchasesContainer;
    public View progressBar;
    public ViewGroup premiumOfferContainer, premiumPlusOfferContainer;
    public TextView closeButton;
    /**
     * This is set from the remote track splitter switch in onCreate, and it decides whether both
     * offer cards list the track splitter row.
     */
    public boolean hasPremium = false;
    /**
     * Read from the arguments in onCreate, before onCreateView uses it for the close button text
     * and for hiding the header title, line and icon.
     */
    public boolean isInOnboarding = false;
    /**
     * The source label from the arguments, sent with each event logged through trackEvent when it
     * is not null.
     */
    public String from = null;
    public List<TrackWrapper> offers;
    /**
     * There is one listener per fragment, installed on PurchaseManager in onViewCreated and
     * cleared in onDestroyView.
     */
    public final PurchaseManager.PurchaseListener purchaseListener = new PurchasesListenerAdapter(this);

    /**
     * Fills the premium card. The track splitter row follows hasPremium, and the check-6 row is
     * always hidden here, while the premium plus card shows it. A selected offer shows its
     * formatted one-time price followed by a space and the remote sale message, plus an enabled
     * button wired to a PremiumClickListener for this offer. Otherwise the price is hidden and the
     * button is disabled, dimmed to 0.25 alpha and labelled upgraded.
     */
    public final void bindPremiumOffer(final TrackWrapper premiumOffer) {
        TextView priceTextView = premiumOfferContainer.findViewById(R.id.priceTextView);
        View check6Icon = premiumOfferContainer.findViewById(R.id.iv_check_6);
        TextView tv6 = premiumOfferContainer.findViewById(R.id.tv_6);
        TextView upgradeLayout = premiumOfferContainer.findViewById(R.id.upgradeButton);
        TextView descriptionTextView = premiumOfferContainer.findViewById(R.id.descriptionTextView);


        View track_splitter_icon = premiumOfferContainer.findViewById(R.id.iv_check_track_splitter);
        TextView tv_track_splitter = premiumOfferContainer.findViewById(R.id.tv_track_splitter);
        track_splitter_icon.setVisibility(hasPremium ? View.VISIBLE : View.GONE);
        tv_track_splitter.setVisibility(hasPremium ? View.VISIBLE : View.GONE);
        // hide elements for Premium package
        check6Icon.setVisibility(View.GONE);
        tv6.setVisibility(View.GONE);

        if (premiumOffer.selected) {
            String saleMessage = RemoteConfigHelper.getInstance().getConfig().getString("premium_sale_message");
            priceTextView.setText(getString(R.string.purchase_price, premiumOffer.track.getOneTimePurchaseOfferDetails().getFormattedPrice()) + " " + saleMessage);
            priceTextView.setVisibility(View.VISIBLE);
        } else {
            priceTextView.setVisibility(View.GONE);
        }

        if (!premiumOffer.selected) {
            upgradeLayout.setEnabled(false);
            upgradeLayout.setAlpha(0.25f);
            upgradeLayout.setText(getString(R.string.upgraded));
        } else {
            upgradeLayout.setEnabled(true);
            upgradeLayout.setAlpha(1f);
            upgradeLayout.setText(getString(R.string.upgrade));
            upgradeLayout.setOnClickListener(new PremiumClickListener(PurchaseFragment.this, premiumOffer));
            descriptionTextView.setText(getString(R.string.purchase_premium_offer_description));
        }
    }

    /**
     * Fills the premium plus card the same way as bindPremiumOffer, using its own sale message
     * key. The differences are that the check-6 row is always shown, the description is set
     * whether or not the offer is selected, and part of the title is colored.
     */
    public final void bindPremiumPlusOffer(final TrackWrapper premiumPlusOffer) {
        TextView priceTextView = premiumPlusOfferContainer.findViewById(R.id.priceTextView);
        View check6Icon = premiumPlusOfferContainer.findViewById(R.id.iv_check_6);
        TextView upgradeLayout = premiumPlusOfferContainer.findViewById(R.id.upgradeButton);
        TextView tv6 = premiumPlusOfferContainer.findViewById(R.id.tv_6);

        TextView descriptionTextView = premiumPlusOfferContainer.findViewById(R.id.descriptionTextView);
        TextView titleTextView = premiumPlusOfferContainer.findViewById(R.id.titleTextView);

        View track_splitter_icon = premiumPlusOfferContainer.findViewById(R.id.iv_check_track_splitter);
        TextView tv_track_splitter = premiumPlusOfferContainer.findViewById(R.id.tv_track_splitter);

        track_splitter_icon.setVisibility(hasPremium ? View.VISIBLE : View.GONE);
        tv_track_splitter.setVisibility(hasPremium ? View.VISIBLE : View.GONE);

        check6Icon.setVisibility(View.VISIBLE);
        tv6.setVisibility(View.VISIBLE);
        if (premiumPlusOffer.selected) {
            String saleMessage = RemoteConfigHelper.getInstance().getConfig().getString("premium_plus_sale_message");
            priceTextView.setText(getString(R.string.purchase_price, premiumPlusOffer.track.getOneTimePurchaseOfferDetails().getFormattedPrice()) + " " + saleMessage);
            priceTextView.setVisibility(View.VISIBLE);
        } else {
            priceTextView.setVisibility(View.GONE);
        }
        if (!premiumPlusOffer.selected) {
            upgradeLayout.setEnabled(false);
            upgradeLayout.setAlpha(0.25f);
            upgradeLayout.setText(getString(R.string.upgraded));
        } else {
            upgradeLayout.setEnabled(true);
            upgradeLayout.setAlpha(1f);
            upgradeLayout.setText(getString(R.string.upgrade));
            upgradeLayout.setOnClickListener(new PremiumPlusClickListener(PurchaseFragment.this, premiumPlusOffer));
        }
        descriptionTextView.setText(getString(R.string.purchase_premiumplus_offer_description));

        String premiumPlusTitle = getString(R.string.premium_plus_offer_title);
        SpannableString string1 = new SpannableString(premiumPlusTitle);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.purchase_premium_plus_color));
        // The span end is exclusive, so characters 8 through 11 take the premium plus color. The
        // title string must be at least 12 characters long, or setSpan throws.
        string1.setSpan(redSpan, 8, 12, 0);
        titleTextView.setText(string1, TextView.BufferType.SPANNABLE);
    }

    /**
     * Picks the close button text. Outside onboarding it is Close; during onboarding it is
     * Continue for a paid user and Continue as Free User otherwise.
     */
    public final void updateCloseButton() {
        String closeText;
        if (isInOnboarding) {
            if (!BacktrackitApp.get().isPaidUser()) {
                closeText = "Continue as Free User";
                closeButton.setText(closeText);
            } else {
                closeText = "Continue";
                closeButton.setText(closeText);
            }
        } else {
            closeText = "Close";
            closeButton.setText(closeText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_purchase_page, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        premiumOfferContainer = view.findViewById(R.id.premium_offer_container);
        premiumPlusOfferContainer = view.findViewById(R.id.premium_plus_offer_container);


        purchasesContainer = view.findViewById(R.id.purchases_container);
        closeButton = view.findViewById(R.id.bottom_close_button);
        // This needs isInOnboarding, which onCreate has already set from the arguments.
        updateCloseButton();

        closeButton.setOnClickListener(new FinishOnboardingClickListener(PurchaseFragment.this));

        ImageView logoIv = view.findViewById(R.id.header_image);

        RequestOptions options = new RequestOptions()
                .centerCrop();

        // Loads the promo drawable through Glide by resource URI, center-cropped into the header
        // image.
        Glide.with(PurchaseFragment.this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/premium_promo"))
                .apply(options)
                .into(logoIv);


        TextView backtrackitTitleTV = view.findViewById(R.id.tv_backtrackit_title);

        SpannableString string1 = new SpannableString("BACKTRACKIT");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.purchase_red_color));
        // Colors characters 8 to 10, the last three of the eleven-letter title, since the span end
        // 11 is exclusive.
        string1.setSpan(redSpan, 8, 11, 0);
        backtrackitTitleTV.setText(string1, TextView.BufferType.SPANNABLE);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The listener receives both the logo and the scroll view and is called on every scroll
        // change.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new LogoParallaxListener(logoIv, scrollView));

        ViewPager reviewViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        CircleIndicator circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);

        // This array fixes the carousel order, whatever order the constants are declared in within
        // ReviewData.
        ReviewData[] reviews = new ReviewData[]{ReviewData.LOVE_THIS_APP_REVIEW, ReviewData.AMAZING_TRACKS_REVIEW,
                ReviewData.FIVE_YEARS_REVIEW, ReviewData.SIMPLE_TO_USE_REVIEW,
                ReviewData.BEST_APP_REVIEW, ReviewData.AWESOME_APP_REVIEW};
        reviewViewPager.setAdapter(new ReviewPagerAdapter(getContext(), reviews));
        // The 16 dp gap is converted to pixels by ToastHelper.dpToPx, then truncated to an int.
        int pageMargin = (int) ToastHelper.dpToPx(16f, getContext());
        reviewViewPager.setPageMargin(pageMargin);
        // The indicator is attached after the adapter is set, so it can see the six pages.
        circleIndicator.setViewPager(reviewViewPager);

        if (isInOnboarding) {
            view.findViewById(R.id.tv_backtrackit_title).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.backtrackit_icon).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener so that the shared manager keeps no reference to this fragment once
        // its view is gone.
        PurchaseManager.getInstance(getContext()).listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar is shown as soon as the view exists, before product details are
        // requested.
        progressBar.setVisibility(View.VISIBLE);
        // The listener is installed before the product query is sent.
        PurchaseManager.getInstance(getContext()).listener = purchaseListener;

        PurchaseManager purchaseManager = PurchaseManager.getInstance(getContext());
        BillingListenerAdapter billingListener = new BillingListenerAdapter(this);
        // Query the details of the two in-app products
        QueryProductDetailsParams.Product firstProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("119")
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        QueryProductDetailsParams.Product secondProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("120")
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(firstProduct, secondProduct);
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        // The query is asynchronous, and its answer goes to billingListener rather than back to
        // this method.
        purchaseManager.billingClient.queryProductDetailsAsync(params, billingListener);
    }

    public final void trackEvent(String eventName) {
        // The from key is added only when a source label was passed, so events from a page opened
        // without one carry an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (this.from != null)
            hashMap.put("from", from);
        Analytics.logEvent(getContext(), eventName, hashMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read here, before any view exists, so both offer cards use the same value.
        hasPremium = RemoteConfigHelper.getInstance().isTrackSplitterEnabled();
        Bundle arguments = getArguments();
        // Without arguments, isInOnboarding stays false and from stays null, which gives a Close
        // button and events without a source.
        if (arguments != null) {
            isInOnboarding = arguments.getBoolean("isInOnboarding", false);
            from = arguments.getString("from");
        }
        trackEvent("Open Premium Page");
    }
}
