package com.belderix.ap25.openaui.network;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.Utils.ExpiredDialogUtil;

/**
 * Process-wide singleton that supplies the error toast and the login-expired dialog to
 * LivinglinkPresenter.
 */
public class LivingLinkPresenterImp extends LivinglinkPresenter {
    private static LivingLinkPresenterImp livingLinkPresenterImp;

    private LivingLinkPresenterImp() {
    }

    public static LivingLinkPresenterImp getInstance() {
        synchronized (LivingLinkPresenterImp.class) {
            if (livingLinkPresenterImp == null) {
                livingLinkPresenterImp = new LivingLinkPresenterImp();
            }
            return livingLinkPresenterImp;
        }
    }

    /**
     * ExpiredDialogUtil leaves the login, register and forgot-password screens alone, where the
     * login chain runs through this presenter.
     */
    @Override
    public void onTokenExpried() {
        ExpiredDialogUtil.showExpiredDialog(BaseApplication.LOGIN_PAGE);
    }

    @Override
    public void showErrorToast(String error) {
        ToastUtil.showCusToast(error);
    }
}
