/*
 * Base fragment for a message hub with three entries: activities, service replies and device
 * notices. Each entry shows a preview line and a new-message badge. On every onResume it asks
 * MessageListPresenter for two previews. onGetOaPreviewMessage fills the activity and service
 * entries, and onGetDevPreviewMessage fills the device entry. Clicks are matched by view id in
 * onClick and routed to the matching message page. Subclasses supply the layout through
 * getContentView. The badge and content views are used without null checks, so that layout needs
 * their ids.
 */
package com.belderix.ap25.openaui.message;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.base.BaseFragment;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.bean.OaPreviewMessageBean;
import com.belderix.ap25.openaui.message.contract.MessageListContract;
import com.belderix.ap25.openaui.message.presenter.MessageListPresenter;

public abstract class BaseMessageFragment extends BaseFragment implements MessageListContract.IMessageListView, View.OnClickListener {
    protected View mToActPage;
    protected View mToServicePage;
    protected View mToDevicePage;
    protected View mNewActNotice;
    protected View mNewServiceNotice;
    protected View mNewDeviceNotice;
    protected TextView mNewDeviceContent;
    protected TextView mNewActContent;
    protected TextView mNewServiceContent;
    protected MessageListContract.IMessageListPresenter iMessageListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Relies on BaseFragment's setContentView and its view field. The layout id comes from the
        // subclass.
        setContentView(getContentView());
        return view;
    }

    @LayoutRes
    public abstract int getContentView();

    @Override
    public void initView() {
        mToActPage = findViewById(R.id.msgFragment_click_to_act);
        mToServicePage = findViewById(R.id.msgFragment_click_to_service);
        mToDevicePage = findViewById(R.id.msgFragment_click_to_device);
        mNewDeviceNotice = findView(R.id.msgFragment_show_new_device_notice);
        mNewActNotice = findView(R.id.msgFragment_show_new_act_notice);
        mNewServiceNotice = findView(R.id.msgFragment_show_new_service_notice);
        mNewDeviceContent = findView(R.id.msgFragment_show_new_device_content);
        mNewActContent = findView(R.id.msgFragment_show_new_act_content);
        mNewServiceContent = findView(R.id.msgFragment_show_new_service_content);
    }

    @Override
    public void initEvent() {
        // onResume calls this presenter, so initEvent has to have run before the fragment resumes.
        iMessageListPresenter = new MessageListPresenter(this);

        if (mToActPage != null) {
            mToActPage.setOnClickListener(this);
        }
        if (mToServicePage != null) {
            mToServicePage.setOnClickListener(this);
        }
        if (mToDevicePage != null) {
            mToDevicePage.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both previews are fetched again on every resume, so the badges are recomputed when the
        // user returns from a message page.
        iMessageListPresenter.getOaPreviewMessage();
        iMessageListPresenter.getDevPreviewMessage();
    }

    @Override
    public void toActivityMsgPage() {
        ARouter.getInstance().build("/page/message_act").navigation();
    }

    @Override
    public void toServiceMsgPage() {
        ARouter.getInstance().build("/page/message_service").navigation();
    }

    @Override
    public void toDeviceMsgPage() {
        // This is the same route that BaseDeviceListForNoticeActivity opens on an item click, but
        // here no ep_iotid extra is added.
        ARouter.getInstance().build("/page/message_device").navigation();
    }

    @Override
    public void onGetDevPreviewMessage(DeviceNoticeMessageBean bean) {
        // When data is null nothing changes. When count is above zero, the badge shows and the
        // first message's body becomes the preview. When count is zero or less, the badge hides
        // but the previous preview text stays.
        if (bean.getData() != null) {
            if (bean.getData().getCount() > 0) {
                mNewDeviceNotice.setVisibility(View.VISIBLE);
                if (bean.getData().getData() != null) {
                    mNewDeviceContent.setText(bean.getData().getData().get(0).getBody());
                }
            } else {
                mNewDeviceNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetOaPreviewMessage(OaPreviewMessageBean bean) {
        // After the null check, the two sections are handled independently. A section whose data
        // is null keeps its current text and badge.
        if (bean == null) {
            return;
        }

        if (bean.getActionMessage().getData() != null) {
            String actTitle = bean.getActionMessage().getData().getTitle();
            // An empty title leaves the earlier preview text in place. The badge follows
            // notReadCount on its own: above zero shows it, zero hides it.
            if (!TextUtils.isEmpty(actTitle)) {
                mNewActContent.setText(actTitle);
            }
            if (bean.getActionMessage().getNotReadCount() > 0) {
                mNewActNotice.setVisibility(View.VISIBLE);
            } else {
                mNewActNotice.setVisibility(View.GONE);
            }
        }

        if (bean.getFeedbackReply().getData() != null) {
            String serviceContent = bean.getFeedbackReply().getData().getFeedbackReplyContent();
            // Same rule as the activity section: empty reply text keeps the old preview, and the
            // unread count alone decides the badge.
            if (!TextUtils.isEmpty(serviceContent)) {
                mNewServiceContent.setText(serviceContent);
            }
            if (bean.getFeedbackReply().getNotReadCount() > 0) {
                mNewServiceNotice.setVisibility(View.VISIBLE);
            } else {
                mNewServiceNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each entry is checked on its own. A click whose id matches none of them does nothing.
        if (mToActPage != null && id == mToActPage.getId()) {
            toActivityMsgPage();
        }
        if (mToServicePage != null && id == mToServicePage.getId()) {
            toServiceMsgPage();
        }
        if (mToDevicePage != null && id == mToDevicePage.getId()) {
            toDeviceMsgPage();
        }
    }
}
