/*
 * Maps a JSON response with from and to markers and a trans_result array into objects through
 * fastjson; each array element becomes a TransResultBean holding a src string and its dst
 * counterpart.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BaiduTranslateResult {

    @JSONField(name = "from")
    private String mFrom;
    @JSONField(name = "to")
    private String mTo;
    /**
     * Stays null, not empty, when the response lacks trans_result, so check it before iterating.
     */
    @JSONField(name = "trans_result")
    private List<TransResultBean> mTransResult;

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        this.mTo = to;
    }

    public List<TransResultBean> getTransResult() {
        return mTransResult;
    }

    public void setTransResult(List<TransResultBean> transResult) {
        this.mTransResult = transResult;
    }

    /**
     * One src/dst pair; the annotations, not the m-prefixed field names, decide which JSON keys
     * fill it.
     */
    public static class TransResultBean {

        @JSONField(name = "dst")
        private String mDst;
        @JSONField(name = "src")
        private String mSrc;

        public String getSrc() {
            return mSrc;
        }

        public void setSrc(String src) {
            this.mSrc = src;
        }

        public String getDst() {
            return mDst;
        }

        public void setDst(String dst) {
            this.mDst = dst;
        }
    }
}
