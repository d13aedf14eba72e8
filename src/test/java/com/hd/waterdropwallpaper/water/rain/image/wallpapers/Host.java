package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The host's steps that the tests share. */
final class Host {
    static final Gson gson = new Gson();

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("farmington", Context.MODE_PRIVATE);
    }

    /** A value that the app decoded from its bundled settings, or wrote itself. */
    static String value(String key) {
        return prefs().getString(key, null);
    }

    static long number(String key) {
        return Long.parseLong(value(key));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background work posts its result there. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static cooling launch() {
        cooling activity = Robolectric.buildActivity(cooling.class).setup().get();
        idle();
        return activity;
    }

    /** Launches cooling, changes the config it stored, and launches it again with that config current. */
    static cooling launchWith(Consumer<AppConfig> change) {
        launch();
        AppConfig config = gson.fromJson(value("landmarks"), AppConfig.class);
        change.accept(config);
        prefs().edit().putString("landmarks", gson.toJson(config)).putLong("kriday", number("endpoint")).commit();
        return launch();
    }

    /** A rule that is due on its first call: limits 5, the countdown, start 0, every call, at most 1000. */
    static String rule(long countdown, String networkKey) {
        return "5," + countdown + ",5,0,1,1000," + value(networkKey) + ",ad-unit";
    }

    static int image(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, value("mosquito"), app.getPackageName());
    }

    static Bitmap decode(String name) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), image(name));
    }

    static String[] names(int arrayId) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        return res.getStringArray(arrayId);
    }
}
