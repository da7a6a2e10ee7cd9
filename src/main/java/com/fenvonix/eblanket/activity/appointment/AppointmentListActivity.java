/*
 * Lists one device's timing scenes in two stages. loadScenes fetches the first page of up to 50
 * scenes, then loadDetail fetches each scene's detail, stores it on that scene and redraws the
 * list as each answer lands. The device id read in initView goes with every request and is passed
 * on to AppointmentSetTaskActivity, which opens in add mode (1) from the top bar or in edit mode
 * (2) with the tapped scene. A confirmed long-press delete reloads the whole list on success; a
 * failed request only shows the server's message.
 */
package com.fenvonix.eblanket.activity.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.base.BaseRefreshTitilebarActivity;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.widget.CustomDialog;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.AppointmentAdapter;
import com.fenvonix.eblanket.bean.TimingDetailBean;
import com.fenvonix.eblanket.bean.TimingListBean;
import com.yanzhenjie.recyclerview.swipe.SwipeItemLongClickListener;

import java.util.List;

/**
 * A device's timing scenes ("ep_iotid"): the right top-bar button adds one, a tap edits one and a
 * long press deletes one. The list is loaded again each time the screen is shown.
 */
public class AppointmentListActivity extends BaseRefreshTitilebarActivity<TimingListBean.ScenesBean> implements SwipeItemLongClickListener {

    /**
     * Read from the intent in initView and never changed; null if the caller left out "ep_iotid".
     */
    private String mIotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
    }

    @Override
    public void initView() {
        super.initView();
        mIotId = getIntent().getStringExtra("ep_iotid");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSwipeMenuRecyclerView.setSwipeItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up scenes added, edited or deleted on the task screen once the
        // user comes back.
        loadScenes();
    }

    @Override
    public BaseRVAdapter<TimingListBean.ScenesBean> loadAdapter() {
        return new AppointmentAdapter(this, R.layout.item_appointment, mIotId);
    }

    @Override
    public void onRefresh() {
        loadScenes();
    }

    private void loadScenes() {
        // Page "1" with size "50", so scenes past the fiftieth are not shown.
        LivingLinkPresenterImp.getInstance().sceneTimingListGet(mIotId, "1", "50", new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                List<TimingListBean.ScenesBean> scenes = JSON.parseObject(o, TimingListBean.class).getScenes();
                notifyRvStatus(scenes, 1);
                // A reply without scenes skips the detail requests.
                if (scenes != null) {
                    for (TimingListBean.ScenesBean scene : scenes) {
                        // One request per scene, so n scenes bring n more requests and n redraws.
                        loadDetail(scene);
                    }
                }
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    private void loadDetail(final TimingListBean.ScenesBean scene) {
        LivingLinkPresenterImp.getInstance().sceneTimingInfoGet(mIotId, scene.getId(), new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                // The detail is attached to the bean captured here, which the adapter reads on the
                // redraw below.
                scene.setTimingDetailBean(JSON.parseObject(o, TimingDetailBean.class));
                mDeviceListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    @Override
    public void onTopBarRightClick(View view) {
        startActivity(taskIntent(1));
    }

    @Override
    public void onItemClick(ViewHolder vh, View view, int position) {
        // Edit mode carries the tapped scene under "ep_timing_data_scene"; add mode sends none.
        startActivity(taskIntent(2).putExtra("ep_timing_data_scene", mDatas.get(position)));
    }

    private Intent taskIntent(int type) {
        Intent intent = new Intent(this, AppointmentSetTaskActivity.class);
        intent.putExtra("ep_iotid", mIotId);
        // "ep_timing_data" is forwarded unchanged from this screen's own intent, null if it had
        // none.
        intent.putExtra("ep_timing_data", getIntent().getSerializableExtra("ep_timing_data"));
        // 1 opens the task screen to add a scene, 2 to edit one.
        intent.putExtra("ep_timing_intent", type);
        return intent;
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        // Captured before the dialog opens, so the delete targets the scene that was pressed even
        // if the list reloads meanwhile.
        final TimingListBean.ScenesBean scene = mDatas.get(position);
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.delete_appointment_tip))
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LivingLinkPresenterImp.getInstance().sceneTimingDelete(mIotId, scene.getId(), new CallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // The list is fetched again rather than the row being removed locally, so
                        // it shows what the server holds.
                        loadScenes();
                    }

                    @Override
                    public void onError(OaException e) {
                        // On failure the list stays as it was.
                        ToastUtil.showCusToast(e.msg);
                    }
                });
            }
        }).create().show();
    }
}
