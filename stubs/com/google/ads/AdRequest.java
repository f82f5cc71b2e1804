/*
 * Stand-in for the legacy AdMob SDK's AdRequest. Loading an ad answers on the main thread: a blank
 * ad, or INVALID_REQUEST for an empty ad unit id.
 */
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST, NO_FILL }

    void load(final Ad ad, final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onFailedToReceiveAd(ad, ErrorCode.INVALID_REQUEST);
                } else {
                    onLoaded.run();
                    if (listener != null) listener.onReceiveAd(ad);
                }
            }
        });
    }
}
