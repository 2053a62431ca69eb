/*
 * Collects one feedback report through setters only; with private fields and no getters, the
 * values leave the object only by reflection, so each field's name is the key the server receives
 * and renaming one changes the report's format.
 */
package com.valrador.camera3d.settings;

/**
 * A feedback report as the feedback server takes it: Gson writes the fields under their names.
 */
public class FeedbackInfo {

    /**
     * String fields never set stay null; under Gson's default settings null fields are left out of
     * the JSON entirely.
     */
    private String contact;
    private String content;
    private String osVersion;
    private String country;
    private String language;
    private String deviceId;
    private String deviceExtra;
    private String packageName;
    private String appVersion;
    private String brand;
    private String device;
    private String model;
    private String hardware;
    private String buildId;
    private String serial;
    private String resolution;
    private String userId;
    private String userName;
    private String userToken;
    private String email;
    private String phone;
    private String remark;
    private String channel;
    /**
     * The int and long fields default to 0, so, unlike the strings, an unset number is still
     * written, as 0.
     */
    private int productId;
    private int platform;
    private int screenType;
    /**
     * Being a long, timestamp goes out as a JSON number, not a string.
     */
    private long timestamp;

    /**
     * Each setter stores its argument as given, with no trimming or checks, so empty strings are
     * sent as empty rather than dropped.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceExtra(String deviceExtra) {
        this.deviceExtra = deviceExtra;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
