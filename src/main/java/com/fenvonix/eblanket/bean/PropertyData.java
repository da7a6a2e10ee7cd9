/*
 * Maps a property-change message read by fastjson: a top-level timestamp and a list of items, each
 * naming a device by "iotid", a property name, a batch id, two time values and a data object. The
 * data object is always parsed into the three work-time fields (WarmingTime, HeatingTime,
 * SleepingTime), so other keys in it are dropped and missing ones stay 0. If "items" is absent,
 * getItems() returns null rather than an empty list.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PropertyData implements Serializable {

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

    public List<ItemsBean> getItems() {
        return mItems;
    }

    public void setItems(List<ItemsBean> mItems) {
        this.mItems = mItems;
    }

    public static class ItemsBean implements Serializable{

        /**
         * The key here is lowercase "iotid", while ActionBean.ParamsBean uses "iotId". Each
         * annotation must match the JSON it reads.
         */
        @JSONField(name = "iotid")
        private String mIotid;
        @JSONField(name = "data")
        private DataBean mData;
        @JSONField(name = "modifytime")
        private long mModifytime;
        /**
         * This names the property the item belongs to, as a plain string. The data below is still
         * read with the work-time shape whatever this string says.
         */
        @JSONField(name = "property")
        private String mProperty;
        @JSONField(name = "batchId")
        private String mBatchId;
        /**
         * The item carries its own timestamp, separate from PropertyData's top-level one and from
         * mModifytime. The three are stored independently.
         */
        @JSONField(name = "timestamp")
        private long mTimestamp;

        public String getIotid() {
            return mIotid;
        }

        public void setIotid(String mIotid) {
            this.mIotid = mIotid;
        }

        public DataBean getData() {
            return mData;
        }

        public void setData(DataBean mData) {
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

        public long getTimestamp() {
            return mTimestamp;
        }

        public void setTimestamp(long mTimestamp) {
            this.mTimestamp = mTimestamp;
        }

        /**
         * It has the same three keys as the WorkTime value beans in DevicePropertyBean, but it is
         * a distinct type, so values must be copied field by field.
         */
        public static class DataBean implements Serializable{

            @JSONField(name = "WarmingTime")
            private int mWarmingTime;
            @JSONField(name = "HeatingTime")
            private int mHeatingTime;
            @JSONField(name = "SleepingTime")
            private int mSleepingTime;

            public int getWarmingTime() {
                return mWarmingTime;
            }

            public void setWarmingTime(int mWarmingTime) {
                this.mWarmingTime = mWarmingTime;
            }

            public int getHeatingTime() {
                return mHeatingTime;
            }

            public void setHeatingTime(int mHeatingTime) {
                this.mHeatingTime = mHeatingTime;
            }

            public int getSleepingTime() {
                return mSleepingTime;
            }

            public void setSleepingTime(int mSleepingTime) {
                this.mSleepingTime = mSleepingTime;
            }
        }
    }
}
