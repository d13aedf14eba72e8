/*
 * Tests spiders, the screen the gallery opens after setting a wallpaper. It checks the screen's
 * texts and the worth button, which opens the store app, the web or the gallery. The choice
 * depends on what the package manager resolves and on the "willow" count. It also checks the two
 * buttons that close the screen and onResume's check of the "interpret" state. Each screen is
 * built from the intent the gallery really started.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static com.hd.waterdropwallpaper.water.rain.image.wallpapers.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {

    /** spiders as the gallery opens it after setting a wallpaper. */
    static ActivityController<spiders> result() {
        cooling gallery = launch();
        gallery.findViewById(R.id.prafulla).performClick();
        // setup() takes the screen through create, start and resume. idle() then runs what was
        // posted to the main looper.
        ActivityController<spiders> controller = Robolectric.buildActivity(spiders.class, shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    static String text(spiders screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent worth(spiders screen) {
        screen.findViewById(R.id.worth).performClick();
        // This is null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsItsTextsAndWorthOpensTheStoreAppElseTheWebAndCounts() {
        spiders screen = result().get();
        assertEquals(value("spokane"), text(screen, R.id.interior));
        assertEquals(value("blending"), text(screen, R.id.kbytes));
        assertEquals(value("combining"), text(screen, R.id.bonus));
        assertEquals(value("talk"), ((Button) screen.findViewById(R.id.worth)).getText().toString());
        assertEquals(value("elena"), ((Button) screen.findViewById(R.id.predict)).getText().toString());

        String app = screen.getPackageName();
        // With no store app resolvable, worth opens a URI made of the "blocks" value and the
        // package name, and "willow" counts the open.
        assertEquals(Uri.parse(value("blocks") + app), worth(screen).getData());
        assertEquals(1, prefs().getLong("willow", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = value("causes");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = value("causes");
        // Registers a fake store activity from the "causes" package for the "lingamoorthy" URI, so
        // that intent now resolves.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(value("lingamoorthy") + app)), store);
        // Resetting "willow" to 0 lets the new screen take the rating path again.
        prefs().edit().putLong("willow", 0).commit();
        Intent opened = worth(result().get());
        // The opened intent now names that package explicitly.
        assertEquals(value("causes"), opened.getComponent().getPackageName());
        assertEquals(Uri.parse(value("lingamoorthy") + app), opened.getData());
        assertEquals(1, prefs().getLong("willow", 0));
    }

    @Test
    public void withTheRatingSpentWorthOpensTheGallery() {
        launch();
        // With "willow" already at 1, the bonus text changes to the "applying" value and worth
        // opens the gallery instead.
        prefs().edit().putLong("willow", 1).commit();
        spiders screen = result().get();
        assertEquals(value("applying"), text(screen, R.id.bonus));
        Intent opened = worth(screen);
        assertEquals(abhi.class.getName(), opened.getComponent().getClassName());
        abhi gallery = Robolectric.buildActivity(abhi.class, opened).setup().get();
        // abhi is a cooling, so it shows the same thumbnails.
        assertEquals(names(R.array.swings).length, ((Gallery) gallery.findViewById(R.id.high)).getAdapter().getCount());
    }

    @Test
    public void predictAndCloseFinish() {
        spiders screen = result().get();
        // Both predict and the close button, developed, end the screen.
        screen.findViewById(R.id.predict).performClick();
        assertTrue(screen.isFinishing());
        screen = result().get();
        screen.findViewById(R.id.developed).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onResumeKeepsTheBaseStateAndFinishesOnAStateNoneNames() {
        ActivityController<spiders> controller = result();
        // Pausing and resuming with the state unchanged keeps the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        // A state that no known value names, here the "steven" value plus "?", makes onResume
        // finish the screen.
        prefs().edit().putString("interpret", value("steven") + "?").commit();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
