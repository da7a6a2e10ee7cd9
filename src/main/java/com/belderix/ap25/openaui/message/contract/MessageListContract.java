/*
 * Pairs the message hub presenter, which loads a device-notice preview and an OA preview, with a
 * view that receives each preview and offers three navigation hooks.
 */
package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.bean.OaPreviewMessageBean;

public interface MessageListContract {
    interface IMessageListPresenter extends BasePresenter{
        void getDevPreviewMessage();
        void getOaPreviewMessage();
    }

    interface IMessageListView {
        void onGetDevPreviewMessage(DeviceNoticeMessageBean deviceNoticeMessageBean);
        void onGetOaPreviewMessage(OaPreviewMessageBean oaPreviewMessageBean);
        /**
         * These three carry no data, and MessageListPresenter does not call them.
         */
        void toDeviceMsgPage();
        void toActivityMsgPage();
        void toServiceMsgPage();

    }
}
