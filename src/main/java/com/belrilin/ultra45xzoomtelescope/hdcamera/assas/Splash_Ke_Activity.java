/*
 * Shows a full-screen start screen with a start button, a purchase button, a banner ad and an
 * interstitial ad. The start button goes on to the camera screen, or to the permission screen if
 * the CAMERA permission has not been granted, and then tries to show the interstitial. The boolean
 * "value" in the "HayYaNahe" preferences is the state shared by all of this: it defaults to true,
 * meaning ads are shown. onProductPurchased writes false, and banner() and displayInterstitial()
 * read it. The BillingProcessor is created in onCreate, gets purchase results through
 * onActivityResult and is released in onDestroy.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera.assas;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belrilin.ultra45xzoomtelescope.hdcamera.MainActivity;
import com.belrilin.ultra45xzoomtelescope.hdcamera.R;
import com.belrilin.ultra45xzoomtelescope.hdcamera._Permissions_Activity;

public class Splash_Ke_Activity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    Button startButton;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // have to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // REMOVE TITLE BAR TOP ACTIVITIES
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);                                  // FULLSCREEN

        setContentView(R.layout.activity_splash);
        mAdView = findViewById(R.id.ad);

        // This activity is passed as the handler, so billing events come back through
        // onProductPurchased and the other IBillingHandler methods below.
        bp = new BillingProcessor(this, "YOUR_BASE64_LICENSE_KEY", this);
        bp.initialize();

        startButton = findViewById(R.id.startKaro);
        inapp = findViewById(R.id.inapp);

        // The interstitial is loaded once here and loaded again each time one is closed, so a
        // fresh ad is usually ready when displayInterstitial is next called.
        mInterAds = new InterstitialAd(this);
        mInterAds.setAdUnitId(getResources().getString(R.string.Intertitial));
        requestNewInterstitial();

        mInterAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next activity is started first, and the interstitial, if loaded and ads are
                // enabled, then appears over it.
                openMainActivity();
                displayInterstitial();
            }
        });

        inapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase flow returns through onActivityResult, where
                // bp.handleActivityResult dispatches to onProductPurchased on success.
                bp.purchase(Splash_Ke_Activity.this, "com.belrilin.ultra45xzoomtelescope.hdcamera");
            }
        });

    }


    private void openMainActivity() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The destination depends on the CAMERA permission: granted opens MainActivity, otherwise
        // _Permissions_Activity.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Splash_Ke_Activity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Splash_Ke_Activity.this, _Permissions_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once: "Yes" finishes this activity, and
        // "No" tries the interstitial and closes the dialog.
        AlertDialog.Builder exitAlert = new AlertDialog.Builder(this);
        exitAlert.setMessage("Are you sure want to exit");
        exitAlert.setCancelable(true);
        exitAlert.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                });

        exitAlert.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        displayInterstitial();
                        dialog.cancel();

                    }
                });

        exitAlert.create().show();
    }

    InterstitialAd mInterAds;

    private void displayInterstitial() {
        SharedPreferences prefs1 = getApplication().getSharedPreferences("HayYaNahe", MODE_PRIVATE);
        // A missing key reads as true, so ads stay on until a purchase has stored false.
        Boolean hideads = prefs1.getBoolean("value", true);
        if (hideads) {
            if (mInterAds.isLoaded()) {
                mInterAds.show();
            }
        }
    }


    // in App Purchase
    Button inapp;
    BillingProcessor bp;
    static final String ITEM_SKU = "com.belrilin.ultra45xzoomtelescope.hdcamera";

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // provision the in-app purchase to the user
        inapp.setVisibility(View.INVISIBLE);
        // commit() writes synchronously, so the next banner() or displayInterstitial() call
        // already sees false and hides ads.
        mAdView.setVisibility(View.GONE);
        SharedPreferences sp = getSharedPreferences("HayYaNahe",
                MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("value", false);
        editor.commit();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // handleActivityResult returns true when the result belongs to a billing flow; every other
        // result goes to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on every resume keeps the banner and purchase button in step with the ad
        // flag.
        banner();
    }

    @Override
    public void onDestroy() {
        // bp is released before the activity goes away so the billing connection is not left open.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    public void banner() {
        SharedPreferences prefs = getApplication().getSharedPreferences("HayYaNahe", MODE_PRIVATE);
        Boolean hideads = prefs.getBoolean("value", true);
        // With ads on, the purchase button is shown and a banner request is made; with ads off,
        // only the purchase button is hidden.
        if (hideads) {
            inapp.setVisibility(View.VISIBLE);
            AdRequest adRequestB = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {

                }
            });
            mAdView.loadAd(adRequestB);
        } else {
            inapp.setVisibility(View.INVISIBLE);
        }
    }

    private void requestNewInterstitial() {
        // Each load uses a newly built default request.
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterAds.loadAd(adRequest);
    }

}
