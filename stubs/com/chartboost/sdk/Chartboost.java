/*
 * Stand-in for the Chartboost SDK: caching an interstitial answers on the main thread (it fails
 * for an empty app id), and a cached one shows as a blank dialog. A tap on it is a click and
 * closes it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public final class Chartboost {
    public interface Listener {
        void onCached();

        void onCacheFailed();

        void onShown();

        void onClicked();

        void onClosed();
    }

    private static final Chartboost shared = new Chartboost();

    private Activity activity;
    private String appId;
    private Listener listener;
    private boolean cached = false;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    /**
     * The app signature is ignored, and a non-empty app id alone makes caching succeed, with no
     * network request, unlike the SDK, which fetches ads.
     */
    public void onCreate(Activity activity, String appId, String appSignature, Listener listener) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
        cached = false;
    }

    /**
     * These lifecycle calls only log here.
     */
    public void onStart(Activity activity) {
        Log.i("Chartboost", "session start");
    }

    public void onStop(Activity activity) {
        Log.i("Chartboost", "session stop");
    }

    public void onDestroy(Activity activity) {
        Log.i("Chartboost", "destroyed");
    }

    public void cacheInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cached = appId != null && !appId.isEmpty();
                if (cached) listener.onCached();
                else listener.onCacheFailed();
            }
        });
    }

    public void showInterstitial() {
        if (!cached) return;
        cached = false;
        final Dialog dialog = new Dialog(activity);
        View blank = new View(activity);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
                dialog.dismiss();
            }
        });
        dialog.setContentView(blank);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClosed();
            }
        });
        dialog.show();
        listener.onShown();
    }
}
