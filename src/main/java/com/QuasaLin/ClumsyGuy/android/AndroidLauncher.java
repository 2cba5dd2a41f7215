/*
 * Android host that runs the game inside a relative layout next to a banner ad view, and also acts
 * as the game's ActionResolver so game code can ask for an interstitial ad. onCreate builds the
 * game view, adds the ad view and sets up an interstitial whose listener shows each ad as soon as
 * it finishes loading. showAds either shows a loaded interstitial or starts loading one, and the
 * listener then shows it.
 */
package com.QuasaLin.ClumsyGuy.android;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.QuasaLin.ClumsyGuy.ClumsyGuy;
import com.QuasaLin.Helpers.ActionResolver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private View gameView;
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        RelativeLayout layout = new RelativeLayout(this);

        // Passing this activity as the ActionResolver lets game code call showAds without
        // depending on Android classes.
        gameView = initializeForView(new ClumsyGuy(this), config);
        layout.addView(gameView);

        adView = new AdView(this);
        layout.addView(adView);
        setContentView(layout);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }
        });

    }

    public void showAds(){
        // Ad calls are posted to the Android UI thread because game code runs on the libGDX render
        // thread. A call made while no ad is ready only sends a request, and onAdLoaded shows the
        // ad once it arrives.
        runOnUiThread(new Runnable() {
            public void run() {
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else{
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(interstitialRequest);
                }
            }
        });
    }
}
