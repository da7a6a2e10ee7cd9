/*
 * Feeds the message hub with two previews fetched independently: device notices through the shared
 * LivinglinkPresenter's recordQuery, and OA messages through OpenARequestImp.getPreviewMessage.
 * The two requests may complete in either order. Each callback reaches the view on its own, and
 * only while onDestroy has not cleared the reference.
 */
package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeCountBean;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.bean.OaPreviewMessageBean;
import com.belderix.ap25.openaui.message.contract.MessageListContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

/**
 * 消息仓库的 presenter 层
 */
public class MessageListPresenter implements MessageListContract.IMessageListPresenter {
    private MessageListContract.IMessageListView iMessageListView;
    private LivinglinkPresenter mLivinglinkPresenter;

    public MessageListPresenter(MessageListContract.IMessageListView iMessageListView) {
        this.mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        this.iMessageListView = iMessageListView;
    }

    /**
     * Not part of IMessageListPresenter, so it is reachable only through a MessageListPresenter
     * reference; it uses the same "device" and "MESSAGE" arguments as the preview query, and
     * errors become a toast.
     */
    public void getDeviceUnReadCount() {
        mLivinglinkPresenter.recordMessagetypeCount(null, null, "device"
                , "MESSAGE", null, null, 0,
                null, null, new CallBack<DeviceNoticeCountBean>() {
                    @Override
                    public void onError(OaException e) {
                        ToastUtil.showCusToast(e.msg);
                    }

                    @Override
                    public void onSuccess(DeviceNoticeCountBean deviceNoticeCountBean) {
                    }
                });
    }


    @Override
    public void getDevPreviewMessage() {
        // Page "1"; only its first record is shown as the preview. The ninth argument (isRead) is 0
        // here, while getDeviceNoticeList passes null.
        mLivinglinkPresenter.recordQuery(null, null, "device"
                , "MESSAGE", null, null, "1", null, 0, 0, new CallBack<DeviceNoticeMessageBean>() {
                    @Override
                    public void onError(OaException e) {
                        // The toast needs no view, so it is shown even after onDestroy.
                        ToastUtil.showCusToast(e.msg);
                    }

                    @Override
                    public void onSuccess(DeviceNoticeMessageBean deviceNoticeMessageBean) {
                        // Cleared by onDestroy; a preview arriving later is dropped.
                        if (iMessageListView == null) {
                            return;
                        }
                        iMessageListView.onGetDevPreviewMessage(deviceNoticeMessageBean);
                    }
                });
    }

    @Override
    public void getOaPreviewMessage() {
        // The singleton is fetched on each call rather than kept in a field; with only a success
        // listener, a failed request never calls the view and shows no toast.
        OpenARequestImp.getInstance().getPreviewMessage(null, new EasySuccess<OaPreviewMessageBean>() {
            @Override
            public void onSuccess(OaPreviewMessageBean oaPreviewMessageBean) {
                if (iMessageListView == null) {
                    return;
                }
                iMessageListView.onGetOaPreviewMessage(oaPreviewMessageBean);
            }
        });
    }


    @Override
    public void onDestroy() {
        iMessageListView = null;
        System.gc();
    }
}
