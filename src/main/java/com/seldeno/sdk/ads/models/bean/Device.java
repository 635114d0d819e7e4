/*
 * Holds a device description as plain fields: network and locale values, operator codes, OS,
 * hardware identifiers, screen fields, a Geo value and two lists of package names. Each setter
 * assigns its argument and returns this for chaining. Each getter hands back the stored value
 * directly. Unlike VideoAdsRequest, every scalar here is a String, including pw, ph and density,
 * so moving a value between the two classes needs a parse or a format step.
 */
package com.seldeno.sdk.ads.models.bean;

import java.util.List;

public class Device {

	private String ua;
	private String ip;
	private String ori;
	/**
	 * pw and ph are kept as text, and nothing here checks that they are numeric, so callers must
	 * parse them before doing arithmetic.
	 */
	private String pw;
	private String country;
	private String conn;
	private String lan;
	private String carrier;
	private String mnc;
	private String mcc;
	private String os;
	private String os_ver;
	private String imei;
	private String ph;
	private String mac;
	private String density;
	private String anid;
	private String manu;
	private String model;
	private String imsi;
	/**
	 * Only the reference is stored, so a Geo passed to setGeo stays shared with the caller and is
	 * not copied.
	 */
	private Geo geo;
	/**
	 * Both lists are stored and returned as the same references given to the setters. A caller
	 * that changes a list after setting it, or changes one obtained from a getter, changes what
	 * this Device holds. Either list is null if never set.
	 */
	private List<String> checkapps;
	private List<String> filterapps;

	public String getAnid() {
		return anid;
	}

	public String getCarrier() {
		return carrier;
	}

	public List<String> getCheckapps() {
		return checkapps;
	}

	public String getConn() {
		return conn;
	}

	public String getCountry() {
		return country;
	}

	public String getDensity() {
		return density;
	}

	public List<String> getFilterapps() {
		return filterapps;
	}

	public Geo getGeo() {
		return geo;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getIp() {
		return ip;
	}

	public String getLan() {
		return lan;
	}

	public String getMac() {
		return mac;
	}

	public String getManu() {
		return manu;
	}

	public String getMcc() {
		return mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public String getModel() {
		return model;
	}

	public String getOri() {
		return ori;
	}

	public String getOs() {
		return os;
	}

	public String getOs_ver() {
		return os_ver;
	}

	public String getPh() {
		return ph;
	}

	public String getPw() {
		return pw;
	}

	public String getUa() {
		return ua;
	}

	/**
	 * Setters return this rather than void, which is what allows chained construction; changing a
	 * return type to void would break any chained call.
	 */
	public Device setAnid(String anid) {
		this.anid = anid;
		return this;
	}

	public Device setCarrier(String carrier) {
		this.carrier = carrier;
		return this;
	}

	public Device setCheckapps(List<String> checkapps) {
		this.checkapps = checkapps;
		return this;
	}

	public Device setConn(String conn) {
		this.conn = conn;
		return this;
	}

	public Device setCountry(String country) {
		this.country = country;
		return this;
	}

	public Device setDensity(String density) {
		this.density = density;
		return this;
	}

	public Device setFilterapps(List<String> filterapps) {
		this.filterapps = filterapps;
		return this;
	}

	public Device setGeo(Geo geo) {
		this.geo = geo;
		return this;
	}

	public Device setImei(String imei) {
		this.imei = imei;
		return this;
	}

	public Device setImsi(String imsi) {
		this.imsi = imsi;
		return this;
	}

	public Device setIp(String ip) {
		this.ip = ip;
		return this;
	}

	public Device setLan(String lan) {
		this.lan = lan;
		return this;
	}

	public Device setMac(String mac) {
		this.mac = mac;
		return this;
	}

	public Device setManu(String manu) {
		this.manu = manu;
		return this;
	}

	public Device setMcc(String mcc) {
		this.mcc = mcc;
		return this;
	}

	public Device setMnc(String mnc) {
		this.mnc = mnc;
		return this;
	}

	public Device setModel(String model) {
		this.model = model;
		return this;
	}

	public Device setOri(String ori) {
		this.ori = ori;
		return this;
	}

	public Device setOs(String os) {
		this.os = os;
		return this;
	}

	public Device setOs_ver(String os_ver) {
		this.os_ver = os_ver;
		return this;
	}

	public Device setPh(String ph) {
		this.ph = ph;
		return this;
	}

	public Device setPw(String pw) {
		this.pw = pw;
		return this;
	}

	public Device setUa(String ua) {
		this.ua = ua;
		return this;
	}
}
