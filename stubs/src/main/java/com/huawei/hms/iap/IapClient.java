// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
// Billing: the cashier answers unpaid (-1) unless a test's own call sets paidWith, the key it then signs with.
package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IapClient {
    public static PrivateKey paidWith;
    /** Unconsumed purchases: {purchase data, its signature, purchase token, product id}. */
    public static final List<String[]> owned = new CopyOnWriteArrayList<>();
    /** Purchase tokens consumed. */
    public static final List<String> consumed = new CopyOnWriteArrayList<>();

    /** Adds an owned purchase of productId, signed with key; returns {purchase data, signature}. */
    public static String[] addOwned(String productId, String developerPayload, PrivateKey key) throws Exception {
        String token = UUID.randomUUID().toString();
        String data = new JSONObject().put("productId", productId).put("developerPayload", developerPayload)
                .put("purchaseToken", token).put("orderId", UUID.randomUUID().toString())
                .put("purchaseState", 0).toString();
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        String[] purchase = {data, Base64.encodeToString(signature.sign(), Base64.NO_WRAP), token, productId};
        owned.add(purchase);
        return purchase;
    }

    /** Fails with 60051 while a purchase of the same product is owned, else opens the cashier. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        for (String[] p : owned) {
            if (p[3].equals(req.getProductId())) {
                return Task.failed(new IapApiException(60051));
            }
        }
        Intent cashier = new Intent("com.huawei.hms.iap.cashier").putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.of(new PurchaseIntentResult(new Status(0, cashier)));
    }

    /** The cashier's answer to the request it was started with. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (paidWith == null) {
            return new PurchaseResultInfo(-1, null, null);
        }
        try {
            String[] p = addOwned(data.getStringExtra("productId"), data.getStringExtra("developerPayload"), paidWith);
            return new PurchaseResultInfo(0, p[0], p[1]);
        } catch (Exception e) {
            return new PurchaseResultInfo(-1, null, null);
        }
    }

    /**
     * The price type and paging are ignored: every owned purchase comes back at once, where the
     * real client filters by the request's price type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] p : owned) {
            data.add(p[0]);
            signatures.add(p[1]);
        }
        return Task.of(new OwnedPurchasesResult(data, signatures));
    }

    /** Fails with 60050 (not owned) for a token that no owned purchase has. */
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String[] p : owned) {
            if (p[2].equals(req.getPurchaseToken()) && owned.remove(p)) {
                consumed.add(p[2]);
                return Task.of(new ConsumeOwnedPurchaseResult());
            }
        }
        return Task.failed(new IapApiException(60050));
    }
}
