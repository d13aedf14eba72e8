/*
 * Checks the config round trip through the Firebase Realtime Database. A remote Place carries a
 * latitude stamp and the AppConfig details. With nothing stored remotely, a launch uploads the
 * local default. A remote Place with a higher stamp replaces the local one on the next launch.
 * Offline, the stored stamp decides whether the local config applies.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static com.hd.waterdropwallpaper.water.rain.image.wallpapers.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigTest {

    static DatabaseReference remote() {
        // The database path is the two stored values joined.
        return FirebaseDatabase.getInstance().getReference(value("sanitation") + value("conversely"));
    }

    static Place stored() {
        // The one-element array lets the anonymous listener pass the value out. It stays null if
        // the read is cancelled.
        Place[] place = new Place[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                place[0] = snapshot.getValue(Place.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return place[0];
    }

    @Test
    public void firstLaunchUploadsTheDefaultConfigAndANewerOneIsFetchedAndApplied() {
        launch();
        // The first launch fills the preferences. Clearing the remote copy makes the second launch
        // find an empty database and upload.
        remote().setValue(null);
        try {
            launch();
            Place uploaded = stored();
            assertEquals(number("endpoint"), uploaded.latitude);
            assertEquals(value("merlin"), uploaded.details.zine);
            assertFalse(prefs().getBoolean("prithviraj", false));

            Place newer = new Place();
            // A stamp one above "endpoint" makes the remote copy newer than the local one, so the
            // next launch adopts it.
            newer.latitude = number("endpoint") + 1;
            newer.details = uploaded.details;
            newer.details.zine = value("active");
            newer.details.skies21 = rule(0, "skiing");
            remote().setValue(newer);
            cooling activity = launch();
            // The adopted stamp is stored under "kriday", and the details are stored as JSON under
            // "landmarks".
            assertEquals(newer.latitude, prefs().getLong("kriday", 0));
            assertEquals(gson.toJson(newer.details), value("landmarks"));
            // zine equal to "active" turns on the debug toasts and skips the ad rules.
            assertTrue(prefs().getBoolean("prithviraj", false));
            // The skies21 rule would be due at once, yet with the rules skipped it neither counts
            // nor changes the state.
            assertEquals(0, AdHelper.getDailyCount(activity, value("forte")));
            assertEquals(value("subash"), value("interpret"));
        } finally {
            // Clearing again leaves the database empty for the other tests.
            remote().setValue(null);
        }
    }

    @Test
    public void aThresholdOverArulchelvanTurnsAcquireOff() {
        // A value of 0 is exceeded by the threshold, so "acquire" turns off.
        launchWith(config -> config.arulchelvan = 0);
        assertFalse(prefs().getBoolean("acquire", true));
    }

    @Test
    public void offlineTheLocalConfigAppliesOnlyWhenItsStampIsAtLeastEndpoint() {
        launchWith(config -> config.zine = value("active"));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch can only use the local config.
        shadowOf(network).setActiveNetworkInfo(null);

        // A stamp one below "endpoint" keeps the local config, which is in debug mode, from being
        // applied.
        prefs().edit().putLong("kriday", number("endpoint") - 1).commit();
        launch();
        assertFalse(prefs().getBoolean("prithviraj", false));

        // At "endpoint" itself the local config applies, so the debug flag turns on.
        prefs().edit().putLong("kriday", number("endpoint")).commit();
        launch();
        assertTrue(prefs().getBoolean("prithviraj", false));
    }
}
