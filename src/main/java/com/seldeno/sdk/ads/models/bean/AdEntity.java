/*
 * Serializable record of one ad in a server response: creative content such as an image, video,
 * HTML and display text, click and deep-link targets, many arrays of tracking URLs, app details, a
 * nested ADVideoEntity and an AdType. toString renders the whole object, nested members included,
 * as JSON through Gson, and apart from main every other member is a plain accessor.
 * RewardVideoAdapter puts an AdEntity in an Intent extra as a Serializable, so every field type
 * must stay Serializable when that intent is marshalled.
 */
package com.seldeno.sdk.ads.models.bean;

import androidx.annotation.NonNull;

import com.seldeno.sdk.ads.models.AdType;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Objects;

public class AdEntity implements Serializable {

    @Override
    @NonNull
    public String toString() {
        // Builds the text with Gson's toJson; a null result gives "error", so the NonNull contract
        // holds.
        String result = new Gson().toJson(this);

        if (result == null) {
            return "error";
        }

        return result;
    }

    /**
     * When an instance comes from Gson, fields missing from the JSON keep their Java defaults: 0
     * for the ints, null for strings, arrays and objects, and false for skipPreflight.
     */
    private int admt;
    private String imgurl;
    private String videourl;
    private String videoldphtml;
    private String deeplink;
    private String displaytext;
    private String displaytitle;
    private int adct;
    private String clickurl;
    /**
     * The String[] getters return the stored arrays themselves, so a caller that changes an
     * element changes this entity too.
     */
    private String[] deeplink_urls;
    private String[] download_urls;
    private String[] downloaded_urls;
    private int refresh;
    private String keepdur;
    private String[] imgtracking;
    private String[] install_urls;
    private String[] installed_urls;
    private String[] started_urls;
    private String[] vmu_p_fail;
    private String[] vmu_p_start;
    private String[] vmu_p_succ;
    private String[] vmu_d_fail;
    private String[] vmu_d_start;
    private String[] vmu_d_succ;

    private String icon;
    private String adm;
    /**
     * duration and keepdur are held as strings, unlike the int duration in ADVideoEntity, so
     * callers must parse them and handle null or non-numeric text.
     */
    private String duration;
    private String[] thclkurl;
    private String vast;
    private String app_package;
    private String app_name;
    /**
     * Nested video details; they are serialized with this entity, including every Playtracksinfo
     * entry and its link to the outer ADVideoEntity.
     */
    private ADVideoEntity video;
    /**
     * Part of the Serializable graph, so AdType must support Java serialization for the Intent
     * extra to work.
     */
    private AdType adtype;
    /**
     * Stays false unless set by a setter or by the parsed data.
     */
    private boolean skipPreflight;

    /**
     * Parses a sample with Gson's fromJson and requires a non-null result; it always ends by throwing
     * NullPointerException, even when parsing succeeds.
     */
    public static void main(String[] args) {
        Gson t = new Gson();
        String s = "{\"urls\":[\"a.com\",\"b.cn\",\"c.com\"]}";
        // fromJson takes the sample text and UrlList as the target type.
        Objects.requireNonNull(t.fromJson(s, UrlList.class));
        throw null;
    }

    public int getAdct() {
        return adct;
    }

    public String getAdm() {
        return adm;
    }

    public int getAdmt() {
        return admt;
    }

    public AdType getAdtype() {
        return adtype;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_package() {
        return app_package;
    }

    public String getClickurl() {
    	return clickurl;
    }

    public String getDeeplink() {
    	return deeplink;
    }

    public String[] getDeeplink_urls() {
    	return deeplink_urls;
    }

    public String getDisplaytext() {
    	return displaytext;
    }

    public String getDisplaytitle() {
    	return displaytitle;
    }

    public String[] getDownload_urls() {
    	return download_urls;
    }

    public String[] getDownloaded_urls() {
    	return downloaded_urls;
    }

    /**
     * Returns the raw string as stored, with no parsing or default applied.
     */
    public String getDuration() {
    	return duration;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getImgtracking() {
    	return imgtracking;
    }

    public String getImgurl() {
    	return imgurl;
    }

    public String[] getInstall_urls() {
    	return install_urls;
    }

    public String[] getInstalled_urls() {
    	return installed_urls;
    }

    public String getKeepdur() {
    	return keepdur;
    }

    public int getRefresh() {
    	return refresh;
    }

    /**
     * Same array-sharing rule as the other String[] getters: the stored array itself is returned.
     */
    public String[] getThclkurl() {
    	return thclkurl;
    }

    public String getVast() {
    	return vast;
    }

    public ADVideoEntity getVideo() {
    	return video;
    }

    public String getVideoldphtml() {
    	return videoldphtml;
    }

    public String getVideourl() {
    	return videourl;
    }

    public String[] getVmu_d_fail() {
    	return vmu_d_fail;
    }

    public String[] getVmu_d_start() {
    	return vmu_d_start;
    }

    public String[] getVmu_d_succ() {
    	return vmu_d_succ;
    }

    public String[] getVmu_p_fail() {
    	return vmu_p_fail;
    }

    public String[] getVmu_p_start() {
    	return vmu_p_start;
    }

    public String[] getVmu_p_succ() {
    	return vmu_p_succ;
    }

    public boolean isSkipPreflight() {
        return skipPreflight;
    }

    public void setAdct(int adct) {
        this.adct = adct;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setAdmt(int admt) {
        this.admt = admt;
    }

    public void setAdtype(AdType adtype) {
        this.adtype = adtype;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setClickurl(String clickurl) {
    	this.clickurl = clickurl;
    }

    public void setDeeplink(String deeplink) {
    	this.deeplink = deeplink;
    }

    public void setDeeplink_urls(String[] deeplink_urls) {
    	this.deeplink_urls = deeplink_urls;
    }

    public void setDisplaytext(String displaytext) {
    	this.displaytext = displaytext;
    }

    public void setDisplaytitle(String displaytitle) {
    	this.displaytitle = displaytitle;
    }

    public void setDownload_urls(String[] download_urls) {
    	this.download_urls = download_urls;
    }

    public void setDownloaded_urls(String[] downloaded_urls) {
    	this.downloaded_urls = downloaded_urls;
    }

    public void setDuration(String duration) {
    	this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgtracking(String[] imgtracking) {
    	this.imgtracking = imgtracking;
    }

    public void setImgurl(String imgurl) {
    	this.imgurl = imgurl;
    }

    public void setInstall_urls(String[] install_urls) {
    	this.install_urls = install_urls;
    }

    public void setInstalled_urls(String[] installed_urls) {
    	this.installed_urls = installed_urls;
    }

    public void setKeepdur(String keepdur) {
    	this.keepdur = keepdur;
    }

    public void setRefresh(int refresh) {
    	this.refresh = refresh;
    }

    /**
     * The only boolean field, so its accessor is isSkipPreflight rather than a get prefix.
     */
    public void setSkipPreflight(boolean skipPreflight) {
        this.skipPreflight = skipPreflight;
    }

    public void setThclkurl(String[] thclkurl) {
    	this.thclkurl = thclkurl;
    }

    public void setVast(String vast) {
    	this.vast = vast;
    }

    public void setVideo(ADVideoEntity video) {
        this.video = video;
    }

    public void setVideoldphtml(String videoldphtml) {
    	this.videoldphtml = videoldphtml;
    }

    public void setVideourl(String videourl) {
    	this.videourl = videourl;
    }

    public void setVmu_d_fail(String[] vmu_d_fail) {
    	this.vmu_d_fail = vmu_d_fail;
    }

    public void setVmu_d_start(String[] vmu_d_start) {
    	this.vmu_d_start = vmu_d_start;
    }

    public void setVmu_d_succ(String[] vmu_d_succ) {
    	this.vmu_d_succ = vmu_d_succ;
    }

    public void setVmu_p_fail(String[] vmu_p_fail) {
    	this.vmu_p_fail = vmu_p_fail;
    }

    public void setVmu_p_start(String[] vmu_p_start) {
    	this.vmu_p_start = vmu_p_start;
    }

    public void setVmu_p_succ(String[] vmu_p_succ) {
    	this.vmu_p_succ = vmu_p_succ;
    }

    /**
     * Declares no members; its only use in this class is as the target type in main.
     */
    public class UrlList {}
}
