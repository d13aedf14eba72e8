/*
 * Loads and shows interstitial ads from one of three networks (Google Mobile Ads, Facebook
 * Audience Network, Unity Ads). The network is chosen by comparing the lowercased adType with
 * three type strings that init reads from the "farmington" SharedPreferences. There are two paths:
 * loadInterstitial loads an ad and shows it as soon as it arrives, while preloadInterstitial fills
 * the "Shared" and "Plea" fields so that isAdReady and showAd can show that ad later. All methods
 * share static state (prefs, adType, the current Activity and the ad objects), so setAdType and
 * init must run before any load. Per-day counters live in the same preferences, under keys built
 * from a prefix, the date and a tag. When showing is deferred through the burkina activity, the
 * host Activity must forward its onActivityResult here for showLoadedAd to run.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    /**
     * Game id and placement parsed from the '#'-separated id in loadInterstitial; showLoadedAd
     * shows unityPlacement when loadedFromResult is true.
     */
    public static String unityPlacement="";
    public static String unityGameId="";
    /**
     * Counterparts filled by preloadInterstitial; isAdReady and the preload branch of showLoadedAd
     * read unityPlacementPlea.
     */
    public static String unityPlacementPlea="";
    public static String unityGameIdPlea="";
    /**
     * Ad loaded by preloadInterstitial and shown later through showAd; gmsInterstitial below holds
     * the ad from loadInterstitial, which handleAdResult shows.
     */
    public static com.google.android.gms.ads.InterstitialAd gmsInterstitialShared;
    private static com.google.android.gms.ads.InterstitialAd gmsInterstitial;
    private static InterstitialAd fbInterstitial;
    private static InterstitialAd fbInterstitialShared;
    /**
     * Network selector compared with gmsType, fbType and unityType; while it is null, every equals
     * call on it throws and falls into the surrounding catch block.
     */
    private static String adType;
    private static AdRequest adRequest;
    /**
     * True when the show request came from handleAdResult (the loadInterstitial path) and false
     * when it came from showAd (the preload path); showLoadedAd uses it to choose which ad object
     * to show.
     */
    private static boolean loadedFromResult;
    /**
     * Request code for the burkina activity, read in init; onActivityResult ignores results that
     * carry any other code.
     */
    private static int requestCode;
    /**
     * Tag of the latest loadInterstitial call; listeners read it when a click happens, so clicks
     * count under whichever tag was loaded last, not necessarily the tag the listener was created
     * with.
     */
    public static String eventKey;
    public static String pendingTag;
    /**
     * Same role for the GMS and Facebook listeners created by preloadInterstitial.
     */
    public static String eventKeyB;
    public static String lastEvent;

    /**
     * Type strings read in init; a null fbType is what tells init that it has not run yet.
     */
    private static String fbType;
    private static String gmsType;
    private static String unityType;
    /**
     * Reassigned by most methods from whichever Activity they receive; destroyAds and showLoadedAd
     * read whatever instance was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Incremented by every load and preload call; isAdReady returns false while it is still zero.
     */
    private static int loadCount;
    /**
     * dashSeparator and nullMessage are set in init; the counter keys call String.replace with
     * them, which throws NullPointerException while they are null, so init must run first.
     */
    private static String dashSeparator;
    private static String nullMessage;
    private static String errorSuffix;
    /**
     * Activity of the latest load call; showAd and isAdReady compare class names against it, and
     * handleAdResult and the Unity calls show from it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to showAd; it launches burkina when a countdown is requested.
     */
    private static Activity lastActivity;
    private static Context appContext;
    private static Context appCtx;
    private static String retryDefault;

    public static void setAdType(String adType) {
        // The parameter shadows the field, so the lowercased value is written back through
        // AdHelper.adType; a null argument throws here.
        adType = adType.toLowerCase();
        AdHelper.adType = adType;
    }

    public static void init(Activity activity) {
        // The body runs only once per process: after the first call fbType is non-null (at worst
        // an empty string), so later calls keep the values already loaded.
        if (AdHelper.fbType == null) {
            AdHelper.prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
            AdHelper.loadCount = 0;
            AdHelper.nullMessage = "";
            errorSuffix = prefs.getString("oni", nullMessage);
            retryDefault = prefs.getString("kantimoy", nullMessage);
            AdHelper.fbType = prefs.getString("chloride", nullMessage);
            AdHelper.gmsType = prefs.getString("skiing", nullMessage);
            AdHelper.unityType = prefs.getString("suhas", nullMessage);
            // The stored request code falls back to the string under "kantimoy"; Integer.parseInt
            // throws NumberFormatException when neither holds a number, and that happens before
            // dashSeparator is set.
            requestCode = Integer.parseInt(prefs.getString("disclose", retryDefault));

            dashSeparator = "-";
        }

    }

    public static long getDailyCount(Activity activity, String event) {
        String today = "saga";
        // The key is "saga", then java.sql.Date's yyyy-mm-dd text with the dashes removed (eight
        // digits), then event, so there is one counter per event per calendar day and an unseen
        // key reads as 0; showAd and handleAdResult write these same keys.
        String todayTag = today + new Date(System.currentTimeMillis()).toString().replace(dashSeparator,nullMessage) + event;
        prefs = activity.getSharedPreferences("farmington",Context.MODE_PRIVATE);

        return prefs.getLong(todayTag,0);
    }

    public static long getDailyClickCount(Activity activity, String event) {
        // Keys with the "dharmadas" prefix are the click counters, written by the ad listeners on
        // clicks and on completed or errored Unity ads.
        String today = "dharmadas";
        String todayTag = today + new Date(System.currentTimeMillis()).toString().replace(dashSeparator,nullMessage) + event;
        prefs = activity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
        return prefs.getLong(todayTag,0);
    }

    /**
     * Counts one more call for the tag and tells whether an ad is due: after the first
     * startAdCount calls, every showAdFrequency-th call, while the stored count stays below maxAdCount.
     */
    public static Boolean shouldShowAd(Activity activity, String tag, Long startAdCount, Long showAdFrequency, Long maxAdCount) {
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String timesTag = "indivar" + tag;
        // The per-tag call count under "indivar"+tag is bumped and saved on every call, whether or
        // not an ad is due, and its key holds no date.
        long activityCountRaw = prefs.getLong(timesTag, 0) + 1;
        Long activityCount = activityCountRaw;
        prefsEditor.putLong(timesTag, activityCountRaw);
        prefsEditor.apply();
        String countTag = "require"+tag;
        prefs = activity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
        // The cap compared with maxAdCount is read from "require"+tag and is 0 when absent.
        Long currentDayAdCount = prefs.getLong(countTag, 0);
        // Example with startAdCount 2 and showAdFrequency 3: calls 1 and 2 fail the first test,
        // call 3 gives i = 0 and returns true, calls 4 and 5 leave remainders 1 and 2, and call 6
        // gives i = 3 and returns true. A showAdFrequency of 0 makes the modulo throw
        // ArithmeticException once the call count passes startAdCount.
        Long i = (activityCount - startAdCount - 1);
        if (activityCount<=startAdCount||i%showAdFrequency!=0||currentDayAdCount>=maxAdCount) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Load advertisements
     * @param adId adUnit id for GMS, Facebook id for FB, both separated by # for Unity Ads (first:Unity Game id, second:Unity placement id)
     * @param activity calling activity
     * @param tag Name of the tag
     */
    public static void loadInterstitial(String adId, Activity activity, Long countdownSeconds, String tag) {
        // prefs is refreshed before the try so the catch block can read it even if a later step
        // throws.
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        try {
            // This shared static state is overwritten here, so a second load call replaces the
            // Activity, context and tag that earlier listeners will read.
            currentActivity = activity;
            appContext = activity;
            appCtx = activity.getApplicationContext();
            eventKey = tag;
            lastEvent = tag;
            loadCount++;
            // adType is matched against each stored type in turn; if none matches, nothing is
            // loaded and no message appears.
            if (adType.equals(gmsType)) {
                gmsInterstitial= new com.google.android.gms.ads.InterstitialAd(activity);
                gmsInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                gmsInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (gmsInterstitial != null) {
                            // The ad is not shown directly on load: handleAdResult counts an
                            // impression and then either shows it or waits for the countdown
                            // activity.
                            handleAdResult(currentActivity, countdownSeconds,tag);
                        }
                    }

                    public void onAdFailedToLoad(int error) {
                        // Errors always go to standard output; when the "prithviraj" preference is
                        // true they are also shown as a toast.
                        System.out.println(error + errorSuffix);

                        if (prefs.getBoolean("prithviraj",false)){
                            Toast.makeText(appContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }

                    public void onAdOpened() {

                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String today = "dharmadas";
                        String toDay = new Date(System.currentTimeMillis()).toString();
                        // Click counters: one under the current eventKey and one under the name
                        // stored at "mushrooms". Both are keyed by today's date in the same form
                        // as getDailyClickCount.
                        String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                        prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                        String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                        prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                        prefsEditor.apply();
                        // prefs is reassigned from currentActivity, which may differ from the
                        // Activity that created this listener if another load has run since.
                        prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);

                    }

                    public void onAdClosed() {

                    }
                });

                gmsInterstitial.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitial = new InterstitialAd(activity, adId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    public void onError(Ad ad, AdError error) {
                        System.out.println(error.getErrorMessage());

                        if (prefs.getBoolean("prithviraj",false)){
                            Toast.makeText(appContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null) {
                            // Facebook ads are shown as soon as they load and, unlike the GMS
                            // path, pass through neither the impression counter nor the countdown.
                            fbInterstitial.show();
                        }
                    }

                    public void onAdClicked(Ad ad) {

                        // Click counting mirrors the GMS onAdLeftApplication handler: one counter
                        // under eventKey and one under the name stored at "mushrooms".
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String today = "dharmadas";
                        String toDay = new Date(System.currentTimeMillis()).toString();
                        String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                        prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                        String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                        prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                    }

                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    public void onInterstitialDismissed(Ad ad) {

                    }

                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // adId must be "gameId#placementId"; any other number of '#'-separated parts
                // leaves both fields empty and, with the toast flag set, shows the "vrajamohan"
                // message.
                String[] unityAdsString = adId.split("#");
                unityGameId="";
                unityPlacement ="";
                if (unityAdsString.length==2){
                    unityGameId=unityAdsString[0];
                    unityPlacement =unityAdsString[1];

                    // Initialization is skipped when the placement is already ready, so in that
                    // case no listener is registered and this call shows nothing.
                    if (!UnityAds.isReady(unityPlacement))
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            public void onUnityAdsReady(String s) {
                                // Readiness events for other placements are ignored; only the
                                // placement parsed above is shown.
                                if (s.equals(unityPlacement))
                                    UnityAds.show(currentActivity, unityPlacement);
                            }

                            public void onUnityAdsStart(String s) {

                            }

                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR finishes both increment the click counters;
                                // SKIPPED changes nothing.
                                if (finishState== UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String today = "dharmadas";
                                    String toDay = new Date(System.currentTimeMillis()).toString();
                                    String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                                    prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                                    String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                                    prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                                }else if (finishState== UnityAds.FinishState.SKIPPED){
                                }else if (finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String today = "dharmadas";
                                    String toDay = new Date(System.currentTimeMillis()).toString();
                                    String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                                    prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                                    String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                                    prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                                }
                            }

                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("prithviraj",false)){
                                Toast.makeText(appContext,s, Toast.LENGTH_LONG).show();

                                }
                            }
                        }, prefs.getBoolean("prithviraj",false));
                }else{
                    if (prefs.getBoolean("prithviraj",false)){
                        Toast.makeText(appContext, prefs.getString("vrajamohan", nullMessage), Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above, for example from a null adType or adId, ends
            // here and is only printed, plus a toast when the flag is set.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("prithviraj",false)){
                Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Same dispatch as loadInterstitial, but the ads go into the shared fields and nothing is
     * shown on load; display happens later through isAdReady and showAd.
     */
    public static void preloadInterstitial(String adId, Activity activity,  String tag) {
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            appContext = activity;
            appCtx = activity.getApplicationContext();
            // Uses eventKeyB, so the GMS and Facebook preloaded ads count clicks under their own
            // tag, separate from loadInterstitial's eventKey.
            eventKeyB = tag;
            lastEvent = tag;
            loadCount++;
            if (adType.equals(gmsType)) {
                gmsInterstitialShared = new com.google.android.gms.ads.InterstitialAd(activity);
                gmsInterstitialShared.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                gmsInterstitialShared.setAdListener(new AdListener() {

                    // Nothing happens on load; readiness is polled instead through isAdReady's
                    // isLoaded check.
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int error) {
                        Log.e("nurses", error + errorSuffix);

                        if (prefs.getBoolean("prithviraj",false)){
                            Toast.makeText(appContext, error + errorSuffix, Toast.LENGTH_LONG).show();

                        }
                    }

                    public void onAdOpened() {

                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String today = "dharmadas";
                        String toDay = new Date(System.currentTimeMillis()).toString();
                        String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKeyB;
                        prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                        String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                        prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {

                    }
                });

                gmsInterstitialShared.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitialShared = new InterstitialAd(activity, adId);
                fbInterstitialShared.setAdListener(new InterstitialAdListener() {
                    public void onError(Ad ad, AdError error) {
                        Log.e("nurses", error.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("prithviraj",false)){

                        Toast.makeText(appContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    public void onAdLoaded(Ad ad) {

                    }

                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String today = "dharmadas";
                        String toDay = new Date(System.currentTimeMillis()).toString();
                        String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKeyB;
                        prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                        String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                        prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                    }

                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    public void onInterstitialDismissed(Ad ad) {

                    }

                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitialShared.loadAd();
            } else if (adType.equals(unityType)) {
                // Parsed into the Plea fields so that isAdReady and showLoadedAd can reach the
                // preloaded placement without touching the fields used by loadInterstitial.
                String[] unityAdsString = adId.split("#");
                unityGameIdPlea ="";
                unityPlacementPlea ="";
                if (unityAdsString.length==2){
                    unityGameIdPlea =unityAdsString[0];
                    unityPlacementPlea =unityAdsString[1];

                    if (!UnityAds.isReady(unityPlacementPlea))
                        UnityAds.initialize(currentActivity, unityGameIdPlea, new IUnityAdsListener() {
                            // Unlike in loadInterstitial, readiness does not trigger a show here.
                            public void onUnityAdsReady(String s) {

                            }

                            public void onUnityAdsStart(String s) {

                            }

                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState== UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String today = "dharmadas";
                                    String toDay = new Date(System.currentTimeMillis()).toString();
                                    String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                                    prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                                    String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                                    prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);
                                }else if (finishState== UnityAds.FinishState.SKIPPED){
                                }else if (finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    String today = "dharmadas";
                                    String toDay = new Date(System.currentTimeMillis()).toString();
                                    String todayTag = today + toDay.replace(dashSeparator,nullMessage) + eventKey;
                                    prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
                                    String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
                                    prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

                                    prefsEditor.apply();
                                    prefs = currentActivity.getSharedPreferences("farmington",Context.MODE_PRIVATE);

                                }
                            }

                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("prithviraj",false)){

                                    Toast.makeText(appContext,s, Toast.LENGTH_LONG).show();

                                }
                            }
                        }, prefs.getBoolean("prithviraj",false));
                }
            }else{
                    // This else belongs to the adType chain, so it fires for an unknown ad type; a
                    // malformed Unity id in this method is ignored with no message.
                    if (prefs.getBoolean("prithviraj",false)){

                    Toast.makeText(appContext, appContext.getSharedPreferences("farmington", Context.MODE_PRIVATE).getString("vrajamohan",nullMessage), Toast.LENGTH_LONG).show();

                    }
                }
        }
         catch (Exception  e) {
             // Errors go to standard output and to the log under "nurses" with errorSuffix
             // appended.
             System.out.println(e.getMessage());
             Log.e("nurses", e.getMessage() + errorSuffix);
             if (prefs.getBoolean("prithviraj",false)){

            Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Reports only on the preloaded ad from preloadInterstitial. It also returns false when the
     * given Activity's class differs from the one that last loaded.
     */
    public static boolean isAdReady(Activity activity) {
        // Both activities must exist; they are compared by local class name, so a new instance of
        // the same Activity class still matches.
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        } else {

            try {
                // No load or preload has run yet.
                if (loadCount == 0) {
                    return false;
                }
                if (adType.equals(gmsType)) {
                    if (gmsInterstitialShared == null) {
                        return false;
                    } else {
                        // Only the preloaded objects are checked; an ad from loadInterstitial
                        // never makes this true.
                        return gmsInterstitialShared.isLoaded();
                    }
                } else if (adType.equals(fbType)) {
                    if (fbInterstitialShared  == null) {
                        return false;
                    } else {
                        return fbInterstitialShared.isAdLoaded();
                    }
                } else if (adType.equals(unityType)) {
                    // Checking a preloaded Unity ad also clears the game id and placement set by
                    // loadInterstitial.
                    unityGameId="";
                    unityPlacement ="";
                    return UnityAds.isReady(unityPlacementPlea);
                }
                else{
                    if (prefs.getBoolean("prithviraj",false)){

                    Toast.makeText(appCtx, prefs.getString("vrajamohan",nullMessage), Toast.LENGTH_LONG).show();}
                }
                // Reached for an unknown ad type, after the optional toast.
                return false;
            } catch (Exception e) {
                Log.e("nurses", e.getMessage()+ errorSuffix);
                if (prefs.getBoolean("prithviraj",false)){

                Toast.makeText(appCtx, e.getMessage(), Toast.LENGTH_LONG).show();}
                return false;
            }
        }
    }
    /**
     * Shows the preloaded ad for tag. The Activity's class must match the last load, an impression
     * is counted, and then the ad is shown at once or after the countdown activity returns.
     */
    public static void showAd(Activity activity, long countdownSeconds, String tag) {
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        // Marks the preload path, so showLoadedAd picks gmsInterstitialShared,
        // fbInterstitialShared or unityPlacementPlea.
        loadedFromResult = false;
        try {
        lastActivity = activity;
        appCtx = lastActivity.getApplicationContext();
        // currentActivity is null before any load call, which throws and lands in the catch; a
        // class mismatch only shows the "brings" message when the flag is set.
        if (!currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
            if (prefs.getBoolean("prithviraj",false)){

            Toast.makeText(appCtx, prefs.getString("brings",nullMessage), Toast.LENGTH_LONG).show();}

        } else {
            pendingTag = tag;
            SharedPreferences.Editor prefsEditor = prefs.edit();
            String today = "saga";
            String toDay = new Date(System.currentTimeMillis()).toString();
            // The impression counter is incremented before the ad is shown, even when no ad has
            // loaded, under both the tag and the name stored at "mushrooms".
            String todayTag = today + toDay.replace(dashSeparator,nullMessage) + tag;
            prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0)+1);
            String todayTagGross = today + toDay.replace(dashSeparator,nullMessage) +  prefs.getString("mushrooms",nullMessage);
            prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0)+1);

            prefsEditor.apply();
            prefs = activity.getSharedPreferences("farmington",Context.MODE_PRIVATE);



            // With a nonzero countdownSeconds, the ad waits for burkina to return RESULT_OK. The caller
            // must forward its onActivityResult to AdHelper.onActivityResult for that to happen.
            // With 0 it shows at once.
            if (countdownSeconds != 0) {
                // burkina receives the countdown under "braces" and the stored "magan" string; its
                // result returns with requestCode through the caller's onActivityResult.
                Intent intent = new Intent(appCtx, burkina.class);
                intent.putExtra("braces", countdownSeconds);
                intent.putExtra("magan",prefs.getString("magan",nullMessage));
                lastActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        }}catch (Exception e){

            Log.e("nurses", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prithviraj",false)){

            Toast.makeText(appCtx, e.getMessage(), Toast.LENGTH_LONG).show();}
        }
    }

    /**
     * Called by the GMS onAdLoaded listener in loadInterstitial; it shows that freshly loaded ad,
     * not a preloaded one.
     */
    public static void handleAdResult(Activity activity, long countdownSeconds, String tag) {
        prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);
        // Selects the ad objects from loadInterstitial in showLoadedAd.
        loadedFromResult = true;
        try {
            pendingTag = tag;
            SharedPreferences.Editor prefsEditor = prefs.edit();
            String today = "saga";
            String toDay = new Date(System.currentTimeMillis()).toString();
            String todayTag = today + toDay.replace(dashSeparator, nullMessage) + tag;
            prefsEditor.putLong(todayTag, prefs.getLong(todayTag, 0) + 1);
            String todayTagGross = today + toDay.replace(dashSeparator, nullMessage) + prefs.getString("mushrooms", nullMessage);
            prefsEditor.putLong(todayTagGross, prefs.getLong(todayTagGross, 0) + 1);

            prefsEditor.apply();
            prefs = activity.getSharedPreferences("farmington", Context.MODE_PRIVATE);


            if (countdownSeconds != 0) {
                SharedPreferences.Editor admobEditor=prefs.edit();
                // Only this countdown path copies the "honour" value into "interpret";
                // showLoadedAd later overwrites "interpret" with "valet" just before showing.
                admobEditor.putString("interpret",prefs.getString("honour",nullMessage)).apply();
                Intent intent = new Intent(appContext, burkina.class);
                intent.putExtra("braces", countdownSeconds);
                intent.putExtra("magan", prefs.getString("magan", nullMessage));
                // Started from currentActivity, the Activity of the last load call, so that
                // Activity is the one that must forward onActivityResult.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("prithviraj", false)) {

                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void destroyAds(Activity activity) {
        try {
            if (adType!=null) {
                // GMS ad objects are only dropped, Facebook ones are destroyed but their
                // references stay set, and Unity needs no step.
                if (adType.equals(gmsType)) {
                    if (gmsInterstitialShared != null) {
                        gmsInterstitialShared = null;
                    }
                    if (gmsInterstitial != null) {
                        gmsInterstitial = null;
                    }
                } else if (adType.equals(fbType)) {
                    if (fbInterstitialShared != null) {
                        fbInterstitialShared.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (adType.equals(unityType)) {
                } else {
                    // An unknown ad type only produces the optional toast.
                    if (prefs.getBoolean("prithviraj",false)){

                    Toast.makeText(activity, prefs.getString("vrajamohan",nullMessage), Toast.LENGTH_LONG).show();}
                }
            }
        } catch (Exception e) {


            Log.e("nurses", e.getMessage());
            if (prefs.getBoolean("prithviraj",false)){

            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();}

        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a canceled result, leaves the ad unshown.
        if (requestCode==AdHelper.requestCode&&resultCode==Activity.RESULT_OK)
        showLoadedAd();
    }

     /**
      * Relies on the static prefs, adType and loadedFromResult left by the last showAd or
      * handleAdResult call, so one of those must run first.
      */
     static void showLoadedAd() {

        try {
            // This "valet" value is written to "interpret" right before each show call; for GMS
            // and Facebook that happens only when the chosen ad object exists.
            String i = prefs.getString("valet", nullMessage);
            if (adType.equals(gmsType)) {
                if (loadedFromResult) {
                    if (gmsInterstitial != null) {
                        SharedPreferences.Editor admobEditor=prefs.edit();
                        admobEditor.putString("interpret",i).apply();
                        gmsInterstitial.show();
                    }
                } else {
                    if (gmsInterstitialShared != null) {
                        SharedPreferences.Editor admobEditor=prefs.edit();
                        admobEditor.putString("interpret",i).apply();
                        gmsInterstitialShared.show();
                    }
                }
            } else if (adType.equals(fbType)) {
                if (loadedFromResult) {
                    if (fbInterstitial != null) {
                        SharedPreferences.Editor admobEditor=prefs.edit();
                        admobEditor.putString("interpret",i).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialShared != null) {
                        SharedPreferences.Editor admobEditor=prefs.edit();
                        admobEditor.putString("interpret",i).apply();
                        fbInterstitialShared.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                if (loadedFromResult) {

                    SharedPreferences.Editor admobEditor=prefs.edit();
                    admobEditor.putString("interpret",i).apply();
                    // Unity shows from currentActivity with the placement from either
                    // loadInterstitial or preloadInterstitial; no readiness check is made here.
                    UnityAds.show(currentActivity, unityPlacement);
                }
                else{
                    SharedPreferences.Editor admobEditor=prefs.edit();
                    admobEditor.putString("interpret",i).apply();
                    UnityAds.show(currentActivity,unityPlacementPlea);
                }
            } else {
                // Unknown ad type.
                if (prefs.getBoolean("prithviraj",false)){

                Toast.makeText(appCtx, prefs.getString("vrajamohan",nullMessage), Toast.LENGTH_LONG).show();}

            }

    }catch (Exception e){
        Log.e("nurses", e.getMessage());
        if (prefs.getBoolean("prithviraj",false)){

        Toast.makeText(appCtx, e.getMessage(), Toast.LENGTH_LONG).show();}
    }
    }
}
