/*
 * Carries a weather reply decoded by fastjson as two nested objects: the city under "city" and the
 * current readings under "condition". Every reading in ConditionBean is a String, including
 * temperature, humidity and pressure, so any arithmetic or comparison needs the caller to parse it
 * and to handle null or non-numeric text. Only cityId is numeric, and it reads 0 when absent,
 * which looks the same as a real id of 0. All three classes are Serializable, so a parsed reply
 * can travel as one value.
 */
package com.fenvonix.eblanket.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WeatherInfo implements Serializable {
    /**
     * Null when the reply omits "city", so check getCity before reading any of its fields.
     */
    @JSONField(name = "city")
    private CityBean mCity;
    /**
     * The key "condition" appears twice in this tree: here it holds the whole readings object, and
     * inside ConditionBean it is a plain string; each is read against its own class, so they do
     * not clash.
     */
    @JSONField(name = "condition")
    private ConditionBean mCondition;

    public CityBean getCity() {
        return mCity;
    }

    public void setCity(CityBean city) {
        mCity = city;
    }

    public ConditionBean getCondition() {
        return mCondition;
    }

    public void setCondition(ConditionBean condition) {
        mCondition = condition;
    }

    public static class CityBean implements Serializable {
        /**
         * A primitive int, so a missing cityId leaves 0 rather than null.
         */
        @JSONField(name = "cityId")
        private int mCityId;
        @JSONField(name = "name")
        private String mName;
        @JSONField(name = "pname")
        private String mPname;
        @JSONField(name = "counname")
        private String mCounname;
        /**
         * Kept as the raw string; no offset or zone arithmetic is done on it here.
         */
        @JSONField(name = "timezone")
        private String mTimezone;

        public int getCityId() {
            return mCityId;
        }

        public void setCityId(int cityId) {
            mCityId = cityId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getPname() {
            return mPname;
        }

        public void setPname(String pname) {
            mPname = pname;
        }

        public String getCounname() {
            return mCounname;
        }

        public void setCounname(String counname) {
            mCounname = counname;
        }

        public String getTimezone() {
            return mTimezone;
        }

        public void setTimezone(String timezone) {
            mTimezone = timezone;
        }
    }

    /**
     * Every field is a String, so a null from a missing key is possible for each one.
     */
    public static class ConditionBean implements Serializable {
        /**
         * Stored as text; a value such as "23" must be converted before comparing with another
         * temperature.
         */
        @JSONField(name = "temp")
        private String mTemp;
        @JSONField(name = "tips")
        private String mTips;
        @JSONField(name = "windSpeed")
        private String mWindSpeed;
        @JSONField(name = "icon")
        private String mIcon;
        @JSONField(name = "windDir")
        private String mWindDir;
        @JSONField(name = "humidity")
        private String mHumidity;
        @JSONField(name = "realFeel")
        private String mRealFeel;
        /**
         * Sunrise and sunset are plain strings whose time format is set by the sender and not
         * checked here.
         */
        @JSONField(name = "sunRise")
        private String mSunRise;
        @JSONField(name = "sunSet")
        private String mSunSet;
        @JSONField(name = "uvi")
        private String mUvi;
        @JSONField(name = "windLevel")
        private String mWindLevel;
        /**
         * Same key name as the parent's object field but one level deeper, so here it holds a text
         * label, not a nested object.
         */
        @JSONField(name = "condition")
        private String mCondition;
        /**
         * A String rather than an int, so matching it against numeric ids needs parsing or a
         * string comparison.
         */
        @JSONField(name = "conditionId")
        private String mConditionId;
        @JSONField(name = "updatetime")
        private String mUpdatetime;
        @JSONField(name = "pressure")
        private String mPressure;

        public String getTemp() {
            return mTemp;
        }

        public void setTemp(String temp) {
            mTemp = temp;
        }

        public String getTips() {
            return mTips;
        }

        public void setTips(String tips) {
            mTips = tips;
        }

        public String getWindSpeed() {
            return mWindSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            mWindSpeed = windSpeed;
        }

        public String getIcon() {
            return mIcon;
        }

        public void setIcon(String icon) {
            mIcon = icon;
        }

        public String getWindDir() {
            return mWindDir;
        }

        public void setWindDir(String windDir) {
            mWindDir = windDir;
        }

        public String getHumidity() {
            return mHumidity;
        }

        public void setHumidity(String humidity) {
            mHumidity = humidity;
        }

        public String getRealFeel() {
            return mRealFeel;
        }

        public void setRealFeel(String realFeel) {
            mRealFeel = realFeel;
        }

        public String getSunRise() {
            return mSunRise;
        }

        public void setSunRise(String sunRise) {
            mSunRise = sunRise;
        }

        public String getSunSet() {
            return mSunSet;
        }

        public void setSunSet(String sunSet) {
            mSunSet = sunSet;
        }

        public String getUvi() {
            return mUvi;
        }

        public void setUvi(String uvi) {
            mUvi = uvi;
        }

        public String getWindLevel() {
            return mWindLevel;
        }

        public void setWindLevel(String windLevel) {
            mWindLevel = windLevel;
        }

        public String getCondition() {
            return mCondition;
        }

        public void setCondition(String condition) {
            mCondition = condition;
        }

        public String getConditionId() {
            return mConditionId;
        }

        public void setConditionId(String conditionId) {
            mConditionId = conditionId;
        }

        public String getUpdatetime() {
            return mUpdatetime;
        }

        public void setUpdatetime(String updatetime) {
            mUpdatetime = updatetime;
        }

        public String getPressure() {
            return mPressure;
        }

        public void setPressure(String pressure) {
            mPressure = pressure;
        }
    }
}
