/*
 * Checks feedback text and submits it through OpenARequestImp.addFeedback, with the view's loading
 * dialog shown while the request runs. If a check fails, a toast is shown and the method returns
 * before any dialog or request. onDestroy drops the view reference.
 */
package com.belderix.ap25.openaui.account.presenter;

import android.text.TextUtils;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.FeedBackContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

public class FeedBackPresenter implements FeedBackContract.IFeedBackPresenter{
    private FeedBackContract.IFeedBackNetworkView iFeedBackView;

    public FeedBackPresenter(FeedBackContract.IFeedBackNetworkView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
    }

    @Override
    public void submitFeedBackContent(String content, String contact) {
        // Checks run in order: empty, then leading space, then length over 200. For example, "
        // hi" fails the second check even though it is short.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.please_input_content));
            return;
        }
        if (content.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.can_not_have_space));
            return;
        }
        // Length is counted on the raw text before blanks are stripped, so the limit of 200
        // includes whitespace.
        if (content.length() > 200) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.exceeded_word));
            return;
        }
        iFeedBackView.showLoadingDialog();
        // The content goes through StringUtil.replaceBlank and is then trimmed; contact is passed
        // unchanged and the next three arguments are null.
        OpenARequestImp.getInstance().addFeedback(StringUtil.replaceBlank(content).trim(), contact, null,
                null, null, new CallBack<String>() {
                    @Override
                    public void onError(OaException error) {
                        ToastUtil.showCusToast(error.msg);
                        // The dialog is dismissed on both outcomes; on success it is closed before
                        // onSubmitSuccess is called.
                        iFeedBackView.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        iFeedBackView.dismissLoadingDialog();
                        iFeedBackView.onSubmitSuccess();
                    }
                });
    }

    @Override
    public void onDestroy() {
        iFeedBackView = null;
        System.gc();
    }
}
