/*
 * Describes one ad slot and the host app it sits in: ad type, slot id, slot width and height as
 * ints, and the app's name, version and package as strings. Every setter stores its argument and
 * returns this, so an instance can be filled in one chain, for example new
 * App().setAds_id(id).setAds_width(320).setAds_height(50).
 */
package com.seldeno.sdk.ads.models.bean;

public class App {

	/**
	 * adtype : 广告类型
	 * ads_id : 广告位id
	 * ads_width : 广告位宽
	 * ads_height : 广告位高
	 * app_name : 应用名
	 * app_ver : 应用版本
	 * app_pkgname : 包名
	 */
	private String adtype;
	private String ads_id;
	/**
	 * Width and height are primitive ints that read 0 until set, so an unset size cannot be told
	 * apart from an explicit 0.
	 */
	private int ads_width;
	private int ads_height;
	private String app_name;
	private String app_ver;
	private String app_pkgname;

	public int getAds_height() {
		return ads_height;
	}

	public String getAds_id() {
		return ads_id;
	}

	public int getAds_width() {
		return ads_width;
	}

	public String getAdtype() {
		return adtype;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_pkgname() {
		return app_pkgname;
	}

	public String getApp_ver() {
		return app_ver;
	}

	public App setAds_height(int ads_height) {
		this.ads_height = ads_height;
		return this;
	}

	public App setAds_id(String ads_id) {
		this.ads_id = ads_id;
		return this;
	}

	public App setAds_width(int ads_width) {
		this.ads_width = ads_width;
		return this;
	}

	public App setAdtype(String adtype) {
		this.adtype = adtype;
		return this;
	}

	public App setApp_name(String app_name) {
		this.app_name = app_name;
		return this;
	}

	public App setApp_pkgname(String app_pkgname) {
		this.app_pkgname = app_pkgname;
		return this;
	}

	public App setApp_ver(String app_ver) {
		this.app_ver = app_ver;
		return this;
	}
}
