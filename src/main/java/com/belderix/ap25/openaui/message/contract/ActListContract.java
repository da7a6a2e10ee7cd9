/*
 * Pairs the activity-list presenter, which asks for one page by number, with the view that
 * receives the resulting ActListBean.
 */
package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.message.bean.ActListBean;

/**
 * 活动列表
 */
public interface ActListContract {
    interface IActListPresenter extends BasePresenter {
        void getActMessage(int pageNum);
    }

    interface IActListView {
        void onGetActMsg(ActListBean actListBean);
    }
}
