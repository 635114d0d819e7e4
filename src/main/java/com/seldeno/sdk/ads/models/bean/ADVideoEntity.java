/*
 * Serializable value object for a video ad: media URL, duration, title and description, logo and
 * icon, click and impression URL lists, and per-track URL lists held in Playtracksinfo. It has no
 * logic beyond its accessors and toString, so whatever fills it decides every value.
 */
package com.seldeno.sdk.ads.models.bean;

import java.io.Serializable;
import java.util.List;

public class ADVideoEntity implements Serializable {

    @Override
    public String toString() {
        // Lists every field except icon; the URL lists print through their own toString.
        return "ADVideoEntity{" +
                "logo='" + logo + '\'' +
                ", clkurls=" + clkurls +
                ", impurls=" + impurls +
                ", mimetype=" + mimetype +
                ", title='" + title + '\'' +
                ", playtracksinfo=" + playtracksinfo +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", desc='" + desc + '\'' +
                ", c_url='" + c_url + '\'' +
                '}';
    }

    private String logo;
    private List<String> clkurls;
    private List<String> impurls;
    /**
     * Integer fields default to 0 when never set; string and list fields default to null.
     */
    private int mimetype;
    private String title;
    /**
     * Each entry pairs one track type with the URLs for that track.
     */
    private List<Playtracksinfo> playtracksinfo;
    private String url;
    private int duration;
    private String desc;
    private String c_url;
    private String icon;

    public String getC_url() {
        return c_url;
    }

    public List<String> getClkurls() {
        return clkurls;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImpurls() {
        return impurls;
    }

    public String getLogo() {
        return logo;
    }

    public int getMimetype() {
        return mimetype;
    }

    public List<Playtracksinfo> getPlaytracksinfo() {
        return playtracksinfo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    public void setClkurls(List<String> clkurls) {
        this.clkurls = clkurls;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImpurls(List<String> impurls) {
        this.impurls = impurls;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMimetype(int mimetype) {
        this.mimetype = mimetype;
    }

    public void setPlaytracksinfo(List<Playtracksinfo> playtracksinfo) {
        this.playtracksinfo = playtracksinfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing ADVideoEntity,
     * and Java serialization of an entry also serializes that outer object.
     */
    public class Playtracksinfo implements Serializable {
        private int tracktype;
        private List<String> urls;

        public int getTracktype() {
            return tracktype;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show up in this entry.
         */
        public List<String> getUrls() {
            return urls;
        }

        public void setTracktype(int tracktype) {
            this.tracktype = tracktype;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
