package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.contract.DeviceMessageContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备消息的 Presenter 层
 */
public class DeviceMessagePresenter implements DeviceMessageContract.IDeviceMessagePresenter {
    private DeviceMessageContract.IDeviceMessageView iDeviceMessageView;
    private LivinglinkPresenter mLivinglinkPresenter;


    public DeviceMessagePresenter(DeviceMessageContract.IDeviceMessageView iDeviceMessageView) {
        this.mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        this.iDeviceMessageView = iDeviceMessageView;
    }

    @Override
    public void getDeviceNoticeList(int page, int rows) {
        // page and rows are sent as decimal strings. "device" and "MESSAGE" are the same fixed
        // arguments used by the read-marking and preview calls in this package.
        mLivinglinkPresenter.recordQuery(null,null,"device"
                ,"MESSAGE",null,null,page+"",rows+"",null,0, new CallBack<DeviceNoticeMessageBean>() {

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(DeviceNoticeMessageBean deviceNoticeMessageBean) {
                // Replaces the returned data with three fixed sample notices
                DeviceNoticeMessageBean.DataBeanX dataBeanX =new DeviceNoticeMessageBean.DataBeanX();
                // The count must match the three entries added below, so change both together.
                dataBeanX.setCount(3);
                List<DeviceNoticeMessageBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                DeviceNoticeMessageBean.DataBeanX.DataBean dataBean1 = new DeviceNoticeMessageBean.DataBeanX.DataBean();
                dataBean1.setBody("设备故障了");
                dataBean1.setGmtCreate(1542962670000L);
                DeviceNoticeMessageBean.DataBeanX.DataBean dataBean2 = new DeviceNoticeMessageBean.DataBeanX.DataBean();
                dataBean2.setBody("设备故障了设备故障了");
                dataBean2.setGmtCreate(1542703470000L);
                DeviceNoticeMessageBean.DataBeanX.DataBean dataBean3 = new DeviceNoticeMessageBean.DataBeanX.DataBean();
                dataBean3.setBody("设备故障了设备故障了设备故障了");
                dataBean3.setGmtCreate(1511167470000L);
                dataBeanList.add(dataBean1);
                dataBeanList.add(dataBean2);
                dataBeanList.add(dataBean3);
                dataBeanX.setData(dataBeanList);
                // Only the data part of the server response is overwritten. Its other fields are
                // passed on as received.
                deviceNoticeMessageBean.setData(dataBeanX);
                iDeviceMessageView.onGetDeviceNoticeList(deviceNoticeMessageBean);
            }
        });
    }

    @Override
    public void setDeviceNoticeRead(Long onceId, Long accountId) {
        // Marks a single notice with the fixed value 1. Success and error are both ignored, so the
        // view hears nothing either way.
        mLivinglinkPresenter.recordModify(null,"device"
                ,"MESSAGE",onceId,accountId
                ,1, new CallBack<String>() {
                    @Override
                    public void onError(OaException e) {
                     }
                    @Override
                    public void onSuccess(String s) {}
                });
    }


    @Override
    public void onDestroy() {
        // Drops the view reference. System.gc() only asks the runtime to collect.
        iDeviceMessageView = null;
        System.gc();
    }
}
