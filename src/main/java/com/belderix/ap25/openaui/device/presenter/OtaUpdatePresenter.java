/*
 * Drives a device's firmware update. getUpdateInfo fetches the available version, triggerUpdate
 * asks the server to start the upgrade, and getUpdatingInfo polls progress every second until the
 * device reports completion. The poll's subscription is kept in a field so that a new poll, a
 * finished update or onDestroy can stop it.
 */
package com.belderix.ap25.openaui.device.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.bean.OtaUpdatingInfoBean;
import com.belderix.ap25.openaui.device.contract.OtaUpdateContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OtaUpdatePresenter implements OtaUpdateContract.IOtaUpdatePresenter {

    private static final String TAG = "OtaUpdatePrt";
    /**
     * Cleared in onDestroy, and the one-shot request callbacks check it before use.
     */
    private OtaUpdateContract.IOtaUpdateView iOtaUpdateView;
    //rx分段基于时间轮询
    private Disposable disposable;

    public OtaUpdatePresenter(OtaUpdateContract.IOtaUpdateView iOtaUpdateView) {
        this.iOtaUpdateView = iOtaUpdateView;
    }


    @Override
    public void getUpdateInfo(String iotId) {
        LivingLinkPresenterImp.getInstance().otaInfoQueryByUser(iotId, new CallBack<OtaToUpdateInfoBean>() {
            @Override
            public void onError(OaException e) {
                // Code 9119 falls back to reading the device's firmware version, code 9132 stays
                // silent, and other codes show their message.
                if (e.code == 9119) {
                    getDeviceInfo(iotId);
                } else if (e.code != 9132) {
                    ToastUtil.showCusToast(e.msg);
                }
            }

            @Override
            public void onSuccess(OtaToUpdateInfoBean response) {
                if (iOtaUpdateView == null) {
                    return;
                }
                iOtaUpdateView.onGetUpdateInfo(response);
            }
        });
    }

    private void getDeviceInfo(String iotId) {
        LivingLinkPresenterImp.getInstance().getDeviceInfo(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String response) {
                if (iOtaUpdateView == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response);
                String firmwareVersion = jsonObject.getString("firmwareVersion");
                OtaToUpdateInfoBean bean = new OtaToUpdateInfoBean();
                // Both versions get the installed firmware value, so the bean shows current and
                // target as equal.
                bean.setCurrentVersion(firmwareVersion);
                bean.setVersion(firmwareVersion);
                iOtaUpdateView.onGetUpdateInfo(bean);
            }
        });

    }

    @Override
    @Deprecated
    public void getUpdatingInfo(String iotId, String version) {
        // Polls immediately and then every second. Each tick starts a new progress request through
        // flatMap, so responses can overlap and arrive out of order. A poll started earlier (the
        // retry after a failure starts a new one) is stopped first.
        if (disposable != null) {
            disposable.dispose();
        }
        // interval(0, 1, SECONDS) emits 0 at once, then 1, 2 and so on each second, and only the
        // timing of each tick is used. retry() resubscribes to the whole chain after any upstream
        // error, which restarts the ticks from the first one.
        Observable.interval(0, 1, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Long aLong) throws Exception {
                return LivingLinkPresenterImp.getInstance().otaProgressGetByUser(iotId, version, null);
            }
        }).retry().subscribe(new OaObserver<String>() {
            @Override
            public void onSuccess(String response) {
                // The raw response text is parsed into the progress bean, and the step value is
                // logged as the percentage.
                OtaUpdatingInfoBean updatingInfoBean = JSON.parseObject(response, OtaUpdatingInfoBean.class);
                Log.d(TAG, "percent= " + updatingInfoBean.getStep() + " status = " + updatingInfoBean.getUpgradeStatus() + " success = " + updatingInfoBean.isSuccess());
                // Every progress response reaches the view, including the final one, before
                // completion is checked.
                iOtaUpdateView.onGetUpdatingInfo(updatingInfoBean);
                // Any one of three signals ends the poll: the success flag, upgrade status 4 or
                // step 100. For example, step 100 with status 2 and success false still counts as
                // done.
                if (updatingInfoBean.isSuccess() || updatingInfoBean.getUpgradeStatus() == 4 || updatingInfoBean.getStep() == 100) {
                    //升级成功
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    // Disposing does not complete the poll, so the view is told here.
                    iOtaUpdateView.onUpdateSuccess();
                }
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that the completion check above, a later getUpdatingInfo call and
                // onDestroy can stop this poll.
                disposable = d;
            }

            @Override
            public void onComplete() {
                iOtaUpdateView.onUpdateSuccess();
            }
        });
    }

    @Override
    public void triggerUpdate(String iotId) {

        // The batch upgrade call takes a list, so the single device goes into a one-element list.
        List<String> iotIds = new ArrayList<>();
        iotIds.add(iotId);
        LivingLinkPresenterImp.getInstance().otaBatchUpgradeByUser(iotIds, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String response) {
                if (iOtaUpdateView == null) {
                    return;
                }
                iOtaUpdateView.onTriggerSuccess(response);

            }
        });
    }


    @Override
    public void onDestroy() {
        iOtaUpdateView = null;
        // Disposing stops the one-second ticks, so no further progress requests are made after the
        // screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        System.gc();
    }
}
