// Stand-in for an Android 16 class that Robolectric's wallpaper shadow names; Android 15 has none.
package android.app.wallpaper;

public final class WallpaperDescription {
}
