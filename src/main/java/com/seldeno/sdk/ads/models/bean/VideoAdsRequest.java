/*
 * Flat request model for a video ad that puts app, slot and device values on one object, with void
 * setters paired with getters. The String fields start as Java null, while the int and double
 * fields start at 0, so an unset size, orientation, connection or device type reads the same as an
 * explicit 0. Screen size and density are numeric here, unlike the text fields of Device.
 */
package com.seldeno.sdk.ads.models.bean;

public class VideoAdsRequest {
	private String ua;
	private String ip;
	private String adtype;
	private String adid;
	private String anid;
	private String model;
	private String os;
	private String osv;
	private String carrier;
	/**
	 * ph and pw are ints here; values taken from Device, where they are strings, must be parsed
	 * before setPh or setPw.
	 */
	private int ph;
	private int pw;
	/**
	 * A double, so a fractional density such as 2.75 is kept as given rather than rounded to an
	 * int.
	 */
	private double density;
	private String brand;
	private String mac;
	private String appname;
	private String pkgname;
	private String appv;
	private int height;
	private int width;
	/**
	 * orientation, conn and devicetype are bare int codes, and nothing here limits their range or
	 * names their values.
	 */
	private int orientation;
	private int conn;
	private int devicetype;
	/**
	 * uuid is a plain string that is not generated here; it stays null until setUuid is called.
	 */
	private String uuid;

	public String getAdid() {
		return adid;
	}

	public String getAdtype() {
		return adtype;
	}

	public String getAnid() {
		return anid;
	}

	public String getAppname() {
		return appname;
	}

	public String getAppv() {
		return appv;
	}

	public String getBrand() {
		return brand;
	}

	public String getCarrier() {
		return carrier;
	}

	public int getConn() {
		return conn;
	}

	public double getDensity() {
		return density;
	}

	public int getDevicetype() {
		return devicetype;
	}

	public int getHeight() {
		return height;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public String getModel() {
		return model;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getOs() {
		return os;
	}

	public String getOsv() {
		return osv;
	}

	public int getPh() {
		return ph;
	}

	public String getPkgname() {
		return pkgname;
	}

	public int getPw() {
		return pw;
	}

	public String getUa() {
		return ua;
	}

	public String getUuid() {
		return uuid;
	}

	public int getWidth() {
		return width;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	public void setAnid(String anid) {
		this.anid = anid;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setAppv(String appv) {
		this.appv = appv;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setConn(int conn) {
		this.conn = conn;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public void setDevicetype(int devicetype) {
		this.devicetype = devicetype;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsv(String osv) {
		this.osv = osv;
	}

	public void setPh(int ph) {
		this.ph = ph;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setPw(int pw) {
		this.pw = pw;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
