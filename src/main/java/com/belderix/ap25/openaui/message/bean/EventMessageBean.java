/*
 * Models a response whose code, message and localizedMsg wrap a "data" object holding a timestamp
 * and an "items" array. Each item (ItemsBean) pairs a "property" name with a "data" value of any
 * JSON type, alongside an iotid, a modify time, a batch id, a group and its own timestamp. Values
 * are filled by key through the @JSONField names and held without checks.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获取最新设备消息
 *
 */

public class EventMessageBean {

    @JSONField(name = "code")
    private int mCode;
    @JSONField(name = "message")
    private String mMessage;
    /**
     * Typed Object, so whatever JSON value arrives is stored untyped; callers must check its
     * runtime type before use.
     */
    @JSONField(name = "localizedMsg")
    private Object mLocalizedMsg;
    @JSONField(name = "data")
    private DataBean mData;

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Object getLocalizedMsg() {
        return mLocalizedMsg;
    }

    public void setLocalizedMsg(Object mLocalizedMsg) {
        this.mLocalizedMsg = mLocalizedMsg;
    }

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean mData) {
        this.mData = mData;
    }

    public static class DataBean {
        /**
         * Belongs to the "data" object and is separate from each item's own timestamp and
         * modifytime; nothing here relates them.
         */
        @JSONField(name = "timestamp")
        private long mTimestamp;
        @JSONField(name = "items")
        private List<ItemsBean> mItems;

        public long getTimestamp() {
            return mTimestamp;
        }

        public void setTimestamp(long mTimestamp) {
            this.mTimestamp = mTimestamp;
        }

        /**
         * Returns the stored list itself; null when "items" is missing, so guard before iterating.
         */
        public List<ItemsBean> getItems() {
            return mItems;
        }

        public void setItems(List<ItemsBean> mItems) {
            this.mItems = mItems;
        }

        public static class ItemsBean {
            @JSONField(name = "iotid")
            private String mIotid;
            /**
             * Untyped, so a number, string or nested object is accepted alike; code reading it has
             * to check the runtime type before casting.
             */
            @JSONField(name = "data")
            private Object mData;
            @JSONField(name = "modifytime")
            private long mModifytime;
            @JSONField(name = "property")
            private String mProperty;
            @JSONField(name = "batchId")
            private String mBatchId;
            /**
             * Also untyped; null when the key is absent or explicitly null.
             */
            @JSONField(name = "group")
            private Object mGroup;
            /**
             * Longs default to 0 when their keys are absent, so a zero timestamp or modifytime
             * signals a missing value as well as a real zero.
             */
            @JSONField(name = "timestamp")
            private long mTimestamp;

            public String getIotid() {
                return mIotid;
            }

            public void setIotid(String mIotid) {
                this.mIotid = mIotid;
            }

            public Object getData() {
                return mData;
            }

            public void setData(Object mData) {
                this.mData = mData;
            }

            public long getModifytime() {
                return mModifytime;
            }

            public void setModifytime(long mModifytime) {
                this.mModifytime = mModifytime;
            }

            public String getProperty() {
                return mProperty;
            }

            public void setProperty(String mProperty) {
                this.mProperty = mProperty;
            }

            public String getBatchId() {
                return mBatchId;
            }

            public void setBatchId(String mBatchId) {
                this.mBatchId = mBatchId;
            }

            public Object getGroup() {
                return mGroup;
            }

            public void setGroup(Object mGroup) {
                this.mGroup = mGroup;
            }

            public long getTimestamp() {
                return mTimestamp;
            }

            public void setTimestamp(long mTimestamp) {
                this.mTimestamp = mTimestamp;
            }
        }
    }
}
