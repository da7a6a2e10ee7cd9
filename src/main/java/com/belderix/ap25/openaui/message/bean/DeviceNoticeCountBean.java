/*
 * Wraps a response whose "code" and "message" accompany a "data" object of three int counters
 * (share, device, announcement), each filled from the JSON key named in its @JSONField.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取撰写未读消息与设备
 *
 */

public class DeviceNoticeCountBean {
    /**
     * Null if the response carries no "data" object, which callers should check before reading the
     * counters.
     */
    @JSONField(name = "data")
    private DataBean mData;
    @JSONField(name = "code")
    private int mCode;
    @JSONField(name = "message")
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean mData) {
        this.mData = mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    /**
     * Counters default to 0 when their key is absent, so 0 may mean either no items or no value
     * sent.
     */
    public static class DataBean {
        @JSONField(name = "share")
        private int mShare;
        @JSONField(name = "device")
        private int mDevice;
        @JSONField(name = "announcement")
        private int mAnnouncement;

        public int getShare() {
            return mShare;
        }

        public void setShare(int mShare) {
            this.mShare = mShare;
        }

        public int getDevice() {
            return mDevice;
        }

        public void setDevice(int mDevice) {
            this.mDevice = mDevice;
        }

        public int getAnnouncement() {
            return mAnnouncement;
        }

        public void setAnnouncement(int mAnnouncement) {
            this.mAnnouncement = mAnnouncement;
        }
    }
}
