/* Stand-in for the Adjust ad attribution SDK: the listener that receives the device's ad id. */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
