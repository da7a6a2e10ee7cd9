/*
 * Holds one entry of a JSON list, mapped by fastjson from the annotated keys onto private fields,
 * and lets such entries be sorted. The getters and setters only copy values. The only logic is
 * compareTo, which Collections.sort, Arrays.sort or a sorted collection calls to order entries by
 * their name field. The numeric codes are raw ints and the two gmt values are longs, so a key
 * missing from the JSON leaves them at 0, while missing String keys leave null.
 */
package com.belderix.ap25.openaui.device.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SupportDeviceListItem implements Serializable, Comparable<SupportDeviceListItem> {

    @JSONField(name = "accessMethod")
    private int mAccessMethod;
    /**
     * Stored as a long because the JSON value can exceed the int range. Changing it to int would
     * overflow or fail when large values are parsed.
     */
    @JSONField(name = "gmtModified")
    private long mGmtModified;
    @JSONField(name = "productKey")
    private String mProductKey;
    @JSONField(name = "categoryName")
    private String mCategoryName;
    @JSONField(name = "dataFormat")
    private int mDataFormat;
    @JSONField(name = "netType")
    private int mNetType;
    @JSONField(name = "categoryKey")
    private String mCategoryKey;
    @JSONField(name = "nodeType")
    private int mNodeType;
    @JSONField(name = "gmtCreate")
    private long mGmtCreate;
    @JSONField(name = "domain")
    private String mDomain;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "tenantId")
    private String mTenantId;
    @JSONField(name = "region")
    private String mRegion;
    @JSONField(name = "categoryId")
    private int mCategoryId;
    @JSONField(name = "status")
    private int mStatus;

    public int getAccessMethod() {
        return mAccessMethod;
    }

    public void setAccessMethod(int accessMethod) {
        this.mAccessMethod = accessMethod;
    }

    public long getGmtModified() {
        return mGmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.mGmtModified = gmtModified;
    }

    public String getProductKey() {
        return mProductKey;
    }

    public void setProductKey(String productKey) {
        this.mProductKey = productKey;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public int getDataFormat() {
        return mDataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.mDataFormat = dataFormat;
    }

    public int getNetType() {
        return mNetType;
    }

    public void setNetType(int netType) {
        this.mNetType = netType;
    }

    public String getCategoryKey() {
        return mCategoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.mCategoryKey = categoryKey;
    }

    public int getNodeType() {
        return mNodeType;
    }

    public void setNodeType(int nodeType) {
        this.mNodeType = nodeType;
    }

    public long getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.mGmtCreate = gmtCreate;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getTenantId() {
        return mTenantId;
    }

    public void setTenantId(String tenantId) {
        this.mTenantId = tenantId;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @Override
    public int compareTo(@NonNull SupportDeviceListItem o) {
        // String.compareTo compares UTF-16 code units, so ordering is case-sensitive. For example,
        // "Zeta" sorts before "alpha" because 'Z' is 90 and 'a' is 97. A null name on this side or
        // the other side throws NullPointerException, so every item being sorted needs a name.
        // Items with equal names return 0 even when their other fields differ.
        return this.getName().compareTo(o.getName());
    }
}
