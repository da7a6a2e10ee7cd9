/*
 * Models a paged message-list response as parsed by fastjson, nested four levels deep. The top
 * level carries code and message plus a "data" object (DataBeanX) with count, queryPageNo,
 * queryPageSize and its own "data" array; each array element (DataBean) holds one message with its
 * ids, texts, timestamps and read flag, and an optional "extData" object whose "device" object
 * (DeviceBean) identifies the device the message refers to. Each @JSONField name is the exact JSON
 * key used, so renaming a Java field does not change the wire format but editing an annotation
 * does. The classes only hold values and do no checks.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 设备消息列表
 *
 */

public class DeviceNoticeMessageBean {
    /**
     * Null when the response has no "data" object, so reaching the message list takes two null
     * checks: this field and DataBeanX's own list.
     */
    @JSONField(name = "data")
    private DataBeanX mData;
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

    public DataBeanX getData() {
        return mData;
    }

    public void setData(DataBeanX mData) {
        this.mData = mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public static class DataBeanX {
        /**
         * Stored as sent; nothing derives a page count from it. With count 45 and queryPageSize 20
         * a caller would need 3 pages, rounding 45 / 20 = 2.25 up.
         */
        @JSONField(name = "count")
        private int mCount;
        /**
         * Paging keys here are camelCase (queryPageNo), unlike the snake_case page_size used by
         * other beans in this package, so each annotation has to match its own response.
         */
        @JSONField(name = "queryPageNo")
        private int mQueryPageNo;
        @JSONField(name = "queryPageSize")
        private int mQueryPageSize;
        @JSONField(name = "data")
        private List<DataBean> mData;

        public int getCount() {
            return mCount;
        }

        public void setCount(int mCount) {
            this.mCount = mCount;
        }

        public int getQueryPageNo() {
            return mQueryPageNo;
        }

        public void setQueryPageNo(int mQueryPageNo) {
            this.mQueryPageNo = mQueryPageNo;
        }

        public int getQueryPageSize() {
            return mQueryPageSize;
        }

        public void setQueryPageSize(int mQueryPageSize) {
            this.mQueryPageSize = mQueryPageSize;
        }

        /**
         * Returns the stored list without copying, so callers that modify it change this bean's
         * content.
         */
        public List<DataBean> getData() {
            return mData;
        }

        /**
         * Replaces the reference; passing null clears the list, and later reads return null.
         */
        public void setData(List<DataBean> mData) {
            this.mData = mData;
        }

        public static class DataBean {
            /**
             * Declared int while id below is long, so appKey values have to stay within the int
             * range.
             */
            @JSONField(name = "appKey")
            private int mAppKey;
            @JSONField(name = "id")
            private long mId;
            @JSONField(name = "target")
            private String mTarget;
            @JSONField(name = "deviceType")
            private String mDeviceType;
            @JSONField(name = "messageType")
            private String mMessageType;
            @JSONField(name = "type")
            private String mType;
            @JSONField(name = "title")
            private String mTitle;
            @JSONField(name = "body")
            private String mBody;
            /**
             * Both gmt fields are longs kept as received; nothing here converts them to dates, and
             * an absent key leaves 0.
             */
            @JSONField(name = "gmtCreate")
            private long mGmtCreate;
            @JSONField(name = "gmtModified")
            private long mGmtModified;
            /**
             * An int, not a boolean as in the is_read field of OaPreviewMessageBean, so callers
             * compare numeric values; an absent key reads as 0.
             */
            @JSONField(name = "isRead")
            private int mIsRead;
            /**
             * Null when a message carries no "extData", and its device may itself be null, so both
             * levels need checks before reading device fields.
             */
            @JSONField(name = "extData")
            private ExtDataBean mExtData;
            @JSONField(name = "messageId")
            private String mMessageId;
            @JSONField(name = "scopeId")
            private String mScopeId;
            @JSONField(name = "targetValue")
            private String mTargetValue;
            @JSONField(name = "tenantId")
            private String mTenantId;

            public int getAppKey() {
                return mAppKey;
            }

            public void setAppKey(int mAppKey) {
                this.mAppKey = mAppKey;
            }

            public String getBody() {
                return mBody;
            }

            public void setBody(String mBody) {
                this.mBody = mBody;
            }

            public String getDeviceType() {
                return mDeviceType;
            }

            public void setDeviceType(String mDeviceType) {
                this.mDeviceType = mDeviceType;
            }

            /**
             * Returns the nested object itself, so changes through it alter this message.
             */
            public ExtDataBean getExtData() {
                return mExtData;
            }

            public void setExtData(ExtDataBean mExtData) {
                this.mExtData = mExtData;
            }

            public long getGmtCreate() {
                return mGmtCreate;
            }

            public void setGmtCreate(long mGmtCreate) {
                this.mGmtCreate = mGmtCreate;
            }

            public long getGmtModified() {
                return mGmtModified;
            }

            public void setGmtModified(long mGmtModified) {
                this.mGmtModified = mGmtModified;
            }

            public long getId() {
                return mId;
            }

            public void setId(long mId) {
                this.mId = mId;
            }

            public int getIsRead() {
                return mIsRead;
            }

            public void setIsRead(int mIsRead) {
                this.mIsRead = mIsRead;
            }

            public String getMessageId() {
                return mMessageId;
            }

            public void setMessageId(String mMessageId) {
                this.mMessageId = mMessageId;
            }

            public String getMessageType() {
                return mMessageType;
            }

            public void setMessageType(String mMessageType) {
                this.mMessageType = mMessageType;
            }

            public String getScopeId() {
                return mScopeId;
            }

            public void setScopeId(String mScopeId) {
                this.mScopeId = mScopeId;
            }

            public String getTarget() {
                return mTarget;
            }

            public void setTarget(String mTarget) {
                this.mTarget = mTarget;
            }

            public String getTargetValue() {
                return mTargetValue;
            }

            public void setTargetValue(String mTargetValue) {
                this.mTargetValue = mTargetValue;
            }

            public String getTenantId() {
                return mTenantId;
            }

            public void setTenantId(String mTenantId) {
                this.mTenantId = mTenantId;
            }

            public String getTitle() {
                return mTitle;
            }

            public void setTitle(String mTitle) {
                this.mTitle = mTitle;
            }

            public String getType() {
                return mType;
            }

            public void setType(String mType) {
                this.mType = mType;
            }

            /**
             * Holds only the "device" object; any other keys inside "extData" have no field here
             * and are not kept.
             */
            public static class ExtDataBean {
                @JSONField(name = "device")
                private DeviceBean mDevice;

                public DeviceBean getDevice() {
                    return mDevice;
                }

                public void setDevice(DeviceBean mDevice) {
                    this.mDevice = mDevice;
                }

                /**
                 * Identifies a device by iotId and productKey strings plus a product name and an
                 * int category; the key spelling is "iotId" here, while EventMessageBean uses
                 * lowercase "iotid".
                 */
                public static class DeviceBean {
                    @JSONField(name = "iotId")
                    private String mIotId;
                    @JSONField(name = "productKey")
                    private String mProductKey;
                    @JSONField(name = "productName")
                    private String mProductName;
                    /**
                     * Defaults to 0 when absent, so a category of 0 cannot be distinguished from a
                     * missing one.
                     */
                    @JSONField(name = "categoryId")
                    private int mCategoryId;

                    public int getCategoryId() {
                        return mCategoryId;
                    }

                    public void setCategoryId(int mCategoryId) {
                        this.mCategoryId = mCategoryId;
                    }

                    public String getIotId() {
                        return mIotId;
                    }

                    public void setIotId(String mIotId) {
                        this.mIotId = mIotId;
                    }

                    public String getProductKey() {
                        return mProductKey;
                    }

                    public void setProductKey(String mProductKey) {
                        this.mProductKey = mProductKey;
                    }

                    public String getProductName() {
                        return mProductName;
                    }

                    public void setProductName(String mProductName) {
                        this.mProductName = mProductName;
                    }
                }
            }
        }
    }
}
