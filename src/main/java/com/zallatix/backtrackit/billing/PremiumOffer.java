/*
 * Pairs a billing SkuDetails with a flag: enabled offers get a price and an Upgrade button,
 * disabled ones show "Upgraded".
 */
package com.zallatix.backtrackit.billing;

import com.android.billingclient.api.SkuDetails;

public class PremiumOffer {
    public SkuDetails skuDetails;
    public boolean enabled;

    public PremiumOffer(SkuDetails skuDetails, boolean enabled) {
        this.skuDetails = skuDetails;
        this.enabled = enabled;
    }
}
