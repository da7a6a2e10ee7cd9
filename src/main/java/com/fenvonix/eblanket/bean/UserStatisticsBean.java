/*
 * Holds a statistics reply decoded by fastjson: a device count plus a list of entries, each
 * pairing a percent string with three integer times. The @JSONField annotations give the JSON key
 * for each m-prefixed field, so the getters return what was parsed, and the setters change only
 * this object. Primitive fields fall back to 0 and object fields to null when their key is
 * missing. Every nested class is Serializable, so the whole tree can be passed as one value.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserStatisticsBean implements Serializable {
    @JSONField(name = "device_count")
    private int mDeviceCount;
    /**
     * Null rather than an empty list when the reply has no "data" key, so iterate only after a
     * null check.
     */
    @JSONField(name = "data")
    private List<DataBean> mData;

    public int getDeviceCount() {
        return mDeviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        mDeviceCount = deviceCount;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> data) {
        mData = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as text, so any arithmetic on the percentage needs parsing by the reader; nothing
         * here checks its format.
         */
        @JSONField(name = "percent")
        private String mPercent;
        /**
         * Null if the entry has no "value" object, and then the three times cannot be read.
         */
        @JSONField(name = "value")
        private ValueBean mValue;

        public String getPercent() {
            return mPercent;
        }

        public void setPercent(String percent) {
            mPercent = percent;
        }

        public ValueBean getValue() {
            return mValue;
        }

        public void setValue(ValueBean value) {
            mValue = value;
        }

        /**
         * These keys are capitalised, unlike the snake_case keys of the outer classes; the ints
         * carry whatever numbers the server sends, with no unit applied here.
         */
        public static class ValueBean implements Serializable {
            @JSONField(name = "WarmingTime")
            private int mWarmingTime;
            @JSONField(name = "HeatingTime")
            private int mHeatingTime;
            @JSONField(name = "SleepingTime")
            private int mSleepingTime;

            public int getWarmingTime() {
                return mWarmingTime;
            }

            public void setWarmingTime(int warmingTime) {
                mWarmingTime = warmingTime;
            }

            public int getHeatingTime() {
                return mHeatingTime;
            }

            public void setHeatingTime(int heatingTime) {
                mHeatingTime = heatingTime;
            }

            public int getSleepingTime() {
                return mSleepingTime;
            }

            public void setSleepingTime(int sleepingTime) {
                mSleepingTime = sleepingTime;
            }
        }
    }
}
