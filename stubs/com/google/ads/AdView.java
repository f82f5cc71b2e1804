/*
 * Stand-in for the legacy AdMob SDK's banner view: a loaded ad is a blank grey banner. A tap on it is
 * the ad's click: the listener hears onPresentScreen, onLeaveApplication, then onDismissScreen.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends View implements Ad {
    private final String adUnitId;
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(this, adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        listener.onPresentScreen(AdView.this);
                        listener.onLeaveApplication(AdView.this);
                        listener.onDismissScreen(AdView.this);
                    }
                });
            }
        });
    }
}
