/*
 * Holds the fields of one JSON object, which fastjson fills and writes by the key named in each
 * @JSONField annotation. Every field is a String and the getters and setters only copy references,
 * with no checks or conversions. A key missing from the JSON leaves its field null.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OtaToUpdateInfoBean implements Serializable {
    /**
     * The annotation string is the JSON key that fastjson reads and writes. It is case-sensitive,
     * so it must match the incoming text exactly, whatever the field itself is called.
     */
    @JSONField(name = "currentVersion")
    private String mCurrentVersion;
    @JSONField(name = "version")
    private String mVersion;
    @JSONField(name = "currentTimestamp")
    private String mCurrentTimestamp;
    @JSONField(name = "timestamp")
    private String mTimestamp;
    /**
     * The size is kept as text, not as a number. Code that needs its value for arithmetic must
     * parse it and must handle null or non-numeric input itself, and the same holds for both
     * timestamp fields.
     */
    @JSONField(name = "size")
    private String mSize;
    @JSONField(name = "md5")
    private String mMd5;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "url")
    private String mUrl;
    @JSONField(name = "desc")
    private String mDesc;

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public void setCurrentVersion(String mCurrentVersion) {
        this.mCurrentVersion = mCurrentVersion;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getCurrentTimestamp() {
        return mCurrentTimestamp;
    }

    public void setCurrentTimestamp(String mCurrentTimestamp) {
        this.mCurrentTimestamp = mCurrentTimestamp;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String mSize) {
        this.mSize = mSize;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String mMd5) {
        this.mMd5 = mMd5;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }
}
