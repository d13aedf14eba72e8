/*
 * Runs a prompt screen whose texts, button labels and ad rules all come from the "farmington"
 * shared preferences, including a JSON AppConfig stored under "landmarks". onCreate uses
 * AdHelper's daily counters and the two rule strings skies31 and skies32 to decide whether to load
 * a first interstitial right away, whether to preload a second one, and whether to show the rating
 * bar and hide the predict button. The "interpret" preference is a state marker that several
 * methods share: onCreate, onDestroy and onResume set it back to baseState, while the worth button
 * sets fallbackState before it leaves the screen. On every resume after the first, the marker
 * decides whether the screen stays open and refreshes its preloaded ad, or finishes.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class spiders extends Activity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    /**
     * Counts onResume calls for this instance. onCreate sets it to 0, so the resume that directly
     * follows creation is skipped.
     */
    long resumeCount;
    /**
     * In-memory copy of the "willow" preference. It goes up when the worth button opens the store
     * page.
     */
    long clickCount;
    String baseState;
    String primaryCode;
    String secondaryCode;
    String resumeState;
    String alternateState;
    String fallbackState;
    String checkCode;
    String emailA;
    String emailB;
    String targetPackage;
    String placeholder;
    String extraValue1;
    String extraValue2;
    String extraValue3;
    String extraValue4;
    String extraValue5;
    String extraValue6;
    String extraValue7;
    String intentPrefix;
    String fallbackPrefix;
    String urlPrefix;
    String extraValue8;
    String defaultCode;
    String expectedCode;
    long countA;
    long countB;
    long countC;
    long countD;
    long countE;
    /**
     * In-memory copy of the "originals" preference, compared against 5 in onCreate and in the
     * worth listener.
     */
    long launchCount;
    int intentFlags;
    Button worthButton;
    Button predictButton;
    AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        config = new AppConfig();
        prefs = getSharedPreferences("farmington", MODE_PRIVATE);
        baseState = prefs.getString("steven", "");
        primaryCode = prefs.getString("relevance", "");
        secondaryCode = prefs.getString("bandhul", "");
        resumeState = prefs.getString("honour", "");
        alternateState = prefs.getString("valet", "");
        fallbackState = prefs.getString("runner", "");
        checkCode = prefs.getString("mushrooms", "");
        emailA = prefs.getString("contacted", "");
        emailB = prefs.getString("orchid", "");
        targetPackage = prefs.getString("causes", "");
        placeholder = "";
        extraValue1 = prefs.getString("oni", "");
        extraValue2 = prefs.getString("beats", "");
        extraValue3 = prefs.getString("correct", "");
        extraValue4 = prefs.getString("bulldogs", "");
        extraValue5 = prefs.getString("fudge", "");
        extraValue6 = prefs.getString("href", "");
        extraValue7 = prefs.getString("pushes", "");
        intentPrefix = prefs.getString("lingamoorthy", "");
        fallbackPrefix = prefs.getString("blocks", "");
        urlPrefix = prefs.getString("mothers", "");
        extraValue8 = prefs.getString("transistor", "");
        defaultCode = prefs.getString("watchers", "");
        expectedCode = prefs.getString("zeeshan", "");
        // Integer.parseInt throws if the "collagen" value is not an integer, or if defaultCode is
        // not one when "collagen" is absent; that exception would stop onCreate.
        intentFlags = Integer.parseInt(prefs.getString("collagen", defaultCode));
        // Sets the marker to baseState so that onResume starts from a known value.
        getSharedPreferences("farmington", MODE_PRIVATE).edit().putString("interpret", baseState).apply();
        // Requires "landmarks" to hold a JSON object, because settings is dereferenced below
        // without a check.
        AppConfig settings = new Gson().fromJson(prefs.getString("landmarks", ""), AppConfig.class);
        countA = prefs.getLong("gloryhole", 0);
        countB = prefs.getLong("dressed", 0);
        countC = prefs.getLong("spin", 0);
        countD = prefs.getLong("cams", 0);
        countE = prefs.getLong("lemma", 0);
        clickCount = prefs.getLong("willow", 0);
        launchCount = prefs.getLong("originals", 0);
        setContentView(R.layout.arab);
        worthButton = findViewById(R.id.worth);
        worthButton.setText(prefs.getString("talk", ""));
        predictButton = findViewById(R.id.predict);
        predictButton.setText(prefs.getString("elena", ""));
        worthButton.setOnClickListener(new WorthClickListener(this));
        predictButton.setOnClickListener(new ActionClickListener(this));
        Button closeButton = findViewById(R.id.developed);
        RatingBar ratingBar = findViewById(R.id.diagram);
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // AdRule splits its argument, so a null field is replaced with "", which yields an
        // all-zero rule.
        if (settings.skies31 == null) settings.skies31 = "";
        AdHelper.init(this);
        AdRule firstRule = new AdRule(settings.skies31);
        boolean showPrimary;
        // The first interstitial loads only when all of these hold: primaryCode's daily count and
        // daily click count are under the rule's limits, "willow" is below 1, "acquire" is true,
        // and shouldShowAd accepts valueA, valueB and valueC. With an all-zero rule, limitOne is
        // 0, so the first check already fails.
        if (AdHelper.getDailyCount(this, primaryCode) < firstRule.limitOne && AdHelper.getDailyClickCount(this, primaryCode) < firstRule.limitTwo
                && prefs.getLong("willow", 0) < 1 && prefs.getBoolean("acquire", false) && AdHelper.shouldShowAd(this, primaryCode, firstRule.valueA, firstRule.valueB, firstRule.valueC)) {
            showPrimary = true;
        } else {
            showPrimary = false;
        }

        // The rating variant needs all of these: checkCode has no count today, no primary ad is
        // being loaded, the worth button has not opened the store, and fewer than five layout
        // changes are recorded.
        if (AdHelper.getDailyCount(this, checkCode) == 0L && !showPrimary && clickCount < 1 && launchCount < 5) {
            ((TextView) findViewById(R.id.bonus)).setText(prefs.getString("combining", ""));
            ratingBar.setVisibility(View.VISIBLE);
            settings = new Gson().fromJson(prefs.getString("landmarks", ""), AppConfig.class);
            if (settings.skies32 == null) settings.skies32 = "";
            new AdRule(settings.skies32);
            // Either of two conditions centers the worth button. The first needs "acquire" off or
            // checkCode unused today, countA+countB above settings.sustained, and jalal equal to
            // expectedCode. The second needs countC+countD above 15 and countA+countB above 1. For
            // example, countC=10, countD=6, countA=1 and countB=1 satisfy the second.
            if (((!prefs.getBoolean("acquire", false) || AdHelper.getDailyCount(this, checkCode) == 0) && (countA + countB) > settings.sustained && settings.jalal.equals(expectedCode)) || ((countC + countD) > 15 && countA + countB > 1)) {
                ((Button) findViewById(R.id.predict)).setVisibility(View.GONE);
                Button worth = (Button) findViewById(R.id.worth);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) worth.getLayoutParams();
                // A value of 0 removes the right alignment, so the button can center in the parent
                // instead of staying pinned to the right edge.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                worth.setLayoutParams(params);
                editor = prefs.edit();
                // Records this change in "originals" and also raises launchCount, so the in-memory
                // count matches the stored one for the worth listener.
                editor.putLong("originals", prefs.getLong("originals", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("farmington", MODE_PRIVATE);
                launchCount++;
            }
        } else {
            ((TextView) findViewById(R.id.bonus)).setText(prefs.getString("applying", ""));
        }
        ((TextView) findViewById(R.id.interior)).setText(prefs.getString("spokane", ""));
        ((TextView) findViewById(R.id.kbytes)).setText(prefs.getString("retailer", ""));
        // Each load call comes right after setAdType with the tag of the same rule.
        if (showPrimary) {
            AdHelper.setAdType(firstRule.tag);
            AdHelper.loadInterstitial(firstRule.name, this, firstRule.extraValue, primaryCode);
        }
        if (settings.skies32 == null) settings.skies32 = "";
        AdRule secondRule = new AdRule(settings.skies32);
        // The preload for secondaryCode uses the same limit checks as the first ad but leaves out
        // shouldShowAd. ActionClickListener applies that check when the ad is actually shown.
        if (AdHelper.getDailyCount(this, secondaryCode) < secondRule.limitOne && AdHelper.getDailyClickCount(this, secondaryCode) < secondRule.limitTwo
                && prefs.getLong("willow", 0) < 1 && prefs.getBoolean("acquire", false)) {
            AdHelper.setAdType(secondRule.tag);
            AdHelper.preloadInterstitial(secondRule.name, this, secondaryCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Puts the marker back so that a later instance does not inherit fallbackState.
        getSharedPreferences("farmington", MODE_PRIVATE).edit().putString("interpret", baseState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Only resumes after the first one are handled, meaning the user has come back from
        // another screen.
        if (resumeCount > 1) {
            boolean plan = false;
            if (resumeCount > 1) {
                // resumeState and baseState keep the screen open. alternateState keeps it open
                // only when AdHelper.pendingTag equals primaryCode. Any other value finishes the screen.
                if (getSharedPreferences("farmington", MODE_PRIVATE).getString("interpret", "").equals(resumeState)) {
                    plan = true;
                } else if (getSharedPreferences("farmington", MODE_PRIVATE).getString("interpret", "").equals(alternateState)) {
                    if (AdHelper.pendingTag.equals(primaryCode)) {
                        plan = true;
                    } else AdHelper.pendingTag.equals(secondaryCode);
                } else if (getSharedPreferences("farmington", MODE_PRIVATE).getString("interpret", "").equals(baseState)) {
                    plan = true;
                }
            }
            if (plan) {
                AppConfig settings = new Gson().fromJson(prefs.getString("landmarks", ""), AppConfig.class);
                if (settings.skies32 == null) settings.skies32 = "";
                AdRule secondRule = new AdRule(settings.skies32);
                if ((AdHelper.getDailyCount(this, secondaryCode) < secondRule.limitOne && AdHelper.getDailyClickCount(this, secondaryCode) < secondRule.limitTwo
                        && prefs.getLong("willow", 0) < 1 && prefs.getBoolean("acquire", false))) {
                    // If an ad is already ready but lastEvent is not secondaryCode, that ad is
                    // destroyed and one for secondaryCode is preloaded in its place. If no ad is
                    // ready, one is simply preloaded.
                    if(AdHelper.isAdReady(this)){
                        if (!AdHelper.lastEvent.equals(secondaryCode)) {
                            AdHelper.destroyAds(this);
                            AdHelper.setAdType(secondRule.tag);
                            AdHelper.preloadInterstitial(secondRule.name, this, secondaryCode);
                        }
                    }else{
                        AdHelper.setAdType(secondRule.tag);
                        AdHelper.preloadInterstitial(secondRule.name, this, secondaryCode);
                    }
                }
            }
            // The marker is reset in both branches, so each later resume sees only what was set
            // since this one. For example, after the URL branch sets fallbackState, returning
            // finishes the screen unless fallbackState equals one of the accepted states.
            if (!plan) {
                getSharedPreferences("farmington", MODE_PRIVATE).edit().putString("interpret", baseState).apply();
                finish();
            } else getSharedPreferences("farmington", MODE_PRIVATE).edit().putString("interpret", baseState).apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to AdHelper; super.onActivityResult is not called.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens intentPrefix + packageName in targetPackage's handling activity, on a new, reset and
     * cleared task, if that app is among the matches. Otherwise it sends fallbackPrefix +
     * packageName to any viewer. A missing handler surfaces as ActivityNotFoundException, which
     * the worth listener catches.
     */
    public void surrounded(Context mContext, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentPrefix + packageName));
        final PackageManager pm = mContext.getPackageManager();
        boolean done = false;
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo match : matches) {
            // Only the first match belonging to targetPackage is used.
            if (match.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo info = match.activityInfo;
                ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                mContext.startActivity(intent);
                done = true;
                break;
            }
        }
        if (!done) {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.setData(Uri.parse(fallbackPrefix + packageName));
            mContext.startActivity(playStoreIntent);
        }
    }

    class WorthClickListener implements View.OnClickListener {
        final spiders owner;
        /**
         * Parsed once, when onCreate creates the listener, so onClick uses that snapshot of
         * "landmarks".
         */
        AppConfig settings;

        WorthClickListener(spiders owner) {
            this.settings = new Gson().fromJson(prefs.getString("landmarks", ""), AppConfig.class);
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // Same gate as the rating variant in onCreate. The first click here opens this app's
            // own store page and records it in "willow". That also blocks every later ad load and
            // show in this class, since each of them needs "willow" below 1.
            if (AdHelper.getDailyCount(owner, checkCode) == 0 && owner.clickCount < 1 && owner.launchCount < 5) {
                try {
                    surrounded(owner, owner.getPackageName());
                    owner.editor = owner.prefs.edit();
                    owner.editor.putLong("willow", 1 + owner.prefs.getLong("willow", 0));
                    owner.editor.apply();
                    prefs = getSharedPreferences("farmington", MODE_PRIVATE);
                    owner.clickCount = owner.clickCount + 1;
                } catch (ActivityNotFoundException e) {
                    owner.finish();
                }
            } else if ((((owner.countA + owner.countB) % 2) == 0 && settings.wash.toLowerCase().equals(emailA)) || settings.wash.toLowerCase().equals(emailB)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + owner.prefs.getString("hutchinson", "")));
                intent.addFlags(intentFlags);
                try {
                    // fallbackState is stored before leaving, so onResume can compare it when the
                    // user returns.
                    getSharedPreferences("farmington", MODE_PRIVATE).edit().putString("interpret", fallbackState).apply();
                    owner.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    owner.finish();
                }
            } else {
                Intent intent = new Intent(owner, abhi.class);
                owner.startActivity(intent);
            }
        }
    }

    class ActionClickListener implements View.OnClickListener {
        final spiders tent;

        ActionClickListener(spiders tent) {
            this.tent = tent;
        }

        @Override
        public void onClick(View v) {
            AppConfig settings = new Gson().fromJson(prefs.getString("landmarks", ""), AppConfig.class);
            if (settings.skies32 == null) settings.skies32 = "";
            AdRule rule = new AdRule(settings.skies32);
            // Showing the ad also requires shouldShowAd to accept the rule's three values.
            // extraValue is passed through to showAd together with secondaryCode.
            if (AdHelper.getDailyCount(tent, secondaryCode) < rule.limitOne && AdHelper.getDailyClickCount(tent, secondaryCode) < rule.limitTwo
                    && prefs.getLong("willow", 0) < 1 && prefs.getBoolean("acquire", false)
                    && AdHelper.shouldShowAd(tent, secondaryCode, rule.valueA, rule.valueB, rule.valueC)) {
                // Every case that does not reach showAd finishes the screen.
                if(AdHelper.isAdReady(tent))
                    AdHelper.showAd(tent, rule.extraValue, secondaryCode);
                else
                    tent.finish();
            }else
                tent.finish();
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final spiders tent;

        CloseClickListener(spiders tent) {
            this.tent = tent;
        }

        @Override
        public void onClick(View v) {
            // Finishing leads to onDestroy, which sets the marker back to baseState.
            tent.finish();
        }
    }
}
