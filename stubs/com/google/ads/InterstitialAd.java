/*
 * Stand-in for the legacy AdMob SDK's interstitial: a loaded ad shows as a blank dialog. A tap on
 * it counts as leaving the app and closes it.
 */
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class InterstitialAd implements Ad {
    private final Activity activity;
    private final String adUnitId;
    private AdListener listener;
    /**
     * This stub keeps the ready state to itself, unlike the AdMob SDK's InterstitialAd, which lets
     * callers read it through isReady().
     */
    private boolean ready = false;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(this, adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public void show() {
        if (!ready) return;
        ready = false;
        final Dialog dialog = new Dialog(activity);
        View blank = new View(activity);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeaveApplication(InterstitialAd.this);
                dialog.dismiss();
            }
        });
        dialog.setContentView(blank);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onDismissScreen(InterstitialAd.this);
            }
        });
        dialog.show();
        if (listener != null) listener.onPresentScreen(this);
    }
}
