package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

/**
 * Plain data holder with public mutable fields and no behaviour: the config stored as JSON under
 * "landmarks" and carried by Place.details.
 */
public class AppConfig {

    public long arulchelvan;
    public long changelog;
    public long supratik;
    public long removal;
    public long sustained;
    public String jalal;
    public String wash;
    public String pronounced;
    public String zine;
    public String skies11;
    public String skies12;
    public String skies21;
    public String skies22;
    public String skies31;
    public String skies32;
    public String skies41;
    public String skies42;
}
