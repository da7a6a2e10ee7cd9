/*
 * Fills the account settings screen of BaseAccountSettingFragment with the user's masked phone,
 * username and the app version. The user fields are written only when onGetUserInfoSuccess
 * delivers a UserBean, while the version is written once in initData. Feedback needs mUserBean to
 * be loaded first; account cancellation logs out to the login page URL given by the base class.
 */
package com.fenvonix.eblanket.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.utils.CommonUtil;
import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.account.setting.BaseAccountSettingFragment;
import com.fenvonix.eblanket.R;

public class MineFragment extends BaseAccountSettingFragment {
    private TextView mTvAccount;
    private TextView mTvNickName;
    private TextView mTvAppVersion;

    @Override
    public void initView() {
        super.initView();
        mTvAccount = findView(R.id.tv_account);
        mTvNickName = findView(R.id.tv_nickName);
        mTvAppVersion = findViewById(R.id.tv_app_version);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // getContext returns null once the fragment is detached, and the version lookup needs a
        // context.
        if (getContext() != null) {
            // The app-name prefix is joined to the version with no separator, so a version "1.2.0"
            // appears directly after the name.
            mTvAppVersion.setText("云朵电热毯"+ CommonUtil.getVerName(getContext()));
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserBean userBean) {
        super.onGetUserInfoSuccess(userBean);
        // The phone passes through encryptPhone before display; userBean is read without a null
        // check here.
        mTvAccount.setText(StringUtil.encryptPhone(userBean.getPhone()));
        mTvNickName.setText(userBean.getUsername());
    }

    @Override
    public void onCancelAccount() {
        // Goes straight to logout; nothing else is cleared in this class.
        UiActionUtils.logOut(getLoginPageUrlWhenLogOut());
    }

    @Override
    public void toFeedBack() {
        // Returns silently until user info has loaded, because the feedback page is given the
        // phone from mUserBean.
        if (mUserBean == null) {
            return;
        }
        ARouter.getInstance().build("/page/feedback").withString("ep_user_account", mUserBean.getPhone()).navigation();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }
}
