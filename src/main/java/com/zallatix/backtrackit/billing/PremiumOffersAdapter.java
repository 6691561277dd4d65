/*
 * Shows purchase offers in a RecyclerView. Position 0 gets the premium page layout and every later
 * position the premium-plus layout, each bound from a PremiumOffer. The constructor loads the
 * check drawables, a red color and two RemoteConfigHelper sale messages once, and the inner view
 * holders read them. Binding goes through the abstract ViewHolder, which sets the price line; the
 * subclass then sets the check icons, the upgrade button state and the description. A tap on an
 * enabled button calls the listener method for that tier with the offer's SkuDetails.
 */
package com.zallatix.backtrackit.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumOffersAdapter extends RecyclerView.Adapter<PremiumOffersAdapter.ViewHolder> {

    /**
     * Which method is called depends on the view holder type, not on anything in the SkuDetails.
     */
    public interface PremiumOffersListener {
        void onPremiumUpgradeClicked(SkuDetails skuDetails);
        void onPremiumPlusUpgradeClicked(SkuDetails skuDetails);
    }

    /**
     * Any type other than PREMIUM_VIEW_TYPE gets the premium-plus layout.
     */
    private static final int PREMIUM_VIEW_TYPE = 1;
    private static final int PREMIUM_PLUS_VIEW_TYPE = PREMIUM_VIEW_TYPE + 1;

    private final LayoutInflater inflater;
    /**
     * Offers in display order; index 0 must be the premium tier, because getItemViewType decides
     * by position alone.
     */
    private final List<PremiumOffer> skuDetails;
    private final PremiumOffersListener premiumOffersListener;
    private final Drawable goldCheck;
    private final Drawable greenCheck;
    /**
     * Read once here, so remote config changes made later do not reach an adapter that is already
     * built.
     */
    private final String premiumSaleMessage;
    private final String premiumPlusSaleMessage;
    private final int redColor;

    public PremiumOffersAdapter(Context context, List<PremiumOffer> skuDetails,
                                PremiumOffersListener premiumOffersListener) {
        this.inflater = LayoutInflater.from(context);
        this.skuDetails = skuDetails;
        this.premiumOffersListener = premiumOffersListener;
        goldCheck = ContextCompat.getDrawable(context, R.drawable.ic_gold_check_circle);
        greenCheck = ContextCompat.getDrawable(context, R.drawable.ic_green_check_circle);
        redColor = ContextCompat.getColor(context, R.color.purchase_red_color);
        premiumSaleMessage = RemoteConfigHelper.getInstance().getPremiumSaleMessage();
        premiumPlusSaleMessage = RemoteConfigHelper.getInstance().getPremiumPlusSaleMessage();
    }

    @Override
    public @NonNull
    PremiumOffersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PREMIUM_VIEW_TYPE) {
            View itemView = inflater.inflate(R.layout.layout_premium_page, parent, false);
            return new PremiumViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.layout_premiumplus_page, parent, false);
            return new PremiumPlusViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumOffersAdapter.ViewHolder holder, int position) {
        // Dispatch picks PremiumViewHolder.bind or PremiumPlusViewHolder.bind, and each calls
        // super.bind first for the price line.
        holder.bind(skuDetails.get(position));
    }

    @Override
    public int getItemCount() {
        return skuDetails.size();
    }

    /**
     * Parses productId from the SKU's original JSON; returns null after printing the stack trace
     * when parsing fails or the key is absent.
     */
    private String getProductId(SkuDetails skuDetails) {
        String productId = null;
        try {
            JSONObject obj = new JSONObject(skuDetails.getOriginalJson());
            productId = obj.getString("productId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productId;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a two-offer list gives types 1 and 2; a third offer at position 2 would also
        // get the premium-plus layout.
        if (position == 0) {
            return PREMIUM_VIEW_TYPE;
        } else {
            return PREMIUM_PLUS_VIEW_TYPE;
        }
    }

    /**
     * Inner (non-static) so the subclasses can read the adapter's drawables, color and sale
     * messages. Both layouts must contain every id that bind uses, or those fields are null.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        final TextView priceTextView;
        final TextView titleTextView;
        final ImageView check_1_2, check_2_2, check_3_2, check_4_2, check_5_2;
        final Button upgradeButton;
        final TextView exportTextView;
        final TextView descriptionTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            priceTextView = itemView.findViewById(R.id.priceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            check_1_2 = itemView.findViewById(R.id.iv_check_1_2);
            check_2_2 = itemView.findViewById(R.id.iv_check_2_2);
            check_3_2 = itemView.findViewById(R.id.iv_check_3_2);
            check_4_2 = itemView.findViewById(R.id.iv_check_4_2);
            check_5_2 = itemView.findViewById(R.id.iv_check_5_2);
            upgradeButton = itemView.findViewById(R.id.upgradeButton);
            exportTextView = itemView.findViewById(R.id.tv_5);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        }

        /**
         * Enabled offers show the purchase_price string formatted with the SKU price, then a space
         * and the tier's sale message; disabled offers get an empty price line.
         */
        void bind(PremiumOffer premiumOffer) {
            if (premiumOffer.enabled) {
                priceTextView.setText(priceTextView.getContext().getString(
                        R.string.purchase_price, premiumOffer.skuDetails.getPrice()) + " " + getSaleMessage());
            } else {
                priceTextView.setText("");
            }
        }

        /**
         * Supplies the tier's remote-config sale message that is appended after the price.
         */
        abstract String getSaleMessage();
    }

    public class PremiumViewHolder extends ViewHolder {

        public PremiumViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bind(PremiumOffer premiumOffer) {
            super.bind(premiumOffer);

            // Premium uses green checks for the first four rows and hides the fifth row and its
            // export label, which the plus tier shows.
            check_1_2.setImageDrawable(greenCheck);
            check_2_2.setImageDrawable(greenCheck);
            check_3_2.setImageDrawable(greenCheck);
            check_4_2.setImageDrawable(greenCheck);
            check_5_2.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);

            // Each branch sets enabled, alpha and text explicitly, because a recycled holder may
            // still carry a previous offer's values.
            if (!premiumOffer.enabled) {
                upgradeButton.setEnabled(false);
                upgradeButton.setAlpha(0.25f);
                upgradeButton.setText("Upgraded");
            } else {
                upgradeButton.setEnabled(true);
                upgradeButton.setAlpha(1f);
                upgradeButton.setText("Upgrade");
                upgradeButton.setOnClickListener(view ->
                        premiumOffersListener.onPremiumUpgradeClicked(premiumOffer.skuDetails));
                String description = premiumOffer.skuDetails.getDescription();
                // An empty description keeps whatever text the view already shows; disabled offers
                // never touch the description.
                if (!description.isEmpty()) {
                    descriptionTextView.setText(description);
                }
            }
        }

        @Override
        String getSaleMessage() {
            return premiumSaleMessage;
        }
    }

    public class PremiumPlusViewHolder extends ViewHolder {

        public PremiumPlusViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bind(PremiumOffer premiumOffer) {
            super.bind(premiumOffer);

            // The plus tier uses gold checks and makes the fifth row and export label visible
            // again.
            check_1_2.setImageDrawable(goldCheck);
            check_2_2.setImageDrawable(goldCheck);
            check_3_2.setImageDrawable(goldCheck);
            check_4_2.setImageDrawable(goldCheck);
            check_5_2.setVisibility(View.VISIBLE);
            exportTextView.setVisibility(View.VISIBLE);

            if (!premiumOffer.enabled) {
                upgradeButton.setEnabled(false);
                upgradeButton.setAlpha(0.25f);
                upgradeButton.setText("Upgraded");
            } else {
                upgradeButton.setEnabled(true);
                upgradeButton.setAlpha(1f);
                upgradeButton.setText("Upgrade");
                upgradeButton.setOnClickListener(view ->
                        premiumOffersListener.onPremiumPlusUpgradeClicked(premiumOffer.skuDetails));
            }

            // The plus tier always shows this fixed sentence instead of the SKU description,
            // whether or not the offer is enabled.
            String fullDescription = "Become a 'BACKTRACKIT Endorsed Musician'. Record and post your own performances over the backing tracks.";

            SpannableString spannable = new SpannableString(fullDescription);
            // Offsets index into fullDescription: 9 to 40 spans the quoted 'BACKTRACKIT Endorsed
            // Musician', quotes included, made bold and white, and 18 to 21 colors "KIT" red.
            // Editing the sentence shifts these offsets.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 9, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 9, 40, 0);
            spannable.setSpan(new ForegroundColorSpan(redColor), 18, 21, 0);

            descriptionTextView.setText(spannable, TextView.BufferType.SPANNABLE);

        }

        @Override
        String getSaleMessage() {
            return premiumPlusSaleMessage;
        }
    }
}
