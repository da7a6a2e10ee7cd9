/*
 * Runs an over-the-air upgrade screen for the device given by "ep_iotid". initData asks the
 * presenter for version info, and onGetUpdateInfo then shows either the up-to-date panel or the
 * new-version panel; the new-version panel also requests progress, which arrives in
 * onGetUpdatingInfo. Pressing the trigger sends the upgrade request and listens on the mobile
 * channel for "/ota/device/forward" results, while onTriggerSuccess sets isUpdating and starts a
 * 300-second timer. A status of 4 ends on the up-to-date panel. A status of 2 or 3, or the timer
 * expiring while isUpdating is still true, shows the failure panel.
 */
package com.belderix.ap25.openaui.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.bean.OtaUpdatingInfoBean;
import com.belderix.ap25.openaui.device.contract.OtaUpdateContract;
import com.belderix.ap25.openaui.device.presenter.OtaUpdatePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The three panels (no update, new version, failed) are switched by notifyNoNewVersion,
 * notifyNewVersion and nofityUpdateFailed, and each of these leaves just one panel visible.
 */
public abstract class BaseOtaUpdateActivity extends BaseTitleBarActivity implements View.OnClickListener, OtaUpdateContract.IOtaUpdateView {
    protected OtaUpdateContract.IOtaUpdatePresenter iOtaUpdatePresenter;
    protected           View                        mBack;
    protected           View                        mNoUpdateInfoView; //无更新信息视图
    protected           View                        mHasUpdateInfoView; // 有更新信息视图
    protected           View                        mOtaUpdtLayoutUpdateFailed; //更新失败视图
    protected           TextView                 mTvNewVersion; //显示最新版本
    protected           TextView                 mTvNewVersion2;
    protected           TextView                 mTvNewVersionContent; //显示最新版本内容
    protected           View                        mBtnTriggerUpdate; // 开始升级
    protected           ProgressBar                 mProgessPercent; //显示升级进度
    protected           TextView                 mTvPercent; //显示升级进度百分比
    protected           String                      mIotId; //设备Iotid
    /**
     * Latest version info from onGetUpdateInfo; the retry button and the up-to-date panel both
     * reuse it, so it has to be set first.
     */
    protected           OtaToUpdateInfoBean         mOtaUpdateInfoBean;
    protected           Button                      mOtaUpdtUpdateFailedRetry; //升级失败重试


    /**
     * 是否正在升级
     */
    private boolean          isUpdating                           = false;
    /**
     * 升级超时计时
     */
    private Disposable       mUpdateTimer;
    /**
     * Only "/ota/device/forward" messages are handled. It is registered when the trigger is clicked
     * and again on resume while an upgrade runs, and removed in onPause and onDestroy.
     */
    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public boolean shouldHandle(String topic) {
            // Topic filter: messages on any other topic are not handled.
            if ("/ota/device/forward".equals(topic)) {
                return true;
            }
            return false;
        }

        @Override
        public void onCommand(String topic, String message) {
            ALog.d("BaseOtaUpdateActivity", "接收到Topic = " + topic + ", data=" + message);
            JSONObject object        = JSON.parseObject(message);
            // Status 4 clears isUpdating before the views change, so a pending timeout finds it
            // false and does nothing. A missing field reads as 0 and matches neither branch.
            int        upgradeStatus = object.getIntValue("upgradeStatus");
            if (upgradeStatus == 4) {
                isUpdating = false;
                onUpdateSuccess();
            }
            //更新失败
            if ((upgradeStatus == 3 || upgradeStatus == 2) && mOtaUpdtLayoutUpdateFailed != null) {
                // Statuses 2 and 3 show the failure panel, but only when the layout has one.
                nofityUpdateFailed();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.OtaUpdt_back);
        //无更新
        mNoUpdateInfoView = findView(R.id.OtaUpdt_noUpdateInfoView);
        // 有更新
        mHasUpdateInfoView = findView(R.id.OtaUpdt_hasUpdateInfoView);
        //更新失败
        mOtaUpdtLayoutUpdateFailed = findView(R.id.OtaUpdt_layout_updateFailedView);
        // 最新设备版本信息内容
        mTvNewVersion = findView(R.id.OtaUpdt_showNewVersion);
        // 最新设备版本信息内容
        mTvNewVersion2 = findView(R.id.OtaUpdt_showNewVersion2);
        // 最新版本内容
        mTvNewVersionContent = findView(R.id.OtaUpdt_showNewVerContent);
        // 触发升级按钮
        mBtnTriggerUpdate = findView(R.id.OtaUpdt_triggerUpdate);
        //显示进度
        mTvPercent = findView(R.id.OtaUpdt_tv_showProgresPcent);
        //进度条
        mProgessPercent = findView(R.id.OtaUpdt_progessbar_showProgresPcent);
        //更新失败重试
        mOtaUpdtUpdateFailedRetry = findView(R.id.OtaUpdt_updateFailed_Retry);
    }


    @Override
    public void onGetUpdateInfo(OtaToUpdateInfoBean bean) {
        mOtaUpdateInfoBean = bean;
        // An exact string match decides. Current "2.1" against latest "2.1" gives the up-to-date
        // panel, and "2.0" against "2.1" gives the new-version panel.
        boolean isLatest = bean.getCurrentVersion().equals(bean.getVersion());
        if (isLatest) { //无新版本
            notifyNoNewVersion();
        } else {
            notifyNewVersion(bean);
        }
    }

    /**
     * 有新版本
     *
     * @param bean
     */
    private void notifyNewVersion(OtaToUpdateInfoBean bean) {
        //一栏 没有消息
        mNoUpdateInfoView.setVisibility(View.GONE);
        //二栏 有最新消息
        mHasUpdateInfoView.setVisibility(View.VISIBLE);
        //三栏 更新失败
        if (mOtaUpdtLayoutUpdateFailed != null) {
            mOtaUpdtLayoutUpdateFailed.setVisibility(View.GONE);
        }
        //有新版本
        mTvNewVersion.setText(bean.getVersion());
        //最新版本内容
        mTvNewVersionContent.setText(bean.getDesc());

        // Asks for the progress of the target version, so an upgrade that is already running shows
        // its percentage; this needs mIotId from initData.
        iOtaUpdatePresenter.getUpdatingInfo(mIotId, mOtaUpdateInfoBean.getVersion());
    }

    /**
     * 无新版本
     */
    private void notifyNoNewVersion() {
        //一栏 没有消息
        mNoUpdateInfoView.setVisibility(View.VISIBLE);
        //二栏 有最新消息
        mHasUpdateInfoView.setVisibility(View.GONE);
        //显示版本号
        if (mTvNewVersion2 != null) {
            // After a successful upgrade this shows the version stored from onGetUpdateInfo, which
            // is now the device's current version.
            mTvNewVersion2.setText(mOtaUpdateInfoBean.getVersion());
        }

        //三栏 更新失败
        if (mOtaUpdtLayoutUpdateFailed != null) {
            mOtaUpdtLayoutUpdateFailed.setVisibility(View.GONE);
        }
    }

    /**
     * 更新失败
     */
    private void nofityUpdateFailed() {
        // Closes the upgrade dialog so that the failure panel is visible.
        dismissLoadingDialog();
        //三栏 更新失败
        if (mOtaUpdtLayoutUpdateFailed != null) {
            mOtaUpdtLayoutUpdateFailed.setVisibility(View.VISIBLE);
        }
        //隐藏一栏和二栏
        mNoUpdateInfoView.setVisibility(View.GONE);
        mHasUpdateInfoView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("all")
    public void onTriggerSuccess(String result) {
        // Set before the timer starts; the downstream success message clears it.
        isUpdating = true;
        //显示升级中的dialog
        showLoadingDialog();
        //5分钟后仍在升级,则视为更新失败; 上一次升级的计时不再算数
        if (mUpdateTimer != null) {
            // A new trigger cancels the previous countdown, so only the latest one can report a
            // failure.
            mUpdateTimer.dispose();
        }
        // The callback is moved to the main thread because it changes views; 300 seconds is the
        // five-minute limit.
        mUpdateTimer = Observable.timer(300, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isUpdating) {
                            nofityUpdateFailed();
                        }
                    }
                });
    }

    @Override
    public void onGetUpdatingInfo(OtaUpdatingInfoBean bean) {
        //假如小于100，并且dialog没显示就尝试显示dialog
        if (bean.getStep() < 100 && progressDialog != null && !progressDialog.isShowing()) {
            // Reopens the dialog for a running upgrade; a step of 100 or more leaves it alone.
            // progressDialog is inherited and is checked for null first.
            showLoadingDialog();
        }

        //正在更新的百分比
        if (mTvPercent != null) {
            // The same step value drives both the percentage text and the bar.
            mTvPercent.setText(String.valueOf(bean.getStep()));
        }
        //正在更新的进度
        if (mProgessPercent != null) {
            mProgessPercent.setProgress(bean.getStep());
        }
    }

    @Override
    public void onUpdateSuccess() {
        // Called from the downstream listener on status 4, after isUpdating has been cleared.
        dismissLoadingDialog();
        notifyNoNewVersion();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // 返回
        if (mBack != null && viewId == mBack.getId()) {
            finish();
        }
        // 触发升级
        if (mBtnTriggerUpdate != null && viewId == mBtnTriggerUpdate.getId()) {
            // The result of this request comes back through onTriggerSuccess.
            iOtaUpdatePresenter.triggerUpdate(mIotId);
            // The listener is registered here, after the trigger request is sent, and again on
            // resume while the upgrade runs.
            registerDownStream();
        }

        //升级失败重试
        if (mOtaUpdtUpdateFailedRetry != null && viewId == mOtaUpdtUpdateFailedRetry.getId()) {
            // Retry returns to the new-version panel from the stored info and requests progress
            // again; it does not resend the upgrade.
            notifyNewVersion(mOtaUpdateInfoBean);
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Created here because initData uses it, so initEvent has to run before initData.
        iOtaUpdatePresenter = new OtaUpdatePresenter(this);
        // 返回
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        // 触发升级
        if (mBtnTriggerUpdate != null) {
            mBtnTriggerUpdate.setOnClickListener(this);
        }
        //升级失败重试
        if (mOtaUpdtUpdateFailedRetry != null) {
            mOtaUpdtUpdateFailedRetry.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Every presenter call on this screen uses this iotId.
        mIotId = getIntent().getStringExtra("ep_iotid");
        //获取设备版本信息
        iOtaUpdatePresenter.getUpdateInfo(mIotId);
    }

    /**
     * 注册下行通知
     */
    public void registerDownStream() {
        // Each registration is undone by unRegisterDownstreamListener, which passes the same
        // listener object.
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An upgrade still running listens again for its result.
        if (isUpdating) {
            registerDownStream();
        }
    }

    @Override
    public void onPause() {
        // While paused the listener receives nothing, but the timeout timer keeps running.
        unRegisterDownstreamListener();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unRegisterDownstreamListener();
        // Disposing the timer stops a pending timeout from touching views after destroy.
        if (mUpdateTimer != null) {
            mUpdateTimer.dispose();
        }
        iOtaUpdatePresenter.onDestroy();
        super.onDestroy();
    }

    private void unRegisterDownstreamListener() {
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
    }
}
