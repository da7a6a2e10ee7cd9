/*
 * Maps a device status JSON object into objects through fastjson: top-level string identifiers and
 * network fields, an int categoryId, and a nested status object holding a long time and an int
 * value. Reading the current status takes getStatus() and then getValue(), and the first call
 * returns null if the status key was missing, so it needs a check before the second.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceStatusBean {

    /**
     * A nested object rather than a plain number, so a status reading arrives as a value paired
     * with a time.
     */
    @JSONField(name = "status")
    private StatusBean mStatus;
    @JSONField(name = "nodeType")
    private String mNodeType;
    @JSONField(name = "tenantId")
    private String mTenantId;
    /**
     * categoryId is the only top-level int; when absent it reads as 0.
     */
    @JSONField(name = "categoryId")
    private int mCategoryId;
    /**
     * ip, iotId, productKey and deviceName are kept as the JSON strings, with no parsing or
     * validation.
     */
    @JSONField(name = "ip")
    private String mIp;
    @JSONField(name = "iotId")
    private String mIotId;
    @JSONField(name = "productKey")
    private String mProductKey;
    @JSONField(name = "deviceName")
    private String mDeviceName;
    @JSONField(name = "thingType")
    private String mThingType;
    @JSONField(name = "netType")
    private String mNetType;
    /**
     * Stored and returned as the raw JSON string.
     */
    @JSONField(name = "aliyunCommodityCode")
    private String mAliyunCommodityCode;

    public String getNodeType() {
        return mNodeType;
    }

    public void setNodeType(String nodeType) {
        this.mNodeType = nodeType;
    }

    public StatusBean getStatus() {
        return mStatus;
    }

    public void setStatus(StatusBean status) {
        this.mStatus = status;
    }

    public String getTenantId() {
        return mTenantId;
    }

    public void setTenantId(String tenantId) {
        this.mTenantId = tenantId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public String getIotId() {
        return mIotId;
    }

    public void setIotId(String iotId) {
        this.mIotId = iotId;
    }

    public String getProductKey() {
        return mProductKey;
    }

    public void setProductKey(String productKey) {
        this.mProductKey = productKey;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getThingType() {
        return mThingType;
    }

    public void setThingType(String thingType) {
        this.mThingType = thingType;
    }

    public String getNetType() {
        return mNetType;
    }

    public void setNetType(String netType) {
        this.mNetType = netType;
    }

    public String getAliyunCommodityCode() {
        return mAliyunCommodityCode;
    }

    public void setAliyunCommodityCode(String aliyunCommodityCode) {
        this.mAliyunCommodityCode = aliyunCommodityCode;
    }

    /**
     * time is a long so large numeric values fit without int overflow; value is an int whose codes
     * this class leaves uninterpreted, and both read 0 when absent.
     */
    public static class StatusBean {

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long time) {
            this.mTime = time;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int value) {
            this.mValue = value;
        }
    }
}
