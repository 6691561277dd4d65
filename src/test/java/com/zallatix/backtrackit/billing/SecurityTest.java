/*
 * Checks that Security.verifyPurchase returns false for three inputs. The inputs are an empty
 * signature, empty purchase data, and a real SHA1withRSA signature over the data. That signature
 * is made with a key pair generated during the test.
 */
package com.zallatix.backtrackit.billing;

import static org.junit.Assert.assertFalse;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase signature check keeps its placeholder key: nothing verifies, nothing throws. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void noPurchaseVerifiesAgainstThePlaceholderKey() throws Exception {
        String data = "{\"productId\":\"119\",\"purchaseToken\":\"t\"}";
        assertFalse(Security.verifyPurchase(data, ""));
        assertFalse(Security.verifyPurchase("", "c2ln"));
        // The signature is well formed but made with a key the app has never held, so only the
        // app's own key can decide the result.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes());
        // NO_WRAP keeps the Base64 text on one line without line breaks, the form the check is
        // handed here.
        assertFalse(Security.verifyPurchase(data, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
    }
}
