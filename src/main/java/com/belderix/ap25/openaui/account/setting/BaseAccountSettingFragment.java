/*
 * Backs the account settings screen: a subclass supplies the layout, initView looks up optional
 * rows by id, and initEvent routes clicks on every row it finds to one onClick handler. onClick
 * then opens a route, a confirmation dialog or a picker. On each resume the presenter fetches user
 * info, and onGetUserInfoSuccess caches it in mUserBean and fills the name, gender and birthday
 * texts. The gender and birthday pickers read that cache to preselect a value and send the user's
 * choice back as a partly filled UserBean through setUserInfo. The presenter is created in
 * initEvent, which therefore has to have run before onResume or any click.
 */
package com.belderix.ap25.openaui.account.setting;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.base.BaseFragment;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.account.contract.AccountSettingContract;
import com.belderix.ap25.openaui.account.presenter.AccountSettingPresenter;
import com.belderix.ap25.openaui.widget.CustomDialog;
import com.belderix.ap25.openaui.widget.head_upload.CallBack;
import com.belderix.ap25.openaui.widget.head_upload.SimpleUpLoadDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 设置界面基类
 */
public abstract class BaseAccountSettingFragment extends BaseFragment implements AccountSettingContract.IAccountSettingView, View.OnClickListener {
    protected View mToSetPhoto;
    protected TextView mTextUserName;
    protected View mToChangeUserName,
            mToChangePwd, mToFeedBack, mToPrivacy, mToAbout, mBtnLogout,mToSetGender,mToSetBirthday;
    protected TextView mTextGender, mTextBirthday;
    protected View ll_zhuxiao_account;
    protected AccountSettingContract.IAccountSettingPresenter iAccountSettingPresenter;
    protected UserBean mUserBean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(getContentView());
        return view;
    }

    /**
     * Each subclass supplies this layout. Any accountSetting_ id it leaves out simply disables
     * that row, because later steps skip null fields.
     */
    @LayoutRes
    public abstract int getContentView();

    @Override
    public void initView() {
        mToSetPhoto = findViewById(R.id.accountSetting_click_head_photo);
        mTextUserName = findViewById(R.id.accountSetting_text_username);
        mToChangeUserName = findViewById(R.id.accountSetting_click_to_change_username);
        ll_zhuxiao_account= findViewById(R.id.accountSetting_btn_account);
        mToChangePwd = findViewById(R.id.accountSetting_click_to_change_password);
        mToFeedBack = findViewById(R.id.accountSetting_click_to_feedback);
        mToPrivacy = findViewById(R.id.accountSetting_click_to_privacy);
        mToAbout = findViewById(R.id.accountSetting_click_to_about);
        mBtnLogout = findViewById(R.id.accountSetting_btn_logout);
        mToSetGender = findViewById(R.id.accountSetting_click_to_setGender);
        mToSetBirthday = findViewById(R.id.accountSetting_click_to_setBirthday);
        mTextGender = findViewById(R.id.accountSetting_text_gender);
        mTextBirthday = findViewById(R.id.accountSetting_text_birthday);
    }

    @Override
    public void initEvent() {
        // The presenter is built here, and onResume, both pickers and the cancel-account dialog
        // all depend on it.
        iAccountSettingPresenter = new AccountSettingPresenter(this);
        if (mToSetPhoto != null) {
            mToSetPhoto.setOnClickListener(this);
        }
        if (mToChangePwd != null) {
            mToChangePwd.setOnClickListener(this);
        }
        if (mToChangeUserName != null) {
            mToChangeUserName.setOnClickListener(this);
        }
        if (ll_zhuxiao_account != null) {
            ll_zhuxiao_account.setOnClickListener(this);
        }
        if (mToFeedBack != null) {
            mToFeedBack.setOnClickListener(this);
        }
        if (mToPrivacy != null) {
            mToPrivacy.setOnClickListener(this);
        }
        if (mToAbout != null) {
            mToAbout.setOnClickListener(this);
        }
        if (mToSetGender != null) {
            mToSetGender.setOnClickListener(this);
        }
        if (mToSetBirthday != null) {
            mToSetBirthday.setOnClickListener(this);
        }
        if (mBtnLogout != null) {
            mBtnLogout.setOnClickListener(this);
        }
        if (ll_zhuxiao_account != null) {
            ll_zhuxiao_account.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public View getHeadUploadDialogView() {
        // The view is inflated with a null parent, so the dialog layout's root layout params only
        // take effect once the dialog attaches it.
        return getLayoutInflater().inflate(R.layout.dialog_pop_bottom, null);
    }

    @Override
    public @StyleRes
    int getHeadUploadDialogAnimationRes() {
        return R.style.dialog_popup;
    }


    @Override
    public int getHeadUploadDialogGravity() {
        // The dialog is pinned to the bottom edge and centred horizontally.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void showHeadUpLoadDialog() {
        // Subclasses can override the three hooks above to change this dialog's view, animation
        // and gravity. onGet receives the chosen image Uri, and cancelling does nothing.
        SimpleUpLoadDialog.getPicUrlFromDialog(getActivity(), true, getHeadUploadDialogView(), getHeadUploadDialogAnimationRes(), getHeadUploadDialogGravity(), new CallBack() {
            @Override
            public void onGet(Uri uri) {
                // The Uri is opened twice because a stream consumed by decodeStream cannot be
                // read again for the Drawable; both streams are closed after use. An ImageView
                // gets the bitmap; any other view gets the drawable as its background.
                try (InputStream bitmapIn = getActivity().getContentResolver().openInputStream(uri);
                     InputStream drawableIn = getActivity().getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(bitmapIn);
                    Drawable drawable = Drawable.createFromStream(drawableIn, "src");
                    if (mToSetPhoto instanceof ImageView) {
                        ((ImageView) mToSetPhoto).setImageBitmap(bitmap);
                    } else {
                        mToSetPhoto.setBackground(drawable);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void toChangeUserName() {
        // The name currently shown is passed as ep_user_account, which is the same extra key that
        // BaseSetUserNameActivity and BaseFeedBackActivity read.
        ARouter.getInstance().build("/page/change_username").withString("ep_user_account", mTextUserName.getText().toString()).navigation();
    }



    @Override
    public void toChangePassword() {
        ARouter.getInstance().build("/page/resetPwd").navigation();
    }

    @Override
    public void toFeedBack() {
        ARouter.getInstance().build("/page/feedback").navigation();
    }

    @Override
    public void toAbout() {
        ARouter.getInstance().build("/page/about").navigation();
    }

    @Override
    public void toPrivacy() {
        ARouter.getInstance().build("/page/privacy").navigation();
    }

    @Override
    public void logout() {
        // Logs out toward whatever route getLoginPageUrlWhenLogOut returns at call time.
        UiActionUtils.logOut(getLoginPageUrlWhenLogOut());
    }

    /**
     * Defaults to the application's LOGIN_PAGE constant; override it to land on a different login
     * screen after logout.
     */
    public String getLoginPageUrlWhenLogOut() {
        return BaseApplication.LOGIN_PAGE;
    }

    @Override
    public View getLogOutDialogContentView() {
        // The logout and cancel-account confirmations both reuse dialog_custom and differ only in
        // the message string; both get yes and no button texts.
        View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_content)).setText(getString(R.string.ensureLogOut));
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_positiveButton)).setText(getString(R.string.yes));
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_negativeButton)).setText(getString(R.string.no));
        return view;
    }

    //注销账号确认弹窗
    @Override
    public View getCancleDialogContentView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_content)).setText(getString(R.string.ensureCancle));
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_positiveButton)).setText(getString(R.string.yes));
        ((TextView) view.findViewById(R.id.accountSetting_logout_dialog_negativeButton)).setText(getString(R.string.no));
        return view;
    }

    /**
     * Only the positive button acts: it dismisses the dialog and then calls logout(), while the
     * negative button just dismisses.
     */
    private void showExitDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        CustomDialog dialog = builder.setContentView(getLogOutDialogContentView()).setNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout();
            }
        }).create();
        dialog.show();
    }

    private void showCancelAccountDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        CustomDialog dialog = builder.setContentView(getCancleDialogContentView()).setNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The token stored under sp_token is read when the user confirms, not when the
                // dialog opens.
                iAccountSettingPresenter.cancelAccount(SPUtils.getInstance().getString("sp_token"));
            }
        }).create();
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        if (mBtnLogout != null && v.getId() ==(mBtnLogout.getId())) {
            showExitDialog();
        }
        if (mToSetPhoto != null && v.getId() == mToSetPhoto.getId()) {

            showHeadUpLoadDialog();
        }
        if (mToChangeUserName != null && v.getId() == mToChangeUserName.getId()) {

            toChangeUserName();
        }

        if (mToChangePwd != null && v.getId() == mToChangePwd.getId()) {

            toChangePassword();
        }
        if (mToFeedBack != null && v.getId() == mToFeedBack.getId()) {

            toFeedBack();
        }

        if (mToPrivacy != null && v.getId() == mToPrivacy.getId()) {

            toPrivacy();
        }
        if (mToAbout != null && v.getId() == mToAbout.getId()) {

            toAbout();
        }
        if (mToSetGender != null && v.getId() == mToSetGender.getId()){
            showSetGenderDialog();
        }
        if (mToSetBirthday != null && v.getId() == mToSetBirthday.getId()){
            showSetBirthdayDialog();
        }

        if(ll_zhuxiao_account !=null&& v.getId()==ll_zhuxiao_account.getId()){
            showCancelAccountDialog();
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserBean userInfo) {
        mUserBean = userInfo;
        if (mTextUserName != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            mTextUserName.setText(userInfo.getUsername());
        }
        if (mTextGender != null && userInfo.getSex() != -1) {
            int i = userInfo.getSex();
            if (i == 0) {
                mTextGender.setText(R.string.female);
            }
            if (i == 1) {
                mTextGender.setText(R.string.male);
            }
            if (i == 2) {
                mTextGender.setText(R.string.secret);
            }
        }
        if (mTextBirthday != null && !TextUtils.isEmpty(userInfo.getBirthday())) {
            mTextBirthday.setText(userInfo.getBirthday());
        }
    }

    private void showSetGenderDialog() {
        // The wheel lists secret, male, female, which reverses the stored codes 0 and 2 while male
        // stays at 1.
        List<String> list = new ArrayList<>();
        list.add(getContext().getString(R.string.secret));
        list.add(getContext().getString(R.string.male));
        list.add(getContext().getString(R.string.female));
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only sex is filled on a new bean before it is passed to setUserInfo.
                UserBean bean = new UserBean();
                // Picker index to stored code: index 2 (female) becomes 0, index 0 (secret)
                // becomes 2, and index 1 (male) stays 1. For example, choosing female sends sex 0.
                int i = options1;
                if (i == 2) {
                    i = 0;
                } else if (i == 0) {
                    i = 2;
                }
                bean.setSex(i);
                iAccountSettingPresenter.setUserInfo(bean);
            }
        }).build();
        optionsPickerView.setPicker(list);
        if (mUserBean != null) {
            // The same swap runs in reverse so the wheel opens on the current value: stored 0
            // selects index 2, stored 2 selects index 0, and 1 stays 1. With no cached user the
            // wheel keeps its default selection.
            int targetValue = mUserBean.getSex();
            if (mUserBean.getSex() == 0) {
                targetValue = 2;
            }
            if (mUserBean.getSex() == 2) {
                targetValue = 0;
            }
            optionsPickerView.setSelectOptions(targetValue);
        }
        optionsPickerView.show();
    }

    public void showSetBirthdayDialog() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is 1 February 1900.
        // endDate is the current moment, which keeps future dates out of range.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                UserBean bean = new UserBean();
                // The date is formatted as yyyy-MM-dd, the same pattern parsed below to preselect
                // the wheel.
                bean.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(date));
                // Sex is set to -1, the value onGetUserInfoSuccess treats as no gender, so this
                // bean carries the birthday alone.
                bean.setSex(-1);
                iAccountSettingPresenter.setUserInfo(bean);
            }
        }).setRangDate(startDate, endDate).build();
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getBirthday())) {
            Calendar calendar = Calendar.getInstance();
            try {
                // A cached birthday that does not parse as yyyy-MM-dd is logged, and the picker
                // then opens on its default date.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(mUserBean.getBirthday()));
                timePickerView.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        timePickerView.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the texts and mUserBean after the user returns from
        // the rename page or after a picker update.
        iAccountSettingPresenter.getUserInfo();
    }
}
