package com.zallatix.backtrackit.billing;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void purchaseWithoutAValidSignatureIsRefused() {
        String data = "{\"productId\":\"119\",\"purchaseToken\":\"t\"}";
        assertFalse(Security.verifyPurchase(data, ""));
        boolean granted;
        try {
            granted = Security.verifyPurchase(data, "bm90IGEgc2lnbmF0dXJl");
        } catch (IllegalArgumentException noKey) {
            granted = false;
        }
        assertFalse(granted);
    }
}
