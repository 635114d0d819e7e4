/*
 * Holds a snapshot of device, network, screen, location and account details as String fields, read
 * and written through plain getters and void setters, and toString renders all of them on one
 * line. Every field except buildid starts as the four-character text "null" rather than a Java
 * null, so a getter on an unfilled bean returns that text and a caller testing for null will not
 * catch it; buildid starts as a real null. The last five fields, cpu_abi through buildid, are
 * public, so they can be written directly as well as through their setters.
 */
package com.seldeno.sdk.ads.models.bean;

/**
 * 设备信息实体类
 */
public class DeviceBean {

	/**
	 * 运营商
	 */
	private String yys = "null";
	/**
	 * 基站位置信息
	 */
	private String cellLocation = "null";
	/**
	 * 唯一辨识码imei
	 */
	private String imei = "null";
	/**
	 * android_id
	 */
	private String android_id = "null";
	/**
	 * 手机系统版本号
	 */
	private String phone = "null";
	/**
	 * 手机号
	 */
	private String phone_num = "null";
	/**
	 * imsi
	 */
	private String imsi = "null";
	/**
	 * 网卡地址
	 */
	private String mac = "null";
	/**
	 * 微信号
	 */
	private String wx = "null";

	/**
	 * 收货地址
	 */
	private String wxdz = "null";

	/**
	 * android版本
	 */
	private String version = "null";
	/**
	 * sdk版本
	 */
	private String sdk = "null";
	/**
	 * 品牌
	 */
	private String brand = "null";
	/**
	 * 型号
	 */
	private String xh = "null";
	/**
	 * 蓝牙地址
	 */
	private String bluemac = "null";
	/**
	 * 设备ip
	 */
	private String ipadress = "null";
	/**
	 * 网络类型
	 */
	private String network_type = "null";
	/**
	 * 运营商
	 */
	private String network_operatorName = "null";
	/**
	 * SIM卡状态
	 */
	private String simstate = "null";
	/**
	 * 设备序列号
	 */
	private String serial = "null";
	/**
	 * 设备指纹
	 */
	private String zhiwen = "null";
	/**
	 * 基带版本
	 */
	private String radioVersion = "null";
	/**
	 * 硬件版本
	 */
	private String hardware = "null";
	/**
	 * 制造商
	 */
	private String manufacturer = "null";
	/**
	 * 产品名字
	 */
	private String product = "null";
	/**
	 * 设备驱动名字
	 */
	private String device = "null";

	/**
	 * ua
	 */
	private String userAgent = "null";
	/**
	 * 基站通道编码
	 */
	private String lac = "null";
	/**
	 * 基站id
	 */
	private String cid = "null";
	/**
	 * wifi名字
	 */
	private String realSsid = "null";
	/**
	 * 纬度
	 */
	private String lat = "null";
	/**
	 * 经度
	 */
	private String lng = "null";
	/**
	 * 宽度像素
	 */
	private String fbl_w = "null";
	/**
	 * 高度像素
	 */
	private String fbl_h = "null";
	/**
	 * 屏幕的独立像素密度(Density-independent pixel)
	 */
	private String density = "null";
	/**
	 * 屏幕dpi
	 */
	private String densityDpi = "null";
	/**
	 * 屏幕的独立像素密度
	 */
	private String scaledDensity = "null";
	/**
	 * 屏幕的独立像素密度
	 */
	private String xdpi = "null";
	/**
	 * 屏幕的独立像素密度
	 */
	private String ydpi = "null";

	/**
	 * cpu信息
	 */
	private String cpu = "null";
	/**
	 * cpu架构
	 */
	public String cpu_abi = "null";

	/**
	 * 内部版本号
	 */
	public String incremental = "null";
	/**
	 * http协议ua
	 */
	public String httpAgent = "null";
	/**
	 * 硬件mac地址
	 */
	public String hardwareAddress = "null";
	/**
	 * buildid
	 */
	public String buildid = null;

	/**
	 * @return android_id
	 */
	public String getAndroid_id() {
		// Returns the stored string unchanged. An id that was never set reads as the text "null",
		// and one set to null reads as Java null.
		return android_id;
	}

	/**
	 * @return 蓝牙地址
	 */
	public String getBluemac() {
		return bluemac;
	}

	/**
	 * @return 品牌
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * @return buildid
	 */
	public String getBuildid() {
		// On a fresh bean this is the only getter that returns Java null, because buildid is the
		// one field initialised to null instead of the text "null".
		return buildid;
	}

	/**
	 * @return 基站位置信息
	 */
	public String getCellLocation() {
		return cellLocation;
	}

	/** 基站ID号 */
	public String getCid() {
		return cid;
	}

	/**
	 * @return 设备的cpu信息
	 */
	public String getCpu() {
		return cpu;
	}

	/**
	 * @return 设备架构
	 */
	public String getCpu_abi() {
		// cpu_abi is a public field, so code may have assigned it directly without going through
		// setCpu_abi; the getter returns whatever was last written either way.
		return cpu_abi;
	}

	/**
	 * @return 屏幕密度
	 */
	public String getDensity() {
		// Density is held as text, so any arithmetic needs a parse first, and parsing the default
		// fails because the text "null" is not a number.
		return density;
	}

	/**
	 * @return 屏幕dpi
	 */
	public String getDensityDpi() {
		return densityDpi;
	}

	/**
	 * @return 设备驱动名字
	 */
	public String getDevice() {
		return device;
	}

	/** @return 高度像素 */
	public String getFbl_h() {
		// Screen height is text like every other field, and nothing here checks that it is
		// numeric.
		return fbl_h;
	}

	/** @return 宽度像素 */
	public String getFbl_w() {
		return fbl_w;
	}

	/**
	 * @return 硬件版本
	 */
	public String getHardware() {
		return hardware;
	}

	/**
	 * @return 硬件mac地址
	 */
	public String getHardwareAddress() {
		// hardwareAddress has its own field, separate from mac and bluemac, and none of the three
		// is derived from another here.
		return hardwareAddress;
	}

	/** @return http协议ua */
	public String getHttpAgent() {
		return httpAgent;
	}

	/** @return imei */
	public String getImei() {
		return imei;
	}

	/** @return imsi */
	public String getImsi() {
		return imsi;
	}

	/** @return 内部版本 */
	public String getIncremental() {
		// incremental is public like the four fields after it, so this getter is not the only way
		// to read it.
		return incremental;
	}

	/** @return 本机ip */
	public String getIpadress() {
		return ipadress;
	}

	/** @return Lac区域码 */
	public String getLac() {
		return lac;
	}

	/** @return 纬度 */
	public String getLat() {
		// Latitude and longitude are separate strings, so a caller that combines them must read
		// both; one may be filled while the other still holds the default text.
		return lat;
	}

	/** @return 经度 */
	public String getLng() {
		return lng;
	}

	/** @return 手机mac */
	public String getMac() {
		return mac;
	}

	/** @return 制造商 */
	public String getManufacturer() {
		return manufacturer;
	}

	/** @return 运营商 */
	public String getNetwork_operatorName() {
		// Kept apart from yys. The two are written by different setters and never synced, so they
		// can disagree.
		return network_operatorName;
	}

	/** @return 网络类型 */
	public String getNetwork_type() {
		return network_type;
	}

	/** @return 手机系统版本号 */
	public String getPhone() {
		return phone;
	}

	/** @return 手机号 */
	public String getPhone_num() {
		return phone_num;
	}

	/** @return 产品名字 */
	public String getProduct() {
		return product;
	}

	/** @return 基带版本 */
	public String getRadioVersion() {
		return radioVersion;
	}

	/** @return wifi名字 */
	public String getRealSsid() {
		return realSsid;
	}

	/** @return 屏幕的独立像素密度 */
	public String getScaledDensity() {
		return scaledDensity;
	}

	/** @return sdk版本 */
	public String getSdk() {
		return sdk;
	}

	/** @return 设备序列号 */
	public String getSerial() {
		return serial;
	}

	/** @return SIM卡状态 */
	public String getSimstate() {
		return simstate;
	}

	/** @return 用户ua */
	public String getUserAgent() {
		// userAgent and httpAgent are distinct fields with their own setters; setting or reading
		// one says nothing about the other.
		return userAgent;
	}

	/** @return android版本 */
	public String getVersion() {
		return version;
	}

	/** @return 微信号 */
	public String getWx() {
		return wx;
	}

	/** @return 收货地址 */
	public String getWxdz() {
		return wxdz;
	}

	/** @return 屏幕的独立像素密度 */
	public String getXdpi() {
		return xdpi;
	}

	/** @return 型号 */
	public String getXh() {
		return xh;
	}

	/** @return 屏幕的独立像素密度 */
	public String getYdpi() {
		return ydpi;
	}

	/** @return 运营商 */
	public String getYys() {
		return yys;
	}

	/** @return 设备指纹 */
	public String getZhiwen() {
		return zhiwen;
	}

	/**
	 * Setters accept any value, including null and empty strings, and replace the default
	 * outright; the "null" text comes back only if it is set explicitly.
	 */
	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public void setBluemac(String bluemac) {
		this.bluemac = bluemac;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Setting buildid to null restores its initial state, while setting any other field to null
	 * leaves it different from its "null" text default.
	 */
	public void setBuildid(String buildid) {
		this.buildid = buildid;
	}

	public void setCellLocation(String cellLocation) {
		this.cellLocation = cellLocation;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	/**
	 * Has the same effect as assigning the public field cpu_abi directly.
	 */
	public void setCpu_abi(String cpu_abi) {
		this.cpu_abi = cpu_abi;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public void setDensityDpi(String densityDpi) {
		this.densityDpi = densityDpi;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setFbl_h(String fbl_h) {
		this.fbl_h = fbl_h;
	}

	public void setFbl_w(String fbl_w) {
		this.fbl_w = fbl_w;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public void setHardwareAddress(String hardwareAddress) {
		this.hardwareAddress = hardwareAddress;
	}

	public void setHttpAgent(String httpAgent) {
		this.httpAgent = httpAgent;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setIncremental(String incremental) {
		this.incremental = incremental;
	}

	public void setIpadress(String ipadress) {
		this.ipadress = ipadress;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	/**
	 * No range or format check is done, so a value that is not a coordinate is kept as given.
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setNetwork_operatorName(String network_operatorName) {
		this.network_operatorName = network_operatorName;
	}

	/**
	 * network_type is stored as free text, so any comparison against it must be a string
	 * comparison.
	 */
	public void setNetwork_type(String network_type) {
		this.network_type = network_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRadioVersion(String radioVersion) {
		this.radioVersion = radioVersion;
	}

	public void setRealSsid(String realSsid) {
		this.realSsid = realSsid;
	}

	public void setScaledDensity(String scaledDensity) {
		this.scaledDensity = scaledDensity;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setSimstate(String simstate) {
		this.simstate = simstate;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public void setWxdz(String wxdz) {
		this.wxdz = wxdz;
	}

	public void setXdpi(String xdpi) {
		this.xdpi = xdpi;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public void setYdpi(String ydpi) {
		this.ydpi = ydpi;
	}

	/**
	 * Writes only yys; network_operatorName is left as it was.
	 */
	public void setYys(String yys) {
		this.yys = yys;
	}

	public void setZhiwen(String zhiwen) {
		this.zhiwen = zhiwen;
	}

	/**
	 * Builds a one-line dump that lists each of the 45 fields exactly once, in declaration order,
	 * as name='value' entries separated by commas inside DeviceBean{...}.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The quote is placed around each value so that an empty string still shows as ''.
		char single_quote = '\'';
		// The first entry has no leading comma, and every later append starts with ", ", so
		// entries are separated with no trailing comma.
		builder.append("DeviceBean{").append("yys=").append(single_quote).append(yys).append(single_quote);
		builder.append(", cellLocation=").append(single_quote).append(cellLocation).append(single_quote);
		builder.append(", imei=").append(single_quote).append(imei).append(single_quote);
		builder.append(", android_id=").append(single_quote).append(android_id).append(single_quote);
		builder.append(", phone=").append(single_quote).append(phone).append(single_quote);
		builder.append(", phone_num=").append(single_quote).append(phone_num).append(single_quote);
		builder.append(", imsi=").append(single_quote).append(imsi).append(single_quote);
		builder.append(", mac=").append(single_quote).append(mac).append(single_quote);
		builder.append(", wx=").append(single_quote).append(wx).append(single_quote);
		builder.append(", wxdz=").append(single_quote).append(wxdz).append(single_quote);
		builder.append(", version=").append(single_quote).append(version).append(single_quote);
		builder.append(", sdk=").append(single_quote).append(sdk).append(single_quote);
		builder.append(", brand=").append(single_quote).append(brand).append(single_quote);
		builder.append(", xh=").append(single_quote).append(xh).append(single_quote);
		builder.append(", bluemac=").append(single_quote).append(bluemac).append(single_quote);
		builder.append(", ipadress=").append(single_quote).append(ipadress).append(single_quote);
		builder.append(", network_type=").append(single_quote).append(network_type).append(single_quote);
		builder.append(", network_operatorName=").append(single_quote).append(network_operatorName)
				.append(single_quote);
		builder.append(", simstate=").append(single_quote).append(simstate).append(single_quote);
		builder.append(", serial=").append(single_quote).append(serial).append(single_quote);
		builder.append(", zhiwen=").append(single_quote).append(zhiwen).append(single_quote);
		builder.append(", radioVersion=").append(single_quote).append(radioVersion).append(single_quote);
		builder.append(", hardware=").append(single_quote).append(hardware).append(single_quote);
		builder.append(", manufacturer=").append(single_quote).append(manufacturer).append(single_quote);
		builder.append(", product=").append(single_quote).append(product).append(single_quote);
		builder.append(", device=").append(single_quote).append(device).append(single_quote);
		builder.append(", userAgent=").append(single_quote).append(userAgent).append(single_quote);
		builder.append(", lac=").append(single_quote).append(lac).append(single_quote);
		builder.append(", cid=").append(single_quote).append(cid).append(single_quote);
		builder.append(", realSsid=").append(single_quote).append(realSsid).append(single_quote);
		builder.append(", lat=").append(single_quote).append(lat).append(single_quote);
		builder.append(", lng=").append(single_quote).append(lng).append(single_quote);
		builder.append(", fbl_w=").append(single_quote).append(fbl_w).append(single_quote);
		builder.append(", fbl_h=").append(single_quote).append(fbl_h).append(single_quote);
		builder.append(", density=").append(single_quote).append(density).append(single_quote);
		builder.append(", densityDpi=").append(single_quote).append(densityDpi).append(single_quote);
		builder.append(", scaledDensity=").append(single_quote).append(scaledDensity).append(single_quote);
		builder.append(", xdpi=").append(single_quote).append(xdpi).append(single_quote);
		builder.append(", ydpi=").append(single_quote).append(ydpi).append(single_quote);
		builder.append(", cpu=").append(single_quote).append(cpu).append(single_quote);
		builder.append(", cpu_abi=").append(single_quote).append(cpu_abi).append(single_quote);
		builder.append(", incremental=").append(single_quote).append(incremental).append(single_quote);
		builder.append(", httpAgent=").append(single_quote).append(httpAgent).append(single_quote);
		builder.append(", hardwareAddress=").append(single_quote).append(hardwareAddress).append(single_quote);
		// StringBuilder.append writes a null String as the text null, so a fresh bean prints
		// buildid='null', the same as the text defaults of the other fields; the output alone
		// cannot tell the two apart.
		builder.append(", buildid=").append(single_quote).append(buildid).append(single_quote);
		builder.append('}');
		// Values are appended unchanged, so a quote or a comma inside a value appears as is in the
		// output.
		return builder.toString();
	}
}
