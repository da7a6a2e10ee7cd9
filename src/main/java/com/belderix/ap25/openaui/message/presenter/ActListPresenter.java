/*
 * Loads one page of activity messages through the shared OpenARequestImp and forwards the
 * ActListBean to the view. onDestroy clears the view reference and the success callback checks it,
 * so a response that arrives after destruction is dropped instead of reaching a dead view.
 */
package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openaui.message.bean.ActListBean;
import com.belderix.ap25.openaui.message.contract.ActListContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

/**
 * 活动列表 Presenter 层
 */
public class ActListPresenter implements ActListContract.IActListPresenter {
    private ActListContract.IActListView iActListView;
    private OpenARequestImp openARequestImp = OpenARequestImp.getInstance();

    public ActListPresenter(ActListContract.IActListView iActListView) {
        this.iActListView = iActListView;
    }

    @Override
    public void getActMessage(int pageNum) {
        // Only a success listener is given, so when the request fails this presenter shows nothing
        // and calls no view method.
        openARequestImp.getActMessage(pageNum, 0, null, new EasySuccess<ActListBean>() {
            @Override
            public void onSuccess(ActListBean actListBean) {
                if (iActListView == null) {
                    return;
                }
                iActListView.onGetActMsg(actListBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        iActListView = null;
        System.gc();
    }
}
