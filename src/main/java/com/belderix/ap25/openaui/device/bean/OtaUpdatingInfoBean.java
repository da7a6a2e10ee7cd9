/*
 * Holds one JSON status object that fastjson maps key by key onto the annotated private fields.
 * The getters and setters only copy values. The step and status codes stay plain ints, and the two
 * flags are plain booleans.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OtaUpdatingInfoBean implements Serializable {
    @JSONField(name = "iotId")
    private String mIotId;
    /**
     * The fields here are primitives, so a key missing from the JSON leaves the value at 0 or
     * false. An absent step therefore cannot be told apart from step 0, and an absent flag cannot
     * be told apart from false.
     */
    @JSONField(name = "step")
    private int mStep;
    @JSONField(name = "desc")
    private String mDesc;
    @JSONField(name = "success")
    private boolean mSuccess;
    @JSONField(name = "needConfirm")
    private boolean mNeedConfirm;
    @JSONField(name = "upgradeStatus")
    private int mUpgradeStatus;

    public String getIotId() {
        return mIotId;
    }

    public void setIotId(String mIotId) {
        this.mIotId = mIotId;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int mStep) {
        this.mStep = mStep;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public boolean isNeedConfirm() {
        return mNeedConfirm;
    }

    public void setNeedConfirm(boolean mNeedConfirm) {
        this.mNeedConfirm = mNeedConfirm;
    }

    public int getUpgradeStatus() {
        return mUpgradeStatus;
    }

    public void setUpgradeStatus(int mUpgradeStatus) {
        this.mUpgradeStatus = mUpgradeStatus;
    }
}
