/*
 * Models a response with two independent sections, "action_message" and "feedback_reply", each
 * pairing a single "data" object (not a list) with a not_read_count. ActionMessageBean.DataBean
 * holds one entry with title, content, two picture strings, an optional external link and
 * counters, while FeedbackReplyBean.DataBeanX holds one reply with its text, feedback and user ids
 * and a read flag. Unlike the other beans in this package there is no code or message wrapper at
 * the top level, so this class carries no status code or message. Fields are filled by the JSON
 * keys named in their @JSONField annotations.
 */
package com.belderix.ap25.openaui.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取精选消息内容
 *
 */

public class OaPreviewMessageBean {

    /**
     * Either section may be null when its key is absent, so check each before reading its data or
     * count.
     */
    @JSONField(name = "action_message")
    private ActionMessageBean mActionMessage;
    @JSONField(name = "feedback_reply")
    private FeedbackReplyBean mFeedbackReply;

    /**
     * Returns the nested section itself, so changes through it are visible in this bean.
     */
    public ActionMessageBean getActionMessage() {
        return mActionMessage;
    }

    public void setActionMessage(ActionMessageBean mActionMessage) {
        this.mActionMessage = mActionMessage;
    }

    public FeedbackReplyBean getFeedbackReply() {
        return mFeedbackReply;
    }

    public void setFeedbackReply(FeedbackReplyBean mFeedbackReply) {
        this.mFeedbackReply = mFeedbackReply;
    }

    public static class FeedbackReplyBean {
        @JSONField(name = "data")
        private DataBeanX mData;
        /**
         * Kept as sent and defaults to 0 when absent; it is not derived from the single data
         * object, whose is_read flag describes only that one reply.
         */
        @JSONField(name = "not_read_count")
        private int mNotReadCount;

        /**
         * Returns only the one reply carried in "data"; the count above may exceed one, but no
         * other entries are held here.
         */
        public DataBeanX getData() {
            return mData;
        }

        public void setData(DataBeanX mData) {
            this.mData = mData;
        }

        public int getNotReadCount() {
            return mNotReadCount;
        }

        public void setNotReadCount(int mNotReadCount) {
            this.mNotReadCount = mNotReadCount;
        }

        public static class DataBeanX {
            @JSONField(name = "id")
            private int mId;
            /**
             * Typed Object so any JSON value, including null, is accepted; check the runtime type
             * before use.
             */
            @JSONField(name = "app_id")
            private Object mAppId;
            /**
             * Kept as raw strings; nothing here parses created_at or updated_at into dates, so
             * format changes pass through unnoticed.
             */
            @JSONField(name = "created_at")
            private String mCreatedAt;
            @JSONField(name = "updated_at")
            private String mUpdatedAt;
            @JSONField(name = "feedback_reply_content")
            private String mFeedbackReplyContent;
            @JSONField(name = "feedback_id")
            private int mFeedbackId;
            @JSONField(name = "user_id")
            private int mUserId;
            /**
             * A boolean here, whereas DeviceNoticeMessageBean uses an int isRead, so the two read
             * flags are not interchangeable.
             */
            @JSONField(name = "is_read")
            private boolean mIsRead;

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

            public int getUserId() {
                return mUserId;
            }

            public void setUserId(int mUserId) {
                this.mUserId = mUserId;
            }

            public boolean isIsRead() {
                return mIsRead;
            }

            public void setIsRead(boolean mIsRead) {
                this.mIsRead = mIsRead;
            }
        }
    }

    public static class ActionMessageBean {
        @JSONField(name = "data")
        private DataBean mData;
        /**
         * Like the feedback count, defaults to 0 when absent and is independent of the single data
         * entry.
         */
        @JSONField(name = "not_read_count")
        private int mNotReadCount;

        /**
         * Null when the section has no "data" object, even if not_read_count is present.
         */
        public DataBean getData() {
            return mData;
        }

        public void setData(DataBean mData) {
            this.mData = mData;
        }

        public int getNotReadCount() {
            return mNotReadCount;
        }

        public void setNotReadCount(int mNotReadCount) {
            this.mNotReadCount = mNotReadCount;
        }

        /**
         * Declares the same keys and types as ActListBean.DataBean but is a separate class, so a
         * change to one must be repeated in the other if both should track the same JSON.
         */
        public static class DataBean {
            @JSONField(name = "id")
            private int mId;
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
            /**
             * Stored as a plain int; any meaning of particular category or status values lies
             * outside this class.
             */
            @JSONField(name = "category")
            private int mCategory;
            @JSONField(name = "pic_1")
            private String mPic1;
            @JSONField(name = "pic_2")
            private String mPic2;
            /**
             * Only a flag; nothing here checks that external_link is present when it is true.
             */
            @JSONField(name = "use_external_link")
            private boolean mUseExternalLink;
            @JSONField(name = "external_link")
            private String mExternalLink;
            @JSONField(name = "status")
            private int mStatus;
            /**
             * Untyped like app_id, so a null, string or number all fit and callers must check
             * before casting.
             */
            @JSONField(name = "timing_at")
            private Object mTimingAt;
            /**
             * Defaults to 0 when absent, like mId and mCategory.
             */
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

            /**
             * Returns the stored count unchanged; nothing here increments it when the entry is
             * viewed.
             */
            public int getReadCount() {
                return mReadCount;
            }

            public void setReadCount(int mReadCount) {
                this.mReadCount = mReadCount;
            }
        }
    }
}
