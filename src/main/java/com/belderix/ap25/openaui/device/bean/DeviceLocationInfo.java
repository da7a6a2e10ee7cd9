/*
 * Maps one JSON location record into an object through fastjson: a numeric id and user, a string
 * appid and device, two timestamp strings and a longitude/latitude pair.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceLocationInfo {

    @JSONField(name = "id")
    private int mId;
    @JSONField(name = "appid")
    private String mAppid;
    /**
     * created_at and updated_at stay raw strings; any date comparison or formatting must parse
     * them first.
     */
    @JSONField(name = "created_at")
    private String mCreatedAt;
    @JSONField(name = "updated_at")
    private String mUpdatedAt;
    /**
     * Coordinates are doubles that default to 0.0 when absent, so a missing position reads as the
     * point 0.0, 0.0 rather than as null.
     */
    @JSONField(name = "longitude")
    private double mLongitude;
    @JSONField(name = "latitude")
    private double mLatitude;
    @JSONField(name = "device")
    private String mDevice;
    /**
     * user is an int while device is a string, following the JSON types; an absent user reads as
     * 0.
     */
    @JSONField(name = "user")
    private int mUser;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        this.mAppid = appid;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String device) {
        this.mDevice = device;
    }

    public int getUser() {
        return mUser;
    }

    public void setUser(int user) {
        this.mUser = user;
    }
}
