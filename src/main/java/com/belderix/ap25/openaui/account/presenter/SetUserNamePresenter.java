/*
 * Checks a nickname and sends it to the server through OpenARequestImp, with a loading dialog
 * shown until the callback reports back to the view. Names that are empty, start with a space, or
 * are longer than 16 characters are rejected with a toast before any request is made. Results that
 * arrive after onDestroy has cleared the view are ignored.
 */
package com.belderix.ap25.openaui.account.presenter;

import android.text.TextUtils;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.SetUserNameContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

/**
 * 设置用户名控制层
 */
public class SetUserNamePresenter implements SetUserNameContract.ISetUserNamePresenter {

    private SetUserNameContract.ISetUserNameView iSetUserNameView;

    public SetUserNamePresenter(SetUserNameContract.ISetUserNameView iSetUserNameView) {
        this.iSetUserNameView = iSetUserNameView;
    }

    @Override
    public void submitSetUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.please_input_nickName));
            return;
        }
        if (userName.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.can_not_have_space));
            return;
        }
        // The length is measured on the raw input before blanks are stripped, so a 17-character
        // name with spaces inside is still rejected.
        if (userName.length() > 16) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.exceeded_word_16));
            return;
        }
        iSetUserNameView.showLoadingDialog();
        //去除空格
        String trimName =StringUtil.replaceBlank(userName).trim();
        // The value sent is the output of StringUtil.replaceBlank followed by trim, not the raw
        // text that passed the checks; the second argument is null.
        OpenARequestImp.getInstance().resetUserName(trimName, null, new CallBack<String>() {
            @Override
            public void onError(OaException exception) {
                // If onDestroy has already cleared the view, returning here skips both the toast
                // and the dialog dismissal.
                if (iSetUserNameView == null) {
                    return;
                }
                ToastUtil.showCusToast(exception.msg);
                iSetUserNameView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String message) {
                if (iSetUserNameView == null) {
                    return;
                }
                iSetUserNameView.dismissLoadingDialog();
                iSetUserNameView.onSubmitSuccess();
            }
        });
    }


    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        // Pending callbacks see null and return without touching the view.
        iSetUserNameView = null;
        System.gc();
    }
}
