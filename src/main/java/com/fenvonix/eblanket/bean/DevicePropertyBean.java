/*
 * Maps a device's property snapshot, read by fastjson, where each top-level key is a property name
 * and its value is an object with a "time" and a "value". Each property gets its own small nested
 * class holding a long time and a value typed to match that property: an int for switches, modes
 * and timers, a String for identifiers and Wi-Fi fields, or a three-field object for work times. A
 * property missing from the JSON leaves its getter returning null, so callers must null-check the
 * wrapper before reading getValue(). Every nested class implements Serializable so the whole
 * snapshot can pass through Java serialization.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DevicePropertyBean implements Serializable {

    /**
     * The annotation's key is case- and underscore-sensitive text, separate from the Java field
     * name. Renaming mRemainingTimeToast does not change which JSON key fills it.
     */
    @JSONField(name = "RemainingTime_Toast")
    private RemainingTimeToastBean mRemainingTimeToast;
    @JSONField(name = "VoiceSwitch")
    private VoiceSwitchBean mVoiceSwitch;
    @JSONField(name = "WIFI_AP_BSSID")
    private WIFIAPBSSIDBean mWIFIAPBSSID;
    /**
     * For example, {"LeftPowerSwitch":{"time":5,"value":1}} yields
     * getLeftPowerSwitch().getTime()==5 and getValue()==1, which equals Constant.POWER_SWITCH_ON.
     */
    @JSONField(name = "LeftPowerSwitch")
    private LeftPowerSwitchBean mLeftPowerSwitch;
    @JSONField(name = "WIFI_Band")
    private WIFIBandBean mWIFIBand;
    /**
     * The literal "WorkTime_Right" is also held as Constant.WORKTIME_RIGHT, so both must stay
     * identical.
     */
    @JSONField(name = "WorkTime_Right")
    private WorkTimeRightBean mWorkTimeRight;
    @JSONField(name = "RightWorkMode")
    private RightWorkModeBean mRightWorkMode;
    /**
     * The keys starting with "_sys_" carry String values, so their wrappers use String where most
     * others use int.
     */
    @JSONField(name = "_sys_device_mid")
    private SysDeviceMidBean mSysDeviceMid;
    @JSONField(name = "RemainingTime_Right")
    private RemainingTimeRightBean mRemainingTimeRight;
    /**
     * The literal "WorkTime_Left" is also held as Constant.WORKTIME_LEFT, so both must stay
     * identical.
     */
    @JSONField(name = "WorkTime_Left")
    private WorkTimeLeftBean mWorkTimeLeft;
    @JSONField(name = "_sys_device_pid")
    private SysDevicePidBean mSysDevicePid;
    /**
     * The key is spelled "WiFI_SNR", unlike the "WIFI_" keys above. The annotation must match the
     * incoming spelling exactly, not the Java naming.
     */
    @JSONField(name = "WiFI_SNR")
    private WiFISNRBean mWiFISNR;
    @JSONField(name = "RightPowerSwitch")
    private RightPowerSwitchBean mRightPowerSwitch;
    @JSONField(name = "LeftWorkMode")
    private LeftWorkModeBean mLeftWorkMode;
    @JSONField(name = "RemainingTime_Left")
    private RemainingTimeLeftBean mRemainingTimeLeft;

    public RemainingTimeToastBean getRemainingTimeToast() {
        return mRemainingTimeToast;
    }

    public void setRemainingTimeToast(RemainingTimeToastBean mRemainingTimeToast) {
        this.mRemainingTimeToast = mRemainingTimeToast;
    }

    public VoiceSwitchBean getVoiceSwitch() {
        return mVoiceSwitch;
    }

    public void setVoiceSwitch(VoiceSwitchBean mVoiceSwitch) {
        this.mVoiceSwitch = mVoiceSwitch;
    }

    public WIFIAPBSSIDBean getWIFIAPBSSID() {
        return mWIFIAPBSSID;
    }

    public void setWIFIAPBSSID(WIFIAPBSSIDBean mWIFIAPBSSID) {
        this.mWIFIAPBSSID = mWIFIAPBSSID;
    }

    public LeftPowerSwitchBean getLeftPowerSwitch() {
        return mLeftPowerSwitch;
    }

    public void setLeftPowerSwitch(LeftPowerSwitchBean mLeftPowerSwitch) {
        this.mLeftPowerSwitch = mLeftPowerSwitch;
    }

    public WIFIBandBean getWIFIBand() {
        return mWIFIBand;
    }

    public void setWIFIBand(WIFIBandBean mWIFIBand) {
        this.mWIFIBand = mWIFIBand;
    }

    public WorkTimeRightBean getWorkTimeRight() {
        return mWorkTimeRight;
    }

    public void setWorkTimeRight(WorkTimeRightBean mWorkTimeRight) {
        this.mWorkTimeRight = mWorkTimeRight;
    }

    public RightWorkModeBean getRightWorkMode() {
        return mRightWorkMode;
    }

    public void setRightWorkMode(RightWorkModeBean mRightWorkMode) {
        this.mRightWorkMode = mRightWorkMode;
    }

    public SysDeviceMidBean getSysDeviceMid() {
        return mSysDeviceMid;
    }

    public void setSysDeviceMid(SysDeviceMidBean mSysDeviceMid) {
        this.mSysDeviceMid = mSysDeviceMid;
    }

    public RemainingTimeRightBean getRemainingTimeRight() {
        return mRemainingTimeRight;
    }

    public void setRemainingTimeRight(RemainingTimeRightBean mRemainingTimeRight) {
        this.mRemainingTimeRight = mRemainingTimeRight;
    }

    public WorkTimeLeftBean getWorkTimeLeft() {
        return mWorkTimeLeft;
    }

    public void setWorkTimeLeft(WorkTimeLeftBean mWorkTimeLeft) {
        this.mWorkTimeLeft = mWorkTimeLeft;
    }

    public SysDevicePidBean getSysDevicePid() {
        return mSysDevicePid;
    }

    public void setSysDevicePid(SysDevicePidBean mSysDevicePid) {
        this.mSysDevicePid = mSysDevicePid;
    }

    public WiFISNRBean getWiFISNR() {
        return mWiFISNR;
    }

    public void setWiFISNR(WiFISNRBean mWiFISNR) {
        this.mWiFISNR = mWiFISNR;
    }

    public RightPowerSwitchBean getRightPowerSwitch() {
        return mRightPowerSwitch;
    }

    public void setRightPowerSwitch(RightPowerSwitchBean mRightPowerSwitch) {
        this.mRightPowerSwitch = mRightPowerSwitch;
    }

    public LeftWorkModeBean getLeftWorkMode() {
        return mLeftWorkMode;
    }

    public void setLeftWorkMode(LeftWorkModeBean mLeftWorkMode) {
        this.mLeftWorkMode = mLeftWorkMode;
    }

    public RemainingTimeLeftBean getRemainingTimeLeft() {
        return mRemainingTimeLeft;
    }

    public void setRemainingTimeLeft(RemainingTimeLeftBean mRemainingTimeLeft) {
        this.mRemainingTimeLeft = mRemainingTimeLeft;
    }

    /**
     * Every wrapper shares the same shape. mTime is a long so large values from the JSON fit
     * without overflow, and mValue takes the type of that property.
     */
    public static class RemainingTimeToastBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        /**
         * An int field defaults to 0 when "value" is missing, so a 0 read here cannot be told
         * apart from an absent value.
         */
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * Its int value is paired with Constant.VOICE_SWITCH_ON (1) and Constant.VOICE_SWITCH_OFF (0).
     */
    public static class VoiceSwitchBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * The value is kept as a raw String. Nothing here parses or validates its format.
     */
    public static class WIFIAPBSSIDBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private String mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * A missing "value" reads as 0, the same as Constant.POWER_SWITCH_OFF.
     */
    public static class LeftPowerSwitchBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * The band value is kept as a String, so any text the JSON holds is accepted unchanged.
     */
    public static class WIFIBandBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private String mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * Unlike the scalar wrappers, "value" here is a nested object carrying three separate times.
     */
    public static class WorkTimeRightBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private ValueBean mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public ValueBean getValue() {
            return mValue;
        }

        public void setValue(ValueBean mValue) {
            this.mValue = mValue;
        }

        /**
         * ValueBean and WorkTimeLeftBean.ValueBeanX have the same fields but are distinct types.
         * Copying a right-side work time to the left means moving each field by hand, since
         * neither class can be assigned to the other.
         */
        public static class ValueBean implements Serializable{

            /**
             * Each of the three times defaults to 0 when its key is missing from the nested
             * object.
             */
            @JSONField(name = "WarmingTime")
            private int mWarmingTime;
            @JSONField(name = "HeatingTime")
            private int mHeatingTime;
            @JSONField(name = "SleepingTime")
            private int mSleepingTime;

            public int getWarmingTime() {
                return mWarmingTime;
            }

            public void setWarmingTime(int mWarmingTime) {
                this.mWarmingTime = mWarmingTime;
            }

            public int getHeatingTime() {
                return mHeatingTime;
            }

            public void setHeatingTime(int mHeatingTime) {
                this.mHeatingTime = mHeatingTime;
            }

            public int getSleepingTime() {
                return mSleepingTime;
            }

            public void setSleepingTime(int mSleepingTime) {
                this.mSleepingTime = mSleepingTime;
            }
        }
    }

    /**
     * Holds an int mode code, and 0 is also what a missing "value" yields.
     */
    public static class RightWorkModeBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * The String value defaults to null, not an empty string, when "value" is absent.
     */
    public static class SysDeviceMidBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private String mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * The right-side remaining time is an int, and it reads 0 when absent.
     */
    public static class RemainingTimeRightBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * This mirrors WorkTimeRightBean but wraps ValueBeanX, so code that handles both sides must
     * branch on the wrapper type.
     */
    public static class WorkTimeLeftBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private ValueBeanX mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public ValueBeanX getValue() {
            return mValue;
        }

        public void setValue(ValueBeanX mValue) {
            this.mValue = mValue;
        }

        /**
         * It has the same three keys as ValueBean and PropertyData.ItemsBean.DataBean, each read
         * into its own int.
         */
        public static class ValueBeanX implements Serializable{

            @JSONField(name = "WarmingTime")
            private int mWarmingTime;
            @JSONField(name = "HeatingTime")
            private int mHeatingTime;
            @JSONField(name = "SleepingTime")
            private int mSleepingTime;

            public int getWarmingTime() {
                return mWarmingTime;
            }

            public void setWarmingTime(int mWarmingTime) {
                this.mWarmingTime = mWarmingTime;
            }

            public int getHeatingTime() {
                return mHeatingTime;
            }

            public void setHeatingTime(int mHeatingTime) {
                this.mHeatingTime = mHeatingTime;
            }

            public int getSleepingTime() {
                return mSleepingTime;
            }

            public void setSleepingTime(int mSleepingTime) {
                this.mSleepingTime = mSleepingTime;
            }
        }
    }

    /**
     * This has the same shape as SysDeviceMidBean, keyed by "_sys_device_pid" instead.
     */
    public static class SysDevicePidBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private String mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * The int value is taken as given, with no range check applied.
     */
    public static class WiFISNRBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * This is the right-hand counterpart of LeftPowerSwitchBean, with the same int value
     * convention.
     */
    public static class RightPowerSwitchBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * This is the left-hand counterpart of RightWorkModeBean, and it uses the same int mode field.
     */
    public static class LeftWorkModeBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }

    /**
     * This is the left-hand counterpart of RemainingTimeRightBean. A missing wrapper returns null
     * from getRemainingTimeLeft().
     */
    public static class RemainingTimeLeftBean implements Serializable{

        @JSONField(name = "time")
        private long mTime;
        @JSONField(name = "value")
        private int mValue;

        public long getTime() {
            return mTime;
        }

        public void setTime(long mTime) {
            this.mTime = mTime;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int mValue) {
            this.mValue = mValue;
        }
    }
}
