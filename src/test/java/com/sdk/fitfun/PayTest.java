/*
 * Covers payment: Pay starts the cashier at request code 6666, and its answer, or owned purchases
 * found later, are checked with the server and the pay key before being consumed. A purchase is
 * consumed only when it is signed with the key matching PAY_PUBLIC and belongs to an order the
 * server knows.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;
import com.plugin.fitfun.FitfunSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPairGenerator;

public class PayTest extends GameTestBase {
    /** Pays for gems60 and returns the cashier that the SDK starts. */
    private ShadowActivity.IntentForResult pay() throws Exception {
        FitfunSDK.Pay("", "", "Gems", "gems60", 6.0f);
        ShadowActivity.IntentForResult cashier = startedForResult();
        // 6666 is the request code the SDK uses for the cashier, and OnActivityResult must pass it
        // back.
        assertEquals(6666, cashier.requestCode);
        return cashier;
    }

    @Test
    public void paidPurchaseIsConfirmedByTheServerAndConsumed() throws Exception {
        startGame();
        login();
        // paidWith makes the cashier's answer a paid purchase signed with the pay key.
        IapClient.paidWith = payKey();
        ShadowActivity.IntentForResult cashier = pay();
        FitfunSDK.OnActivityResult(6666, Activity.RESULT_OK, cashier.intent);
        waitFor(() -> IapClient.consumed.size() == 1);
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void unpaidAnswerDeliversOwnedPurchasesOfOrdersTheServerKnows() throws Exception {
        startGame();
        login();
        ShadowActivity.IntentForResult cashier = pay();
        // The cashier intent's developerPayload ties this owned purchase to the order the server
        // created; element 2 of the returned array is what consumption records.
        String[] known = IapClient.addOwned("gems60", cashier.intent.getStringExtra("developerPayload"), payKey());
        // An order the server does not know must stay owned, so element 3 of the remaining entry
        // is still gems6.
        IapClient.addOwned("gems6", "no-such-order", payKey());
        FitfunSDK.OnActivityResult(6666, Activity.RESULT_OK, cashier.intent);
        waitFor(() -> IapClient.consumed.size() == 1);
        settle();
        assertEquals(known[2], IapClient.consumed.get(0));
        assertEquals("gems6", IapClient.owned.get(0)[3]);
    }

    @Test
    public void badSignatureIsNotDeliveredByTheReplacementAfterLogin() throws Exception {
        startGame();
        login();
        ShadowActivity.IntentForResult cashier = pay();
        KeyPairGenerator other = KeyPairGenerator.getInstance("RSA");
        // A fresh 512-bit key does not match PAY_PUBLIC, so this purchase's signature fails
        // verification.
        other.initialize(512);
        IapClient.addOwned("gems60", cashier.intent.getStringExtra("developerPayload"), other.generateKeyPair().getPrivate());
        // The second login runs the check of owned purchases again, and it still must not consume
        // the badly signed one.
        login();
        settle();
        assertTrue(IapClient.consumed.isEmpty());
    }

    @Test
    public void ownedProductFailsThePurchaseIntentAndIsConsumed() throws Exception {
        startGame();
        login();
        // gems60 is already owned, so Pay is expected to consume that purchase without ever
        // opening the cashier.
        String[] owned = IapClient.addOwned("gems60", "earlier-order", payKey());
        FitfunSDK.Pay("", "", "Gems", "gems60", 6.0f);
        waitFor(() -> IapClient.consumed.size() == 1);
        assertEquals(owned[2], IapClient.consumed.get(0));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }
}
