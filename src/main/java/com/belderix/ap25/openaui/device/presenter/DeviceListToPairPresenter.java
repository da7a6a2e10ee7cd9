/*
 * Loads the device kinds available for pairing from the server through the shared
 * LivingLinkPresenterImp instance and hands the list to the view. The request runs asynchronously,
 * and a failure only shows a toast message.
 */
package com.belderix.ap25.openaui.device.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.device.bean.SupportDeviceListItem;
import com.belderix.ap25.openaui.device.contract.DeviceListToPairContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

import java.util.List;

public class DeviceListToPairPresenter implements DeviceListToPairContract.IDeviceListToPairPresenter {

    private DeviceListToPairContract.IDeviceListToPairView iDeviceListToPairView;


    /**
     * The view is the only state this presenter holds and is kept until onDestroy.
     */
    public DeviceListToPairPresenter(DeviceListToPairContract.IDeviceListToPairView iDeviceListToPairView) {
        this.iDeviceListToPairView = iDeviceListToPairView;

    }

    @Override
    public void getDeviceListToPair() {
        LivingLinkPresenterImp.getInstance().getSupportDeviceListFromSever(new CallBack<List<SupportDeviceListItem>>() {
            @Override
            public void onError(OaException e) {
                // The error message is shown even when the screen is gone, because this path never
                // looks at the view.
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(List<SupportDeviceListItem> deviceListItems) {
                if (iDeviceListToPairView == null) {
                    return;
                }
                // The list is passed to the view exactly as received, with no filtering.
                iDeviceListToPairView.onGetDeviceListToPair(deviceListItems);
            }
        });

    }


    @Override
    public void onDestroy() {
        // Callbacks that arrive after this point find the view field empty and stop.
        iDeviceListToPairView = null;
        System.gc();

    }
}
