/*
 * Wraps one page of a fastjson-parsed device list: the total, page number, page size and a list of
 * DataBean entries. Each DataBean holds annotated device fields, an unannotated location string
 * and a typed properties object. setDeviceProperties stores the first properties object it
 * receives. On later calls it merges each new object into that same instance by reflection,
 * copying only non-null nested values. DataBean's compareTo orders entries by nickname, falling
 * back to product name, for sorting.
 */
package com.belderix.ap25.openaui.device.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

public class UserDeviceBean implements Serializable {
    @JSONField(name = "total")
    private int mTotal;
    @JSONField(name = "pageNo")
    private int mPageNo;
    @JSONField(name = "pageSize")
    private int mPageSize;
    /**
     * Declared with the raw DataBean type, so nothing here checks the type of each entry's
     * properties. The list is null when the key is absent.
     */
    @JSONField(name = "data")
    private List<DataBean> mData;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> data) {
        this.mData = data;
    }

    public static class DataBean<T> implements Serializable, Comparable<DataBean<T>> {
        @JSONField(name = "gmtModified")
        private long mGmtModified;
        @JSONField(name = "categoryImage")
        private String mCategoryImage;
        @JSONField(name = "nickName")
        private String mNickName;
        @JSONField(name = "netType")
        private String mNetType;
        @JSONField(name = "nodeType")
        private String mNodeType;
        @JSONField(name = "productKey")
        private String mProductKey;
        @JSONField(name = "deviceName")
        private String mDeviceName;
        @JSONField(name = "productName")
        private String mProductName;
        @JSONField(name = "identityAlias")
        private String mIdentityAlias;
        @JSONField(name = "iotId")
        private String mIotId;
        @JSONField(name = "owned")
        private int mOwned;
        @JSONField(name = "identityId")
        private String mIdentityId;
        @JSONField(name = "thingType")
        private String mThingType;
        @JSONField(name = "status")
        private int mStatus;

        /**
         * serialize = false keeps the properties object out of JSON written from this bean. The
         * flag does not affect parsing.
         */
        @JSONField(serialize = false)
        private T deviceProperties;
        private String mDeviceLocation;

        public long getGmtModified() {
            return mGmtModified;
        }

        public void setGmtModified(long gmtModified) {
            mGmtModified = gmtModified;
        }

        public String getCategoryImage() {
            return mCategoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.mCategoryImage = categoryImage;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        public String getNetType() {
            return mNetType;
        }

        public void setNetType(String netType) {
            this.mNetType = netType;
        }

        public String getNodeType() {
            return mNodeType;
        }

        public void setNodeType(String nodeType) {
            this.mNodeType = nodeType;
        }

        public String getProductKey() {
            return mProductKey;
        }

        public void setProductKey(String productKey) {
            this.mProductKey = productKey;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public void setDeviceName(String deviceName) {
            this.mDeviceName = deviceName;
        }

        public String getProductName() {
            return mProductName;
        }

        public void setProductName(String productName) {
            this.mProductName = productName;
        }

        public String getIdentityAlias() {
            return mIdentityAlias;
        }

        public void setIdentityAlias(String identityAlias) {
            this.mIdentityAlias = identityAlias;
        }

        public String getIotId() {
            return mIotId;
        }

        public void setIotId(String iotId) {
            this.mIotId = iotId;
        }

        public int getOwned() {
            return mOwned;
        }

        public void setOwned(int owned) {
            this.mOwned = owned;
        }

        public String getIdentityId() {
            return mIdentityId;
        }

        public void setIdentityId(String identityId) {
            this.mIdentityId = identityId;
        }

        public String getThingType() {
            return mThingType;
        }

        public void setThingType(String thingType) {
            this.mThingType = thingType;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            this.mStatus = status;
        }

        public T getDeviceProperties() {
            return deviceProperties;
        }

        public void setDeviceProperties(T deviceProperties) {
            /*处理设备属性Bean*/
            if (getDeviceProperties() == null) {
                this.deviceProperties = deviceProperties;
                return;
            }
            // This line is reached only when properties already exist. A null argument here throws
            // NullPointerException at getClass, which is outside the try below.
            Class deviceProClass = deviceProperties.getClass();
            // getDeclaredMethods returns only the methods declared on the incoming class itself,
            // including private ones, and not inherited methods.
            Method[] methods = deviceProClass.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                String methodName = methods[i].getName();
                // A method is kept when its name starts with get or contains is anywhere. A kept
                // name that contains is but starts with neither prefix is still invoked, yet it
                // matches no branch below and copies nothing.
                if (!methodName.startsWith("get") && !methodName.contains("is")) {
                    continue;
                }
                try {
                    // The method is called with no arguments. A kept method that takes parameters
                    // throws, and the catch below skips it.
                    Object mThingPropertiesBean = methods[i].invoke(deviceProperties);
                    // Null values are skipped, so an incoming object that sets only some parts
                    // leaves the existing nested values in place.
                    if (mThingPropertiesBean != null) {
                        Class aClass = getDeviceProperties().getClass();
                        if (methodName.startsWith("get")) {
                            String substring = methodName.replaceFirst("get", "");
                            // The target is found by convention on the existing object's class,
                            // which may differ from the incoming class. For example, getFoo yields
                            // Foo, then the nested class Outer$FooBean, then a setter setFoo that
                            // takes exactly that class. If the nested class or the setter does not
                            // exist, as for a getter returning a String, the lookup throws and
                            // that value is not copied.
                            Class<?> beanClass = Class.forName(aClass.getName() + "$" + substring + "Bean");
                            Method method = aClass.getDeclaredMethod("set" + substring, beanClass);
                            method.invoke(getDeviceProperties(), mThingPropertiesBean);
                        }
                        if (methodName.startsWith("is")) {
                            // This branch does the same lookup for names that start with is: isFoo
                            // maps to Outer$FooBean and setFoo.
                            String substring = methodName.replaceFirst("is", "");
                            Class<?> beanClass = Class.forName(aClass.getName() + "$" + substring + "Bean");
                            Method method = aClass.getDeclaredMethod("set" + substring, beanClass);
                            method.invoke(getDeviceProperties(), mThingPropertiesBean);
                        }
                    }
                } catch (Exception e) {
                    // Each failure is printed and the loop goes on to the next method, so one
                    // unmatched getter does not stop the rest of the merge.
                    e.printStackTrace();
                }
            }

        }

        public String getmDeviceLocation() {
            return mDeviceLocation;
        }

        public void setmDeviceLocation(String mDeviceLocation) {
            this.mDeviceLocation = mDeviceLocation;
        }

        @Override
        public int compareTo(@NonNull DataBean o) {
            // Each side's sort key is its nickname when that is non-null, otherwise its product
            // name, and the two keys are compared with String.compareTo. For example, if this
            // entry has no nickname and product name "Lamp", and the other has nickname "Desk",
            // then "Lamp".compareTo("Desk") is positive and this entry sorts after the other. An
            // entry whose nickname and product name are both null throws NullPointerException.
            if (this.getNickName() == null) {
                if (o.getNickName() == null) {
                    return this.getProductName().compareTo(o.getProductName());
                } else {
                    return this.getProductName().compareTo(o.getNickName());
                }
            } else {
                if (o.getNickName() == null) {
                    return this.getNickName().compareTo(o.getProductName());
                } else {
                    return this.getNickName().compareTo(o.getNickName());
                }
            }

        }
    }
}
