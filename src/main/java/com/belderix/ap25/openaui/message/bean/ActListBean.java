/*
 * Holds one page of a paged list as parsed by fastjson: the top-level object carries paging
 * counters and a "data" array whose elements become DataBean instances, each describing one entry
 * with title, content, two picture strings, an optional external link and counters. Each
 * @JSONField name is the JSON key a field is filled from and written to, so the wire format
 * follows the annotations, not the m-prefixed field names. The class only stores values and
 * performs no validation or derivation; its getters and setters read and replace the fields
 * directly.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 活动列表对象
 *
 */

public class ActListBean {
    /**
     * Like the other int fields, stays 0 when the key is absent, so a missing total cannot be told
     * apart from an empty result.
     */
    @JSONField(name = "total")
    private int mTotal;
    /**
     * Taken from the response as is rather than derived; with total 45 and page_size 20 a
     * consistent value would be 3, but nothing here checks that pages, total and page_size agree.
     */
    @JSONField(name = "pages")
    private int mPages;
    @JSONField(name = "current_page")
    private int mCurrentPage;
    @JSONField(name = "page_size")
    private int mPageSize;
    /**
     * Null when "data" is absent, so iterating without a check can throw NullPointerException.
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

    /**
     * Returns the stored list itself, so changes made by the caller are visible through this bean.
     */
    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> mData) {
        this.mData = mData;
    }

    public static class DataBean {
        @JSONField(name = "id")
        private int mId;
        /**
         * Typed Object so any JSON value, including null, a number or a string, is accepted;
         * callers must check the runtime type before using it.
         */
        @JSONField(name = "app_id")
        private Object mAppId;
        @JSONField(name = "created_at")
        private String mCreatedAt;
        @JSONField(name = "updated_at")
        private String mUpdatedAt;
        @JSONField(name = "title")
        private String mTitle;
        @JSONField(name = "content")
        private String mContent;
        @JSONField(name = "category")
        private int mCategory;
        @JSONField(name = "pic_1")
        private String mPic1;
        @JSONField(name = "pic_2")
        private String mPic2;
        /**
         * Only a flag; nothing here ties it to external_link, so a true flag with a null link is
         * possible.
         */
        @JSONField(name = "use_external_link")
        private boolean mUseExternalLink;
        @JSONField(name = "external_link")
        private String mExternalLink;
        @JSONField(name = "status")
        private int mStatus;
        @JSONField(name = "timing_at")
        private Object mTimingAt;
        @JSONField(name = "read_count")
        private int mReadCount;

        public int getId() {
            return mId;
        }

        public void setId(int mId) {
            this.mId = mId;
        }

        public Object getAppId() {
            return mAppId;
        }

        public void setAppId(Object mAppId) {
            this.mAppId = mAppId;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String mCreatedAt) {
            this.mCreatedAt = mCreatedAt;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public void setUpdatedAt(String mUpdatedAt) {
            this.mUpdatedAt = mUpdatedAt;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }

        public int getCategory() {
            return mCategory;
        }

        public void setCategory(int mCategory) {
            this.mCategory = mCategory;
        }

        public String getPic1() {
            return mPic1;
        }

        public void setPic1(String mPic1) {
            this.mPic1 = mPic1;
        }

        public String getPic2() {
            return mPic2;
        }

        public void setPic2(String mPic2) {
            this.mPic2 = mPic2;
        }

        public boolean isUseExternalLink() {
            return mUseExternalLink;
        }

        public void setUseExternalLink(boolean mUseExternalLink) {
            this.mUseExternalLink = mUseExternalLink;
        }

        public String getExternalLink() {
            return mExternalLink;
        }

        public void setExternalLink(String mExternalLink) {
            this.mExternalLink = mExternalLink;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        public Object getTimingAt() {
            return mTimingAt;
        }

        public void setTimingAt(Object mTimingAt) {
            this.mTimingAt = mTimingAt;
        }

        public int getReadCount() {
            return mReadCount;
        }

        public void setReadCount(int mReadCount) {
            this.mReadCount = mReadCount;
        }
    }
}
