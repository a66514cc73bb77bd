/*
 * Stores session and device attributes as plain fields, set and read through setters and getters.
 * It has no JSON conversion and no link to the JsonModel types in this package. Nothing is loaded
 * on construction: strings start as null and numeric fields as 0 until a caller sets them, so
 * readers must handle both.
 */
package com.galvirix.datalib.encrypt.model;

/**
 * Every field has exactly one getter and one setter. No setter validates or normalizes its input,
 * so any string or int, including negative sizes or levels, is stored as given.
 */
public class SessionProfile {

    private String sessionToken;
    private String appKey;
    private String channel;
    private String userAgent;
    /**
     * Unlike DeviceInfo, nothing here reads deviceId or cpuId from client.json; these fields hold
     * only what a caller copies in.
     */
    private String deviceId;
    private String cpuId;
    /**
     * A bare int with no constants defined in this class, so the meaning of each number is decided
     * by whoever calls setNetworkType.
     */
    private int networkType;
    private String carrier;
    private String model;
    private String brand;
    private String osVersion;
    /**
     * screenSize is a separate string, not derived from screenWidth and screenHeight. Setting the
     * ints does not update it, and setting it does not update them.
     */
    private String screenSize;
    private int screenWidth;
    private int screenHeight;
    private String locale;
    private String timezone;
    /**
     * There is no range check, and 0 is both the unset default and a possible stored level.
     */
    private int batteryLevel;
    private String packageName;
    private String region;
    private String language;


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getRegion() {
        return region;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getBrand() {
        return brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserAgent() {
        return userAgent;
    }

}
