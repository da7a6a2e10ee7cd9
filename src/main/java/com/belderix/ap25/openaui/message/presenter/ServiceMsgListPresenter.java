/*
 * Requests one page of service feedback messages through the shared OpenARequestImp and forwards
 * the ServiceMsgBean to the view. Failures become a toast with the exception message. A page that
 * arrives after onDestroy has cleared the view is dropped.
 */
package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.message.bean.ServiceMsgBean;
import com.belderix.ap25.openaui.message.contract.ServiceMsgListContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

/**
 * 服务消息列表的 Presenter 层
 */
public class ServiceMsgListPresenter implements ServiceMsgListContract.IServiceMsgListPresenter {
    private ServiceMsgListContract.IServiceMsgListView iServiceMsgListListView;
    private OpenARequestImp openARequestImp = OpenARequestImp.getInstance();

    public ServiceMsgListPresenter(ServiceMsgListContract.IServiceMsgListView iServiceMsgListListView) {
        this.iServiceMsgListListView = iServiceMsgListListView;
    }

    @Override
    public void getServiceMsgList(int pageNum) {
        // pageNum is passed as an int, unlike the device presenters, which send page numbers as
        // strings.
        openARequestImp.getFeedBackList(pageNum, new CallBack<ServiceMsgBean>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(ServiceMsgBean serviceMsgBean) {
                // Null once onDestroy has run; this check keeps a late response from reaching a
                // destroyed view.
                if (iServiceMsgListListView == null) {
                    return;
                }
                iServiceMsgListListView.onGetServiceMsgList(serviceMsgBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        iServiceMsgListListView = null;
        System.gc();
    }
}
