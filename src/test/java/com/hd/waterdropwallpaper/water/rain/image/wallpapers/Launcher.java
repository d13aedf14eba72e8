/*
 * Runs as a plain Java program. main runs JUnit on this same class, whose single test builds
 * cooling step by step through its lifecycle, waits for the preview and renders the decor view
 * into a PNG. Each failure's trace is printed, and any failure ends the process with exit code 1.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the app, builds cooling as the launcher does and saves what its
 * window shows to target/cooling.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.out.println(result.wasSuccessful() ? "cooling started; its window is in target/cooling.png" : "cooling did not start");
        // The host's looper threads do not end by themselves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // visible() attaches and lays out the window. The drawing below needs its non-zero width
        // and height, because createBitmap throws on 0.
        cooling activity = Robolectric.buildActivity(cooling.class).create().start().postCreate(null).resume().visible().get();
        ImageView preview = activity.findViewById(R.id.healing);
        // The preview is decoded in the background, so drawing before it arrives would capture an
        // empty image.
        Host.await(() -> preview.getDrawable() != null);
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // FileOutputStream creates no directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/cooling.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
