/*
 * Pairs a network view that is told only of a successful feedback submission with a presenter that
 * sends feedback content and contact details in one call.
 */
package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public interface FeedBackContract {

    interface IFeedBackNetworkView extends BaseNetworkView {

        void onSubmitSuccess();
    }

    interface IFeedBackPresenter extends BasePresenter {
        /**
         * 提交意见反馈
         * @param content：反馈内容
         * @param contact：联系方式
         */
        void submitFeedBackContent(String content,String contact);
    }

}
