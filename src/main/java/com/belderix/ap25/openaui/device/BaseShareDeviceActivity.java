/*
 * Shows a device's QR code and the users it is shared with, both keyed by the intent's ep_iotid
 * extra. initData asks the presenter for the QR string, which onGetQRCode renders as a 210 dp
 * square bitmap. It also asks for the first page of shared users, and scrolling to the end
 * requests the following pages of five. Removing a user goes through a confirmation dialog that
 * stores the row position in a field. On success, that row is dropped and the displayed count is
 * lowered by one. initEvent turns off pull-to-refresh and item clicks.
 */
package com.belderix.ap25.openaui.device;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.ap25.openabase.utils.CommonUtil;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.QRCodeUtil;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.device.bean.DeviceBindedUsersBean;
import com.belderix.ap25.openaui.device.contract.ShareDeviceContract;
import com.belderix.ap25.openaui.device.presenter.ShareDevicePresenter;
import com.belderix.ap25.openaui.widget.CustomDialog;

import java.util.ArrayList;

public abstract class BaseShareDeviceActivity extends BaseRefreshActivity<DeviceBindedUsersBean.DataBean> implements View.OnClickListener,ShareDeviceContract.IShareDeviceView {

    protected ImageView mQRCode;
    protected TextView mSharedUserCount;
    protected View mBack;


    protected ShareDeviceContract.IShareDevicePresenter iShareDevicePresenter;

    protected ArrayList<DeviceBindedUsersBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Pages start at 1 and only grow; onLoadMore increments first, so its first request asks for
     * page 2.
     */
    protected int mPageNo = 1;
    protected int mPageSize = 5;
    /**
     * Set by showEnsureDeleteDialog and read by onDeleteSharedUserSuccess. Only the most recently
     * opened dialog's position is kept.
     */
    int positon = 0;
    @Override
    public void initView() {
        super.initView();
        mQRCode = findViewById(R.id.shareDevice_show_qrCode);
        mBack = findViewById(R.id.shareDevice_back);
        // mSwipeMenuRecyclerView is declared by BaseRefreshActivity; initData loads users only
        // when this layout provides it.
        mSwipeMenuRecyclerView = findViewById(R.id.shareDevice_rv_bindUser);
        mSharedUserCount = findViewById(R.id.shareDevice_user_count);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        iShareDevicePresenter = new ShareDevicePresenter(this);
        if(mBack != null){
            mBack.setOnClickListener(this);
        }
        setRefreshable(false);
        setItemClickable(false);
    }

    @Override
    public void onLoadMore() {
        mPageNo = mPageNo+1;
        loadSharedUsers(mPageNo, mPageSize);
    }

    @Override
    public void onGetQRCode(String qrCode) {
        /**
         * 此处应该生成二维码
         */
        mQRCode.setImageBitmap(QRCodeUtil.generateBitmap(qrCode, (int) CommonUtil.dip2px(210), (int) CommonUtil.dip2px(210)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(mBack != null && mBack.getId() == id){
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        if(mQRCode != null){
            iShareDevicePresenter.getQRCode(getIntent().getStringExtra("ep_iotid"));
        }
        if(mSwipeMenuRecyclerView != null){
            loadSharedUsers(mPageNo, mPageSize);
        }
    }

    public void loadSharedUsers(int pageNo,int pageSize){
        String iotId = getIntent().getStringExtra("ep_iotid");
        // Page values are sent as strings, so page 2 with size 5 becomes "2" and "5". The last
        // argument is always "0".
        iShareDevicePresenter.getSharedUsers(iotId,pageNo+"", pageSize+"", "0");
    }

    @Override
    public void onGetSharedUsers(DeviceBindedUsersBean bindedUsersBean) {
        if(mSharedUserCount != null){
            mSharedUserCount.setText(bindedUsersBean.getTotal() + "");
        }
        // The current page number goes with the rows to the base class's notifyRvStatus.
        notifyRvStatus(bindedUsersBean.getData(), mPageNo);
    }

    @Override
    public void onDeleteSharedUserSuccess() {
        mDeviceListAdapter.remove(positon);
        if(mSharedUserCount!=null){
            // The count is read back from the label, which onGetSharedUsers filled from getTotal,
            // so "3" becomes "2". Integer.valueOf throws if the label does not hold a plain
            // integer.
            int number = Integer.valueOf(mSharedUserCount.getText().toString());
            mSharedUserCount.setText((number-1)+"");
        }
        mDeviceListAdapter.notifyDataSetChanged();
        ToastUtil.showCusToast(getString(R.string.delete_succcess));
    }

    public void showEnsureDeleteDialog(final DeviceBindedUsersBean.DataBean dataBean, int positon) {
        // Stored before the dialog opens, so the row index is ready when the delete succeeds.
        this.positon =positon;
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.delete_share_userTip))
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The delete uses the identity id and iot id from the row's own bean, not the
                // activity's ep_iotid extra.
                iShareDevicePresenter.deleteSharedUsers(dataBean.getIdentityId(), dataBean.getIotId());
            }
        }).create().show();
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

}
