/*
 * Holds a public long latitude field and an AppConfig details reference.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

public class Place {

    public long latitude;
    public AppConfig details;
}
