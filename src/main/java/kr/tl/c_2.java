/*
 * Talks to the Play Store's in-app billing service, API version 3, for "inapp" products. The
 * constructor starts an asynchronous bind, and each call made before onServiceConnected, or after
 * a disconnect, finds service null and returns false, an empty array or nothing. A purchase goes
 * from the buy overload, which launches the store's intent with request code h, to the result
 * overload, which must be fed the activity's results and calls AppActivity.onPayCb after checking
 * response codes and the RSA signature against licenseKey. b lists owned purchases and the
 * String[] overload consumes them.
 */
package kr.tl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;

/** Google Play in-app billing, version 3, over the Play Store's bound billing service. */
public class c_2 {
    private static final String TAG = "c_2";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE = "inapp";

    /** The buy flow's request code. */
    public int h = 10001;

    private final AppActivity activity;
    private final String licenseKey;
    /**
     * Set and cleared from the ServiceConnection callbacks: null until the bind completes and
     * again after a disconnect.
     */
    private IInAppBillingService service;

    public c_2(AppActivity activity, String licenseKey) {
        this.activity = activity;
        this.licenseKey = licenseKey;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package sends the bind intent to the Play Store only, as the platform needs
        // for service intents.
        intent.setPackage("com.android.vending");
        activity.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** Whether the store lists the product. */
    public boolean a(String sku) throws RemoteException, JSONException {
        if (service == null) {
            return false;
        }
        Bundle query = new Bundle();
        // putStringArrayList takes an ArrayList, hence the copy of the one-element list.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Collections.singletonList(sku)));
        Bundle details = service.getSkuDetails(API_VERSION, activity.getPackageName(), ITEM_TYPE, query);
        ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
        // RESPONSE_CODE 0 is the billing API's OK; any other code or a missing list counts as not
        // listed.
        if (details.getInt("RESPONSE_CODE") != 0 || list == null) {
            return false;
        }
        for (String item : list) {
            // Each entry is a JSON string, matched on productId rather than taking a non-empty
            // list as a yes.
            if (sku.equals(new JSONObject(item).optString("productId"))) {
                return true;
            }
        }
        return false;
    }

    /** Starts the buy flow for the product, its result coming back with request code h. */
    public boolean a(Activity act, String sku, String payload)
            throws RemoteException, JSONException, IntentSender.SendIntentException {
        if (service == null) {
            return false;
        }
        // The payload goes to the store and comes back in the purchase data as developerPayload;
        // the package is taken from act here.
        Bundle buy = service.getBuyIntent(API_VERSION, act.getPackageName(), sku, ITEM_TYPE, payload);
        PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
        if (buy.getInt("RESPONSE_CODE") != 0 || buyIntent == null) {
            return false;
        }
        // The empty fill-in intent and zero flags leave the store's intent unchanged; the result
        // comes to onActivityResult with code h.
        act.startIntentSenderForResult(buyIntent.getIntentSender(), h, new Intent(), 0, 0, 0);
        return true;
    }

    /** The buy flow's result: paid only when the purchase data's signature verifies. */
    public void a(int requestCode, int resultCode, Intent data) throws JSONException {
        if (requestCode != h) {
            return;
        }
        // A cancelled flow may deliver no data, so both values fall back to null and are still
        // passed on.
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Conditions are checked in order and stop at the first false: RESULT_CANCELED with null
        // data gives paid false without parsing, while a RESULT_OK purchase signed with another
        // key gets through to verify and fails there. purchaseState 0 means purchased, a missing
        // RESPONSE_CODE extra counts as 0, and malformed purchase data throws JSONException before
        // onPayCb is called.
        boolean paid = resultCode == Activity.RESULT_OK && purchaseData != null
                && data.getIntExtra("RESPONSE_CODE", 0) == 0 && new JSONObject(purchaseData).optInt("purchaseState") == 0
                && verify(purchaseData, signature);
        activity.onPayCb(paid, purchaseData, signature);
    }

    /** The owned purchases, as a JSON array of {INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE}. */
    public String b() throws RemoteException, JSONException {
        JSONArray owned = new JSONArray();
        if (service == null) {
            return owned.toString();
        }
        // A null continuation token asks for the first page of owned purchases.
        Bundle purchases = service.getPurchases(API_VERSION, activity.getPackageName(), ITEM_TYPE, null);
        ArrayList<String> dataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatureList = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (purchases.getInt("RESPONSE_CODE") == 0 && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Pairs the i-th purchase data with the i-th signature.
                owned.put(new JSONObject().put("INAPP_PURCHASE_DATA", dataList.get(i))
                        .put("INAPP_DATA_SIGNATURE", signatureList.get(i)));
            }
        }
        return owned.toString();
    }

    /** Consumes each purchase token. */
    public void a(String[] purchaseTokens) {
        if (service == null) {
            return;
        }
        for (String token : purchaseTokens) {
            try {
                // A token that fails is logged and the loop moves on; the response code is only
                // logged, not returned.
                int response = service.consumePurchase(API_VERSION, activity.getPackageName(), token);
                Log.i(TAG, "consume " + token + ": " + response);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean verify(String purchaseData, String signature) {
        try {
            // licenseKey must be the base64 of an X.509-encoded RSA public key.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the purchase JSON string exactly as received; getBytes uses the
            // platform default charset.
            verifier.update(purchaseData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "signature not verified: " + e);
            return false;
        }
    }
}
