/*
 * Holds one action of a timing scene as fastjson reads it: a "uri" string plus a "params" object
 * that names a device, a property and the values to set or compare. TimingDetailBean keeps a list
 * of these under "actions". The nested ParamsBean also implements Serializable, which Java
 * serialization needs so that an ActionBean graph can be written without a
 * NotSerializableException.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActionBean implements Serializable {

    @JSONField(name = "params")
    private ParamsBean mParams;
    @JSONField(name = "uri")
    private String mUri;

    public ParamsBean getParams() {
        return mParams;
    }

    public void setParams(ParamsBean mParams) {
        this.mParams = mParams;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public static class ParamsBean implements Serializable {

        @JSONField(name = "compareType")
        private String mCompareType;
        @JSONField(name = "compareValue")
        private Object mCompareValue;
        @JSONField(name = "iotId")
        private String mIotId;
        @JSONField(name = "propertyName")
        private String mPropertyName;
        /**
         * Same Object typing as mCompareValue, for the same reason.
         */
        @JSONField(name = "propertyValue")
        private Object mPropertyValue;

        public Object getCompareValue() {
            return mCompareValue;
        }

        public void setCompareValue(Object mCompareValue) {
            this.mCompareValue = mCompareValue;
        }

        public String getIotId() {
            return mIotId;
        }

        public void setIotId(String mIotId) {
            this.mIotId = mIotId;
        }

        public String getCompareType() {
            return mCompareType;
        }

        public void setCompareType(String mCompareType) {
            this.mCompareType = mCompareType;
        }

        public String getPropertyName() {
            return mPropertyName;
        }

        public void setPropertyName(String mPropertyName) {
            this.mPropertyName = mPropertyName;
        }

        public Object getPropertyValue() {
            return mPropertyValue;
        }

        public void setPropertyValue(Object mPropertyValue) {
            this.mPropertyValue = mPropertyValue;
        }
    }
}
