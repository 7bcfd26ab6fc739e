/*
 * Runs whole purchases against a local billing service bound in place of the Play Store and
 * signing with a key pair made per test, checking what reaches Lua handler 4. A paid purchase must
 * reach Lua with its data and stay owned until consumed; an unknown product, a cancelled flow, a
 * signature by another key and an unusable license key must each report false.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.util.Base64;

import com.android.vending.billing.LocalBillingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.List;

import kr.tl.c_2;

public class PurchaseTest extends GameTest {
    private AppActivity activity;
    private LocalBillingService store;
    private KeyPair keys;

    @Before
    public void openTheStore() throws Exception {
        // A fresh RSA pair: the store signs with the private half, and the helper verifies with
        // the public half encoded as base64 without line breaks.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        activity = launch();
        store = new LocalBillingService(activity);
        store.addProduct("gem100");
        store.setSigningKey(keys.getPrivate());
        // Binds to the Play Store package go to the local store, so the helper's bind reaches it.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        activity.mPayHelper = new c_2(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // The bind completes on the main looper, so idle() runs before any call that needs the
        // service.
        idle();
        AppActivity.setProductCb(4);
    }

    @Test
    public void paidPurchaseReachesLuaAndIsOwnedUntilConsumed() throws Exception {
        assertTrue(AppActivity.product("gem100", "order-1"));
        // The buy flow must start with the helper's own request code, which the result then
        // carries back.
        assertEquals(activity.mPayHelper.h, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        activity.onActivityResult(activity.mPayHelper.h, Activity.RESULT_OK, store.pay("gem100"));
        List<String> calls = lua();
        assertEquals(1, calls.size());
        // One call to handler 4 flagged true, then a JSON array whose first entry holds the
        // purchase data, with order-1 echoed as developerPayload.
        assertTrue(calls.get(0).startsWith("4:true--SamllNext--"));
        JSONObject sent = new JSONArray(calls.get(0).substring("4:true--SamllNext--".length())).getJSONObject(0);
        JSONObject purchase = new JSONObject(sent.getString("INAPP_PURCHASE_DATA"));
        assertEquals("gem100", purchase.getString("productId"));
        assertEquals("order-1", purchase.getString("developerPayload"));

        String token = purchase.getString("purchaseToken");
        JSONObject owned = new JSONArray(AppActivity.getExistProduct()).getJSONObject(0);
        assertEquals(sent.toString(), owned.toString());
        // Consuming the purchase token must empty the owned list.
        AppActivity.consumeProduct(token);
        assertEquals("[]", AppActivity.getExistProduct());
    }

    @Test
    public void unknownCancelledAndUnverifiedPurchasesAreRefused() throws Exception {
        assertFalse(AppActivity.product("gem999", "order-2"));

        // A cancelled flow with no data reports false with one empty entry.
        activity.onActivityResult(activity.mPayHelper.h, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("4:false--SamllNext--[{}]"), lua());

        // Signing with a key from another pair must fail verification even though the flow
        // succeeds.
        store.setSigningKey(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        assertTrue(AppActivity.product("gem100", "order-3"));
        activity.onActivityResult(activity.mPayHelper.h, Activity.RESULT_OK, store.pay("gem100"));
        assertTrue(lua().get(1).startsWith("4:false--SamllNext--"));

        // With this license key string the helper refuses even a purchase signed by the right key;
        // idle() lets its new bind connect.
        activity.mPayHelper = new c_2(activity, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        idle();
        store.setSigningKey(keys.getPrivate());
        activity.onActivityResult(activity.mPayHelper.h, Activity.RESULT_OK, store.pay("gem100"));
        assertTrue(lua().get(2).startsWith("4:false--SamllNext--"));
    }
}
