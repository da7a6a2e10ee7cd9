/*
 * Pairs the service-message presenter, which requests a feedback page by number, with the view
 * that receives the ServiceMsgBean.
 */
package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.message.bean.ServiceMsgBean;

public interface ServiceMsgListContract {
    interface IServiceMsgListPresenter extends BasePresenter {
        void getServiceMsgList(int pageNum);
    }

    interface IServiceMsgListView {
        void onGetServiceMsgList(ServiceMsgBean serviceMsgBean);
    }
}
