package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

/**
 * The wallpaper gallery under the name that spiders starts.
 */
public class abhi extends cooling {
}
