/*
 * Maps one timing scene read by fastjson: its enable flag, icon, name, scene id and status, one
 * trigger object and a list of actions. A primitive field whose key is missing defaults to false
 * or 0, while object and list fields default to null. The trigger and action types also implement
 * Serializable, so the whole scene can travel through Java serialization.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TimingDetailBean implements Serializable {

    @JSONField(name = "enable")
    private boolean mEnable;
    @JSONField(name = "icon")
    private String mIcon;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "sceneId")
    private String mSceneId;
    @JSONField(name = "status")
    private int mStatus;
    /**
     * The "triggers" key is read into a single TriggerBean, so the JSON value must be an object.
     * The individual timed triggers sit in that object's items list.
     */
    @JSONField(name = "triggers")
    private TriggerBean triggerBean;
    /**
     * This is null, not empty, when "actions" is absent, so callers must null-check it before
     * iterating.
     */
    @JSONField(name = "actions")
    private List<ActionBean> actionBeans;

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public void setSceneId(String mSceneId) {
        this.mSceneId = mSceneId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public TriggerBean getTriggerBean() {
        return triggerBean;
    }

    public void setTriggerBean(TriggerBean triggerBean) {
        this.triggerBean = triggerBean;
    }

    public List<ActionBean> getActionBeans() {
        return actionBeans;
    }

    public void setActionBeans(List<ActionBean> actionBeans) {
        this.actionBeans = actionBeans;
    }
}
