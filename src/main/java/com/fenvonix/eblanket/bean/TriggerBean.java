/*
 * Maps the trigger part of a timing scene: a "uri", a params object and a list of items. Each item
 * carries its own uri and a cron expression, a cron type and a timezone id. The JSON under
 * TimingDetailBean's "triggers" key is read into this class.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TriggerBean implements Serializable {

    @JSONField(name = "params")
    private ParamsBean mParams;
    @JSONField(name = "uri")
    private String mUri;
    @JSONField(name = "items")
    private List<ItemsBean> mItems;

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

    public List<ItemsBean> getItems() {
        return mItems;
    }

    public void setItems(List<ItemsBean> mItems) {
        this.mItems = mItems;
    }

    /**
     * This class declares no fields, so fastjson drops every key inside the top-level "params",
     * and re-serializing it writes an empty object.
     */
    public static class ParamsBean  implements Serializable{
    }

    public static class ItemsBean  implements Serializable{

        @JSONField(name = "params")
        private ParamsBeanX mParams;
        @JSONField(name = "uri")
        private String mUri;

        public ParamsBeanX getParams() {
            return mParams;
        }

        public void setParams(ParamsBeanX mParams) {
            this.mParams = mParams;
        }

        public String getUri() {
            return mUri;
        }

        public void setUri(String mUri) {
            this.mUri = mUri;
        }

        /**
         * The cron, cron type and timezone are kept as raw Strings. Nothing here parses them or
         * checks that they go together, so a malformed expression passes through unchanged.
         */
        public static class ParamsBeanX  implements Serializable{

            @JSONField(name = "cron")
            private String mCron;
            @JSONField(name = "cronType")
            private String mCronType;
            @JSONField(name = "timezoneID")
            private String mTimezoneID;

            public String getCron() {
                return mCron;
            }

            public void setCron(String mCron) {
                this.mCron = mCron;
            }

            public String getCronType() {
                return mCronType;
            }

            public void setCronType(String mCronType) {
                this.mCronType = mCronType;
            }

            public String getTimezoneID() {
                return mTimezoneID;
            }

            public void setTimezoneID(String mTimezoneID) {
                this.mTimezoneID = mTimezoneID;
            }
        }
    }
}
