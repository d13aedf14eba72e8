/*
 * Exercises the gallery screen cooling. It checks the settings the screen writes into the
 * "farmington" preferences at start, the thumbnail strip and the preview that background work
 * fills in. It also checks the set-wallpaper, save and share buttons. Each test launches a fresh
 * activity. Images are compared with Bitmap.sameAs against resources decoded directly, and a saved
 * file is compared byte for byte with its raw resource.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import static com.hd.waterdropwallpaper.water.rain.image.wallpapers.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * These are the keys the app must have written at start. Only their presence is asserted, not
     * their values.
     */
    static final String[] SETTINGS = ("endpoint closeouts tights raise saab northern disclose collagen watchers kantimoy "
            + "chloride skiing suhas typo nishant forte framework relevance bandhul bulletins nylon neelmadhav mushrooms "
            + "steven honour valet runner subash yearbook sanitation conversely merlin active ballroom patio hutchinson "
            + "zeeshan contacted orchid mosquito fudge randolph sushanta correct pushes ulagan beats href back causes "
            + "lingamoorthy blocks mothers talk elena combining applying spokane blending sopan trinity oni vrajamohan "
            + "brings avalon donations reject transistor bulldogs").split(" ");

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable. Anything else throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void startDecodesTheSettingsStoresTheConfigAndShowsEveryThumbnail() {
        cooling activity = launch();
        // The key is the assertion message, so a failure names the missing setting.
        for (String key : SETTINGS) assertNotNull(key, value(key));
        AppConfig config = gson.fromJson(value("landmarks"), AppConfig.class);
        // The stored config's arulchelvan equals the "tights" setting, and the stamp under
        // "kriday" equals "endpoint".
        assertEquals(number("tights"), config.arulchelvan);
        assertEquals(value("merlin"), config.zine);
        assertEquals(number("endpoint"), prefs().getLong("kriday", 0));

        Gallery gallery = activity.findViewById(R.id.high);
        // The swings array lists the thumbnail resource names in adapter order, and each view must
        // show exactly its image.
        String[] thumbnails = names(R.array.swings);
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertTrue(thumbnails[i], shown(item).sameAs(decode(thumbnails[i])));
        }
    }

    @Test
    public void selectingAnItemDecodesItsWallpaperIntoThePreview() throws Exception {
        cooling activity = launch();
        ImageView preview = activity.findViewById(R.id.healing);
        String[] wallpapers = names(R.array.mammoth);
        // The preview is filled by background work, so it is polled. Before any selection it shows
        // the first wallpaper, the first entry of mammoth.
        await(() -> preview.getDrawable() != null && shown(preview).sameAs(decode(wallpapers[0])));
        ((Gallery) activity.findViewById(R.id.high)).setSelection(2);
        // Selecting index 2 swaps the preview to the wallpaper at the same index.
        await(() -> shown(preview).sameAs(decode(wallpapers[2])));
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheResultScreen() {
        cooling activity = launch();
        ((Gallery) activity.findViewById(R.id.high)).setSelection(1);
        activity.findViewById(R.id.prafulla).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // The system wallpaper is the full image at the selected index 1, not its thumbnail.
        assertTrue(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(decode(names(R.array.mammoth)[1])));
        assertEquals(value("blending"), value("retailer"));
        // One set bumps both the "gloryhole" and "spin" counters from 0 to 1.
        assertEquals(1, prefs().getLong("gloryhole", 0));
        assertEquals(1, prefs().getLong("spin", 0));
        assertEquals(spiders.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenWritesTheWallpaperToDownloads() throws Exception {
        cooling activity = launch();
        // The first click, made without the storage permission, only asks for it and writes
        // nothing.
        activity.findViewById(R.id.opted).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        String name = names(R.array.mammoth)[0];
        // The expected path is the Downloads directory, then the "fudge" value, then a name made
        // of four stored values around the image name.
        String file = value("randolph") + value("sushanta") + name + value("correct") + value("pushes");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + value("fudge") + file);
        assertFalse(saved.exists());
        shadowOf(activity).getNextStartedActivity(); // the permission request

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission, then reports it through the callback the system would call after
        // the dialog.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        activity.findViewById(R.id.opted).performClick(); // saved again: the file is replaced
        try (InputStream wallpaper = activity.getResources().openRawResource(image(name))) {
            // The file holds the raw resource's bytes unchanged, not a re-encoded bitmap.
            assertArrayEquals(wallpaper.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The message stored under "retailer" is the "sopan" value followed by the file name.
        assertEquals(value("sopan") + file, value("retailer"));
        assertEquals(spiders.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        cooling activity = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The restricted button shares the current wallpaper.
        activity.findViewById(R.id.restricted).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, not a file path, so the receiving app reads it through the
        // provider.
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(decode(names(R.array.mammoth)[0])));
        }
    }
}
