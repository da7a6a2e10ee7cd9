/*
 * Maps the timing list reply through fastjson. Each @JSONField name ties a JSON key to its
 * m-prefixed field, while the getters and setters use the plain names. mTotal, mPageNo and
 * mPageSize are parsed, but AppointmentListActivity reads only the scenes.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a device's timing scenes, as /scene/timing/list/get answers it. Each scene's detail is
 * fetched separately and kept in its timingDetailBean.
 */
public class TimingListBean implements Serializable {
    @JSONField(name = "total")
    private int mTotal;
    @JSONField(name = "pageNo")
    private int mPageNo;
    @JSONField(name = "pageSize")
    private int mPageSize;
    /**
     * null when the reply has no "scenes" key; AppointmentListActivity checks for that before
     * fetching details.
     */
    @JSONField(name = "scenes")
    private List<ScenesBean> mScenes;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int mPageNo) {
        this.mPageNo = mPageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public List<ScenesBean> getScenes() {
        return mScenes;
    }

    public void setScenes(List<ScenesBean> mScenes) {
        this.mScenes = mScenes;
    }

    /**
     * One scene row. It is Serializable so AppointmentListActivity can pass it to the task screen
     * inside an Intent.
     */
    public static class ScenesBean implements Serializable {
        @JSONField(name = "id")
        private String mId;
        @JSONField(name = "name")
        private String mName;
        /**
         * A missing key leaves it false.
         */
        @JSONField(name = "enable")
        private boolean mEnable;
        @JSONField(name = "icon")
        private String mIcon;
        /**
         * Filled from /scene/timing/info/get, not from the list.
         */
        @JSONField(serialize = false, deserialize = false)
        private TimingDetailBean timingDetailBean;

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String mName) {
            this.mName = mName;
        }

        public boolean isEnable() {
            return mEnable;
        }

        public void setEnable(boolean mEnable) {
            this.mEnable = mEnable;
        }

        public String getIcon() {
            return mIcon;
        }

        public void setIcon(String mIcon) {
            this.mIcon = mIcon;
        }

        /**
         * null until loadDetail's answer arrives, and it stays null if that request fails.
         * fastjson neither reads nor writes this field, though Java serialization of the bean
         * still includes it.
         */
        public TimingDetailBean getTimingDetailBean() {
            return timingDetailBean;
        }

        public void setTimingDetailBean(TimingDetailBean timingDetailBean) {
            this.timingDetailBean = timingDetailBean;
        }
    }
}
