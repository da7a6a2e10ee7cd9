/*
 * Shows each timed scene of one device as a row with its start time, repeat days and an enable
 * switch, and sends switch changes through LivingLinkPresenterImp.sceneTimingUpdate. convert takes
 * the cron string from the first trigger item and turns it into a CronBean with CronUtils for
 * display. It then hands the trigger and action beans to setSwitchButtonListenr, which re-encodes
 * the cron from those beans before each update. If an update fails, the switch is flipped back.
 * Every request names the iotId given at construction.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.CronUtils;
import com.fenvonix.eblanket.Utils.Util;
import com.fenvonix.eblanket.bean.ActionBean;
import com.fenvonix.eblanket.bean.CronBean;
import com.fenvonix.eblanket.bean.TimingListBean;
import com.fenvonix.eblanket.bean.TriggerBean;

import java.util.List;

public class AppointmentAdapter extends BaseRVAdapter<TimingListBean.ScenesBean> {

    /**
     * Device id sent with every scene request; it is null when the two-argument constructor is
     * used.
     */
    private String iotId;

    public AppointmentAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public AppointmentAdapter(Context context, int layoutId, String iotId) {
        super(context, layoutId);
        this.iotId = iotId;
    }

    @Override
    protected void convert(ViewHolder holder, int position, TimingListBean.ScenesBean timingListBean) {

        SwitchButton switchButton = holder.itemView.findViewById(R.id.btn_appointment_switch);
        switchButton.setChecked(timingListBean.isEnable());

        TextView tvTime = holder.itemView.findViewById(R.id.tv_appointment_time);
        TextView tvWeekOfDay = holder.itemView.findViewById(R.id.tv_week_of_day);

        // Captured for the listener, which updates this scene by its id.
        String sceneId = timingListBean.getId();
        // Rows without timing detail return here with no time, no days and no switch listener, so a
        // recycled view shows and toggles nothing of the scene it last had.
        if (timingListBean.getTimingDetailBean() == null) {
            tvTime.setText("");
            tvWeekOfDay.setText("");
            switchButton.setOnCheckedChangeListener(null);
            return;
        }
        // Only the first item of the trigger holds the cron used both for display and for the
        // update.
        String cron = timingListBean.getTimingDetailBean().getTriggerBean().getItems().get(0).getParams().getCron();
        // hour 0, min 0 and an empty dayOfWeek are the fallback values passed to Util.wrapName if
        // parsing throws before they are replaced.
        int hour = 0;
        int min = 0;
        String dayOfWeek = "";
        try {
            CronBean cronBean = CronUtils.cron2CronBean(cron);
            hour = cronBean.getHour();
            min = cronBean.getMin();

            // minHour2TimeStr takes the minute first and the hour second, and the begin string
            // follows the time after a space.
            tvTime.setText(StringUtil.minHour2TimeStr(min, hour) + " " + mContext.getString(R.string.begin));

            // A cron with no day-of-week list gets the noRepeat text in place of a day list.
            if (cronBean.getDayOfWeek() == null) {
                dayOfWeek = mContext.getString(R.string.noRepeat);
            } else {
                dayOfWeek = StringUtil.weekNumberToChinese(cronBean.getDayOfWeek());
            }

            // The week prefix is left off only when the days text equals noRepeat, so a
            // non-repeating timing shows just noRepeat, while repeats show week followed by the
            // converted days.
            tvWeekOfDay.setText(
                    (dayOfWeek.equals(mContext.getString(R.string.noRepeat)) ? "" : mContext.getString(R.string.week)) + dayOfWeek);
        } catch (Exception e) {
            // A parse failure is only logged; the listener below is still installed, and its name
            // uses whatever hour, min and dayOfWeek values were reached.
            e.printStackTrace();
        }

        // The scene name is rebuilt from hour, minute and the displayed days text on each bind and
        // is sent unchanged with every update.
        setSwitchButtonListenr(iotId, sceneId, Util.wrapName("" + hour, "" + min, dayOfWeek), timingListBean.getTimingDetailBean().getTriggerBean(), timingListBean.getTimingDetailBean().getActionBeans(), switchButton);
    }


    /**
     * Replaces any listener left on the recycled switch, so a toggle always updates the scene of
     * the row last bound to it.
     */
    private void setSwitchButtonListenr(String iotId, String sceneId, String name, final TriggerBean triggerBean, List<ActionBean> actionBeans, final SwitchButton switchButton) {

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton checkView, final boolean isChecked) {

                try {
                    // The cron is parsed again from the trigger bean at toggle time instead of
                    // reusing the values read during binding.
                    CronBean cronBean = CronUtils.cron2CronBean(triggerBean.getItems().get(0).getParams().getCron());
                    String week = null;
                    // Joins the day numbers with commas, so days 1, 3 and 5 give "1" then "1,3"
                    // then "1,3,5". With no day list, week stays null.
                    if (cronBean.getDayOfWeek() != null)
                        for (Integer cron : cronBean.getDayOfWeek()) {
                            week = (week == null ? "" : week + ",") + cron;
                        }
                    // The cron is rebuilt from minute, hour and the joined days and then written
                    // back into the trigger item, so the trigger list sent below carries the
                    // re-encoded form.
                    String cron = CronUtils.minHourWeek2Cron(cronBean.getMin(), cronBean.getHour(), week);
                    triggerBean.getItems().get(0).getParams().setCron(cron);

                    // isChecked is sent as the scene's enabled flag, together with the rebuilt
                    // trigger list and the row's actions converted to maps.
                    LivingLinkPresenterImp.getInstance().sceneTimingUpdate(iotId,
                            sceneId,
                            isChecked,
                            name,
                            CronUtils.toMapTriggerList(triggerBean),
                            CronUtils.toMapActionList(actionBeans),
                            new CallBack<String>() {

                                @Override
                                public void onError(OaException e) {
                                    // On error the message is shown and the switch returns to its
                                    // state before the toggle.
                                    ToastUtil.showCusToast(e.msg);
                                    switchButton.setEnabled(true);
                                    switchButton.setChecked(!isChecked);
                                }

                                @Override
                                public void onSuccess(String o) {
                                    switchButton.setEnabled(true);
                                }
                            });
                } catch (Exception e) {
                    // If re-encoding throws, no request is sent and the switch goes back to its
                    // state before the toggle.
                    e.printStackTrace();
                    switchButton.setChecked(!isChecked);
                }
            }
        });
    }

    /**
     * Requests the timing info of one scene of iotId and shows any error as a toast.
     */
    public void getSceneDetail(String sceneId, final TextView tvTime, final TextView tvWeekOfDay) {
        LivingLinkPresenterImp.getInstance().sceneTimingInfoGet(iotId, sceneId, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }
}
