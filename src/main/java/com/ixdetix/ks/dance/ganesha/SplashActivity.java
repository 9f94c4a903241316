/*
 * Runs the start-up gate: it holds the system splash screen, waits, then decides whether to go
 * straight to StartActivity or first gather ad consent and show an interstitial. After a 1 s delay
 * and a further 5 s, a purchase flag, network state and IsGooglePlayUser choose the path. Buyers,
 * offline users and the rest wait 3 s more and go home without ads. Others go through the User
 * Messaging Platform consent update and, when needed, its form, with results stored through
 * FastSave. The ad path loads an AdMob interstitial and opens StartActivity beneath it, while
 * Ad_Show makes the timed fallbacks do nothing once a path has opened StartActivity.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {
    String TAG = "SplashActivity :";
    /**
     * Seconds the no-ads path waits before opening StartActivity: 3 gives 3000 ms.
     */
    int waiting_second = 3;
    /**
     * True from the moment the interstitial load starts until StartActivity is opened. The 15 s
     * and 3 s fallbacks run HomeScreen only while it is still true.
     */
    boolean Ad_Show = false;
    boolean in_app_check = false;

    /**
     * Read by the splash screen's keep-on-screen condition. Only the consent-form path sets it to
     * false in this class; otherwise it stays true for the activity's life.
     */
    private boolean keepSplashOn = true;
    private final int SPLASH_API_DELAY = 1000;
    /**
     * Runs once from onCreate after 1000 ms and clears is_show_open_ad before the path decision
     * starts.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            EUGeneralHelper.is_show_open_ad = false;
            SplashActivity.this.SetView();
        }
    };

    AdRequest interstitial_adRequest;

    InterstitialAd ad_mob_interstitial;

    ConsentForm mConsentForm;
    ConsentInformation mConsentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate and before any view work, then kept on screen for as
        // long as keepSplashOn is true.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            public boolean shouldKeepOnScreen() {
                return SplashActivity.this.keepSplashOn;
            }
        });
        // A Handler created without a looper binds to the current thread's looper, which is the
        // main one here.
        new Handler().postDelayed(this.mRunnable, 1000);
    }

    /**
     * Reads the purchase flag at once but acts on it only after 5000 ms. A purchase saves
     * REMOVE_ADS and takes the no-ads path. Otherwise, being online with IsGooglePlayUser true
     * leads to consent, and every other case goes without ads. With the 1 s start and the 3 s
     * no-ads wait, a buyer reaches StartActivity about 9 s after onCreate.
     */
    private void SetView() {
        this.in_app_check = FireBaseInitializeApp.IsAdPurchased();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (SplashActivity.this.in_app_check) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    SplashActivity.this.ContinueWithoutAdsProcess();
                } else if (EUGeneralClass.isOnline(SplashActivity.this)) {
                    if (FireBaseInitializeApp.IsGooglePlayUser()) {
                        SplashActivity.this.DoConsentProcess();
                    } else {
                        SplashActivity.this.ContinueWithoutAdsProcess();
                    }
                } else {
                    SplashActivity.this.ContinueWithoutAdsProcess();
                }
            }
        }, 5000);
    }

    /**
     * Asks the consent service for the current status, declaring the user not under the age of
     * consent. EEA_USER is stored from the status, then forced to true whenever a form is
     * available. A form is loaded only if ADS_CONSENT_SET is not yet saved; with it saved, or with
     * no form, the ad path continues. An update failure goes to ErrorProcess.
     */
    private void DoConsentProcess() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        this.mConsentInformation = UserMessagingPlatform.getConsentInformation(this);
        this.mConsentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            public void onConsentInfoUpdateSuccess() {
                // 1 = consent not required
                if (SplashActivity.this.mConsentInformation.getConsentStatus() == 1) {
                    FastSave.getInstance().saveBoolean("EEA_USER", false);
                    Log.e(SplashActivity.this.TAG, "User Consent not required!");
                } else {
                    FastSave.getInstance().saveBoolean("EEA_USER", true);
                    Log.e(SplashActivity.this.TAG, "User Consent required!");
                }
                if (SplashActivity.this.mConsentInformation.isConsentFormAvailable()) {
                    Log.e(SplashActivity.this.TAG, "Consent Form needed!");
                    FastSave.getInstance().saveBoolean("EEA_USER", true);
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        Log.e(SplashActivity.this.TAG, "Consent already set!");
                        SplashActivity.this.ContinueAdsProcess();
                        return;
                    }
                    SplashActivity.this.LoadConsentForm();
                    return;
                }
                Log.e(SplashActivity.this.TAG, "Consent From not needed!");
                SplashActivity.this.ContinueAdsProcess();
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            public void onConsentInfoUpdateFailure(FormError formError) {
                Log.e(SplashActivity.this.TAG, "Consent From Failure!");
                SplashActivity.this.ErrorProcess();
            }
        });
    }

    /**
     * Public because the dismissal listener calls it again to reload a form after the user closes
     * one. The form is shown only at status 2, and showing it drops keepSplashOn so the system
     * splash gives way to the form. A dismissal saves ADS_CONSENT_SET and continues the ad path
     * whatever the user chose.
     */
    public void LoadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                SplashActivity.this.mConsentForm = consentForm;
                // 2 = consent required
                if (SplashActivity.this.mConsentInformation.getConsentStatus() == 2) {
                    SplashActivity.this.keepSplashOn = false;
                    SplashActivity.this.mConsentForm.show(SplashActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                        public void onConsentFormDismissed(FormError formError) {
                            SplashActivity.this.LoadConsentForm();
                            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                            SplashActivity.this.ContinueAdsProcess();
                        }
                    });
                } else if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    // No form to show and no dismissal that went on: the splash goes on itself.
                    SplashActivity.this.ContinueAdsProcess();
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            public void onConsentFormLoadFailure(FormError formError) {
                Log.e(SplashActivity.this.TAG, "Consent From Failure!");
                // After a dismissal the ad process has already gone on; a failed reload adds none.
                if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    SplashActivity.this.ErrorProcess();
                }
            }
        });
    }

    /**
     * Used after a consent update failure or a form load failure before consent was set. Unless
     * REMOVE_ADS was saved, the ad path is tried anyway, and that path still falls back to no ads
     * when GOOGLE_PLAY_STORE_USER_ONLY is not set.
     */
    private void ErrorProcess() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ContinueAdsProcess();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex characters. It returns an empty string if the MD5 algorithm is unavailable.
     */
    public static final String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                // b & 255 turns the signed byte into the range 0 to 255, so byte -1 gives ff
                // instead of a negative value.
                String h = Integer.toHexString(b & 255);
                // Pads single digits: byte 10 gives a, written as 0a, so each of the 16 digest
                // bytes takes exactly two characters.
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ad path needs GOOGLE_PLAY_STORE_USER_ONLY saved as true; without it the no-ads path
     * runs. The 15000 ms timer is a cap: if no other path has opened StartActivity by then,
     * Ad_Show is still true and HomeScreen runs.
     */
    private void ContinueAdsProcess() {
        Log.e("SplashScreen", "Continue Ads process call!");
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    if (SplashActivity.this.Ad_Show) {
                        SplashActivity.this.HomeScreen();
                    }
                }
            }, 15000);
            LoadAdMobInterstitialAd();
            return;
        }
        ContinueWithoutAdsProcess();
    }

    private void ContinueWithoutAdsProcess() {
        // Marks is_ad_closed true before waiting waiting_second seconds and opening StartActivity.
        EUGeneralHelper.is_ad_closed = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                SplashActivity.this.HomeScreen();
            }
        }, this.waiting_second * 1000);
    }

    private void LoadAdMobInterstitialAd() {
        this.interstitial_adRequest = new AdRequest.Builder().build();
        // Set before the load starts, so the fallback timers stay active until a path clears it.
        this.Ad_Show = true;
        InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, this.interstitial_adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd ad_mob_interstitial) {
                SplashActivity.this.ad_mob_interstitial = ad_mob_interstitial;
                // Acts only while the app's process is at least STARTED. If the ad loads in the
                // background, nothing happens here and the 15 s cap opens StartActivity instead.
                // Otherwise StartActivity is started first, and the ad is then shown from the
                // splash, which stays alive until the ad callbacks finish it.
                if (SplashActivity.this.Ad_Show && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    SplashActivity.this.HomeScreenWithoutFinish();
                    SplashActivity.this.Ad_Show = false;
                    SplashActivity.this.DisplayInterstitialAd();
                    SplashActivity.this.overridePendingTransition(0, 0);
                }
            }

            // A failed load waits 3000 ms and opens StartActivity only if no other path has done
            // so already.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                SplashActivity.this.ad_mob_interstitial = null;
                EUGeneralHelper.is_ad_closed = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (SplashActivity.this.Ad_Show) {
                            SplashActivity.this.HomeScreen();
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * The callback is attached only when an ad is held. show then runs, and is_show_open_ad is
     * cleared while the ad is up; a dismissal sets it back to true.
     */
    private void DisplayInterstitialAd() {
        InterstitialAd interstitialAd = this.ad_mob_interstitial;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    Log.e("TAG", "The ad was dismissed.");
                    SplashActivity.this.finish();
                    SplashActivity.this.overridePendingTransition(0, 0);
                    EUGeneralHelper.is_ad_closed = true;
                    EUGeneralHelper.is_show_open_ad = true;
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e("TAG", "The ad failed to show.");
                    // StartActivity is already open beneath, so the splash closes as after a dismissal.
                    SplashActivity.this.finish();
                    EUGeneralHelper.is_ad_closed = true;
                }

                public void onAdShowedFullScreenContent() {
                    // Drops the reference once the ad is shown, so the same ad object is not shown
                    // again.
                    SplashActivity.this.ad_mob_interstitial = null;
                    Log.e("TAG", "The ad was shown.");
                }
            });
        }
        this.ad_mob_interstitial.show(this);
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Unlike HomeScreen, keeps the splash alive so the interstitial has an activity to show from;
     * the ad callbacks finish it later.
     */
    private void HomeScreenWithoutFinish() {
        this.Ad_Show = false;
        startActivity(new Intent(this, StartActivity.class));
    }

    private void HomeScreen() {
        this.Ad_Show = false;
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Back on the splash leaves the app entirely instead of returning to any earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    // Leaves the task and terminates the whole process
    private void ExitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
