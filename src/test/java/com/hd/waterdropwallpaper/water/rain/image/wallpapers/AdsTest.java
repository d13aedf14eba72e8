/*
 * Drives the ad flow inside Robolectric. A rule written into the stored config makes a screen
 * start burkina for a result, and the value under "interpret" changes once that result is handed
 * back. The helpers catch the started countdown, advance the main looper's clock and return the
 * result by hand. Other tests call AdHelper directly to check the daily counts, the start,
 * frequency and maximum schedule, click counting and which screen an ad is ready for.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static com.hd.waterdropwallpaper.water.rain.image.wallpapers.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    /** The countdown that AdHelper started from the screen, run for the given seconds. */
    static burkina countdown(Activity screen, long seconds) {
        // This is null if nothing was started for a result, and the next line then throws.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(burkina.class.getName(), started.intent.getComponent().getClassName());
        // The countdown is built from the exact intent the screen sent, so its message and seconds
        // are the ones the screen chose.
        burkina countdown = Robolectric.buildActivity(burkina.class, started.intent).setup().get();
        // Moving the looper clock forward is what lets the CountDownTimer tick and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return countdown;
    }

    /** Hands the countdown's result back to the screen, as the system does. */
    static void returnResult(Activity screen, burkina countdown) {
        assertTrue(countdown.isFinishing());
        // The screen's request is matched by the intent it started, which is the countdown's own
        // launch intent. Only the result code is passed, with no data.
        shadowOf(screen).receiveResult(countdown.getIntent(), shadowOf(countdown).getResultCode(), null);
    }

    @Test
    public void aRuleLoadsTheAdCountsDownAndShowsItInTheGalleryAndTheResultScreen() {
        // The gallery uses skies21, a 2-second countdown. The result screen opened later uses
        // skies31, a 1-second one. Host.rule makes each due on its first call.
        cooling gallery = launchWith(config -> {
            config.skies21 = rule(2, "skiing");
            config.skies31 = rule(1, "skiing");
        });
        String tag = value("forte");
        assertEquals(1, AdHelper.getDailyCount(gallery, tag));
        // While the countdown runs, the state equals the value stored as "honour". After a
        // RESULT_OK comes back, it equals the one stored as "valet".
        assertEquals(value("honour"), value("interpret"));
        burkina countdown = countdown(gallery, 1);
        assertEquals(value("magan"), ((TextView) countdown.findViewById(R.id.message)).getText().toString());
        // With 2 seconds set and 1 second of looper time gone, about 1000 ms remain, which shows
        // as 1.
        assertEquals("1", ((TextView) countdown.findViewById(R.id.seconds)).getText().toString());
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        returnResult(gallery, countdown);
        assertEquals(value("valet"), value("interpret"));

        // Setting the wallpaper opens spiders, whose skies31 rule is due at once.
        gallery.findViewById(R.id.prafulla).performClick();
        spiders result = Robolectric.buildActivity(spiders.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(1, AdHelper.getDailyCount(result, value("relevance")));
        returnResult(result, countdown(result, 1));
        assertEquals(value("valet"), value("interpret"));
        // The count under "mushrooms" is 2, one show from the gallery and one from the result
        // screen.
        assertEquals(2, AdHelper.getDailyCount(result, value("mushrooms")));
    }

    @Test
    public void backOnTheCountdownShowsNothing() {
        // Only the 2-second gallery rule is set, so back comes before the countdown ends.
        cooling gallery = launchWith(config -> config.skies21 = rule(2, "skiing"));
        burkina countdown = countdown(gallery, 1);
        countdown.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(countdown).getResultCode());
        returnResult(gallery, countdown);
        // A cancelled countdown leaves the state at the "honour" value.
        assertEquals(value("honour"), value("interpret"));
    }

    @Test
    public void theScrollRuleShowsThePreloadedAdOnceTheViewsPassSupratikPlusFive() {
        cooling activity = launchWith(config -> {
            config.supratik = 50;
            config.skies22 = rule(0, "skiing");
        });
        Gallery gallery = activity.findViewById(R.id.high);
        // Resetting the counter makes the number of getView calls below exact, whatever the launch
        // already drew.
        activity.viewCounter = 0;
        // 55 views, which is supratik + 5, are not yet enough. The 56th passes the mark and shows
        // the ad.
        for (int i = 0; i < 55; i++) gallery.getAdapter().getView(0, null, gallery);
        assertEquals(value("subash"), value("interpret"));
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(value("valet"), value("interpret"));
        assertEquals(1, AdHelper.getDailyCount(activity, value("framework")));
    }

    @Test
    public void shouldShowAdWaitsForStartThenEveryFrequencyAndStopsAtTheMaximum() {
        cooling activity = launch();
        StringBuilder due = new StringBuilder();
        // The arguments are start 2, frequency 3 and maximum 5. Of eight calls, only the 3rd and
        // 6th are due: the first two are the start, then every third call follows.
        for (int i = 0; i < 8; i++) due.append(AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 5L) ? 'x' : '-');
        assertEquals("--x--x--", due.toString());
        // Storing 5, the maximum, under "require" plus the rule name stops any further show.
        prefs().edit().putLong("requirerule", 5).commit();
        assertFalse(AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 5L));
    }

    @Test
    public void aClickOnALoadedAdCountsAndTheAdIsReadyOnlyForTheScreenThatLoadedIt() throws Exception {
        cooling activity = launch();
        AdHelper.setAdType(value("skiing"));
        AdHelper.preloadInterstitial("ad-unit", activity, "rule");
        idle();
        // Readiness belongs to the activity that preloaded the ad, so a new spiders instance gets
        // false.
        assertTrue(AdHelper.isAdReady(activity));
        assertFalse(AdHelper.isAdReady(Robolectric.buildActivity(spiders.class).get()));

        // Reflection reaches the private listener so the click callback can be fired directly.
        Field listener = AdHelper.gmsInterstitialShared.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(AdHelper.gmsInterstitialShared)).onAdLeftApplication();
        assertEquals(1, AdHelper.getDailyClickCount(activity, "rule"));
        // One click is counted both under the rule name and under the tag stored as "mushrooms".
        assertEquals(1, AdHelper.getDailyClickCount(activity, value("mushrooms")));
    }

    @Test
    public void anUnknownAdTypeShowsNothing() throws Exception {
        cooling activity = launch();
        AdHelper.setAdType("none of the three");
        AdHelper.loadInterstitial("ad-unit", activity, 1L, "rule");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, AdHelper.getDailyCount(activity, "rule"));
        assertEquals(value("subash"), value("interpret"));

        // With the debug flag on, before any showAd, as in a new process: isAdReady still answers.
        Field shownFrom = AdHelper.class.getDeclaredField("appCtx");
        shownFrom.setAccessible(true);
        shownFrom.set(null, null);
        prefs().edit().putBoolean("prithviraj", true).commit();
        AdHelper.preloadInterstitial("ad-unit", activity, "rule");
        // Even with the debug flag on and appCtx null, an unknown ad type is not ready, and the
        // call completes.
        assertFalse(AdHelper.isAdReady(activity));
    }
}
