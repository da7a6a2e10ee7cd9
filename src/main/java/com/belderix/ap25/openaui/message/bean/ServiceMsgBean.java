/*
 * Holds one page of service (feedback) messages as fastjson builds it from the response. Each
 * JSONField annotation maps a snake_case key onto an m-prefixed field: the top level carries
 * paging counters, and the data list carries one DataBean per feedback entry.
 * ServiceMsgListPresenter receives it from getFeedBackList and passes the same object to the view.
 * Nothing here checks the values, so any key absent from the response leaves its int at 0 and its
 * reference at null.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 服务消息的 bean
 */
public class ServiceMsgBean {

    /**
     * Paging counters are copied straight from the response; nothing here relates them to one
     * another or to the size of mData.
     */
    @JSONField(name = "total")
    private int mTotal;
    @JSONField(name = "pages")
    private int mPages;
    @JSONField(name = "current_page")
    private int mCurrentPage;
    @JSONField(name = "page_size")
    private int mPageSize;
    /**
     * Entries of the requested page; null when the response has no data key, so callers should
     * check before iterating.
     */
    @JSONField(name = "data")
    private List<DataBean> mData;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public int getPages() {
        return mPages;
    }

    public void setPages(int mPages) {
        this.mPages = mPages;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> mData) {
        this.mData = mData;
    }

    /**
     * One feedback entry, with the submitted content, its reply and its status in the same object.
     */
    public static class DataBean {

        /**
         * Kept as the raw string from the response; no date parsing happens here.
         */
        @JSONField(name = "created_at")
        private String mCreatedAt;
        @JSONField(name = "feedback_reply_content")
        private String mFeedbackReplyContent;
        @JSONField(name = "feedback_id")
        private int mFeedbackId;
        @JSONField(name = "feedback_content")
        private String mFeedbackContent;
        @JSONField(name = "feedback_status")
        private int mFeedbackStatus;
        @JSONField(name = "feedback_category_id")
        private int mFeedbackCategoryId;
        /**
         * Typed Object, so fastjson stores whatever JSON value arrives here (or null); callers
         * must check its runtime type before use.
         */
        @JSONField(name = "contact_phone")
        private Object mContactPhone;

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String mCreatedAt) {
            this.mCreatedAt = mCreatedAt;
        }

        public String getFeedbackReplyContent() {
            return mFeedbackReplyContent;
        }

        public void setFeedbackReplyContent(String mFeedbackReplyContent) {
            this.mFeedbackReplyContent = mFeedbackReplyContent;
        }

        public int getFeedbackId() {
            return mFeedbackId;
        }

        public void setFeedbackId(int mFeedbackId) {
            this.mFeedbackId = mFeedbackId;
        }

        public String getFeedbackContent() {
            return mFeedbackContent;
        }

        public void setFeedbackContent(String mFeedbackContent) {
            this.mFeedbackContent = mFeedbackContent;
        }

        public int getFeedbackStatus() {
            return mFeedbackStatus;
        }

        public void setFeedbackStatus(int mFeedbackStatus) {
            this.mFeedbackStatus = mFeedbackStatus;
        }

        public int getFeedbackCategoryId() {
            return mFeedbackCategoryId;
        }

        public void setFeedbackCategoryId(int mFeedbackCategoryId) {
            this.mFeedbackCategoryId = mFeedbackCategoryId;
        }

        public Object getContactPhone() {
            return mContactPhone;
        }

        public void setContactPhone(Object mContactPhone) {
            this.mContactPhone = mContactPhone;
        }
    }
}
