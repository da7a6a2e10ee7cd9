/*
 * Maps a paged JSON response of users bound to a device into objects through fastjson: a total
 * count, a page number, a page size and a data array whose elements become DataBean objects.
 * BindedUserAdapter shows each DataBean's identity alias in a row and hands the whole DataBean,
 * with its position, to the delete-confirmation dialog. Missing numeric keys leave 0, and missing
 * objects or lists leave null.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceBindedUsersBean {

    @JSONField(name = "total")
    private int mTotal;
    @JSONField(name = "pageNo")
    private int mPageNo;
    @JSONField(name = "pageSize")
    private int mPageSize;
    /**
     * Null when the data key is absent; the getter returns this same list reference, so changes
     * made through it alter this object.
     */
    @JSONField(name = "data")
    private List<DataBean> mData;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> data) {
        this.mData = data;
    }

    /**
     * One element of the data array; of its fields only identityAlias is read by the shown
     * adapter, and the object itself is passed as the delete dialog's argument.
     */
    public static class DataBean {

        /**
         * Held as a long so numeric values beyond the int range fit; no date conversion happens
         * here.
         */
        @JSONField(name = "gmtModified")
        private long mGmtModified;
        @JSONField(name = "categoryImage")
        private String mCategoryImage;
        @JSONField(name = "nickName")
        private String mNickName;
        @JSONField(name = "netType")
        private String mNetType;
        @JSONField(name = "description")
        private String mDescription;
        @JSONField(name = "productKey")
        private String mProductKey;
        @JSONField(name = "nodeType")
        private String mNodeType;
        @JSONField(name = "deviceName")
        private String mDeviceName;
        /**
         * Text shown in each user row by BindedUserAdapter; a null value reaches the row's text
         * setter unchanged.
         */
        @JSONField(name = "identityAlias")
        private String mIdentityAlias;
        @JSONField(name = "productName")
        private String mProductName;
        @JSONField(name = "iotId")
        private String mIotId;
        /**
         * owned and status are plain ints whose codes this class does not interpret; an absent key
         * reads as 0.
         */
        @JSONField(name = "owned")
        private int mOwned;
        /**
         * identityId and iotId are kept as the strings the JSON carries, with no parsing or
         * validation.
         */
        @JSONField(name = "identityId")
        private String mIdentityId;
        @JSONField(name = "thingType")
        private String mThingType;
        @JSONField(name = "status")
        private int mStatus;

        public long getGmtModified() {
            return mGmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.mGmtModified = gmtModified;
        }

        public String getCategoryImage() {
            return mCategoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.mCategoryImage = categoryImage;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        public String getNetType() {
            return mNetType;
        }

        public void setNetType(String netType) {
            this.mNetType = netType;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            this.mDescription = description;
        }

        public String getProductKey() {
            return mProductKey;
        }

        public void setProductKey(String productKey) {
            this.mProductKey = productKey;
        }

        public String getNodeType() {
            return mNodeType;
        }

        public void setNodeType(String nodeType) {
            this.mNodeType = nodeType;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public void setDeviceName(String deviceName) {
            this.mDeviceName = deviceName;
        }

        public String getIdentityAlias() {
            return mIdentityAlias;
        }

        public void setIdentityAlias(String identityAlias) {
            this.mIdentityAlias = identityAlias;
        }

        public String getProductName() {
            return mProductName;
        }

        public void setProductName(String productName) {
            this.mProductName = productName;
        }

        public String getIotId() {
            return mIotId;
        }

        public void setIotId(String iotId) {
            this.mIotId = iotId;
        }

        public int getOwned() {
            return mOwned;
        }

        public void setOwned(int owned) {
            this.mOwned = owned;
        }

        public String getIdentityId() {
            return mIdentityId;
        }

        public void setIdentityId(String identityId) {
            this.mIdentityId = identityId;
        }

        public String getThingType() {
            return mThingType;
        }

        public void setThingType(String thingType) {
            this.mThingType = thingType;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            this.mStatus = status;
        }
    }
}
