/*
 * Keeps the SDK's settings in one static ConcurrentHashMap behind a lazily created singleton, so
 * every caller reads and writes the same in-memory values. Typed accessors wrap the map. Update
 * mode and server URL fall back to defaults when nothing is stored, and the private constructor
 * writes a RELEASE run mode on the first getInstance call.
 */
package com.seldeno.sdk.ads.util;

import com.seldeno.sdk.core.constants.RunMode;
import com.seldeno.sdk.core.constants.UpdateMode;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>SDK内部配置类</p>
 * 用以存储SDK内部配置信息，通过静态方法的形式提供其它地方访问配置信息
 * 使用单例模式
 * <pre>
 *     Configuration conf = Configuration.getInstance();
 *     Configuration conf1 = Configuration.getInstance();
 *     //conf and conf1 will be same
 * </pre>
 */
public class Configuration {

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile Configuration instance;
    //内存中的配置项缓存
    private static ConcurrentHashMap<String, Object> ram_caches = new ConcurrentHashMap<>();

    private final int VERSION_CODE = 4;
    private final String VERSION_NAME = "2.1.9";

    public static Configuration getInstance() {
        if (instance == null) {
            synchronized (Configuration.class) {
                if (instance == null) {
                    instance = new Configuration();
                }
            }
        }
        return instance;
    }

    private Configuration() {
        this.setRunMode(RunMode.RELEASE);
    }

    public void init(){

    }

    /**
     * Returns toString of the stored value, so an UpdateMode stored by setUpdateMode comes back as
     * its toString text; an absent key gives defaultvalue.
     */
    public String get(String key, String defaultvalue) {
        if (ram_caches.get(key) != null) {
            return ram_caches.get(key).toString();
        }
        return defaultvalue;
    }

    public void put(String key, String value) {
        ram_caches.put(key, value);
    }

    private <T> T getOrDefault(Object key, T defaultValue) {
        Object v = ram_caches.get(key);
        // The cast is unchecked, so a stored value of another type fails at the caller's
        // assignment, not here.
        return v == null ? defaultValue : (T) v;
    }

    public int getVersion() {
        return VERSION_CODE;
    }

    public int getAppVersion() {
        return 0;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    public UpdateMode getUpdateMode() {
        Object v = ram_caches.get("UPDATE_MODE");
        return v == null ? UpdateMode.EVERYTIME : (UpdateMode) v;
    }

    public void setUpdateMode(UpdateMode mode) {
        ram_caches.put("UPDATE_MODE", mode);
    }



    /**
     * 获取运行模式
     *
     * @return 当前的运行模式
     */
    public RunMode getRunMode() {
        // Reads the entry under RunMode.DEBUG's key, while setRunMode stores under the passed
        // mode's own key.
        return (RunMode) ram_caches.get(RunMode.DEBUG.getKEY());
    }

    /**
     * 设置运行模式
     *
     * @param mode 运行模式
     */
    public void setRunMode(RunMode mode) {
        ram_caches.put(mode.getKEY(), mode);
    }

    public String getServerUrl() {
        // Falls back to a template with two %s slots for the caller to fill.
        return getOrDefault("serverurlkey", "https://sdk.config.example/fresh.s?key=%s&t=%s&operate=query&type=0");
    }


    public void setServerUrl(String url) {
        ram_caches.put("serverurlkey", url);
    }
}
