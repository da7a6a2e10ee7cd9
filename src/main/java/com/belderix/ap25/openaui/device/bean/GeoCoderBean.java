/*
 * Maps a JSON response describing a location into a tree of objects through fastjson: a top-level
 * int status and a result holding a coordinate pair, address text, a structured address breakdown,
 * a city code and three lists. Readers walk the tree through getters, for example
 * getResult().getPois().get(0).getPoint().getX(), and any level can be null when its key is
 * missing, so each step needs a check. Missing numeric keys read as 0 or 0.0. Distances and
 * directions arrive as strings and must be parsed before arithmetic.
 */
package com.belderix.ap25.openaui.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GeoCoderBean {

    /**
     * Kept as the raw int from the JSON; this class gives its codes no meaning, and a missing key
     * also reads as 0, so a 0 cannot be told apart from an absent key.
     */
    @JSONField(name = "status")
    private int mStatus;
    /**
     * Null when the result key is absent; no code here consults status, so callers check both.
     */
    @JSONField(name = "result")
    private ResultBean mResult;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public ResultBean getResult() {
        return mResult;
    }

    public void setResult(ResultBean result) {
        this.mResult = result;
    }

    /**
     * Each nested bean is a static class, so it can be created without an enclosing GeoCoderBean
     * instance.
     */
    public static class ResultBean {

        @JSONField(name = "location")
        private LocationBean mLocation;
        /**
         * formatted_address, business and sematic_description are free text kept as sent; the key
         * spellings in the annotations must match the JSON exactly for these fields to fill.
         */
        @JSONField(name = "formatted_address")
        private String mFormattedAddress;
        @JSONField(name = "business")
        private String mBusiness;
        @JSONField(name = "addressComponent")
        private AddressComponentBean mAddressComponent;
        @JSONField(name = "sematic_description")
        private String mSematicDescription;
        /**
         * cityCode is an int, unlike adcode in the address breakdown, which is a string; an absent
         * key reads 0.
         */
        @JSONField(name = "cityCode")
        private int mCityCode;
        /**
         * roads and poiRegions have no element type, so their elements are generic parsed JSON
         * values; callers must inspect or cast each element before use.
         */
        @JSONField(name = "roads")
        private List<?> mRoads;
        @JSONField(name = "poiRegions")
        private List<?> mPoiRegions;
        /**
         * Unlike the two untyped lists, pois is parsed into PoisBean objects; it is null if the
         * key is absent, and an empty array yields an empty list.
         */
        @JSONField(name = "pois")
        private List<PoisBean> mPois;

        public LocationBean getLocation() {
            return mLocation;
        }

        public void setLocation(LocationBean location) {
            this.mLocation = location;
        }

        public String getFormattedAddress() {
            return mFormattedAddress;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.mFormattedAddress = formattedAddress;
        }

        public String getBusiness() {
            return mBusiness;
        }

        public void setBusiness(String business) {
            this.mBusiness = business;
        }

        public AddressComponentBean getAddressComponent() {
            return mAddressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.mAddressComponent = addressComponent;
        }

        public String getSematicDescription() {
            return mSematicDescription;
        }

        public void setSematicDescription(String sematicDescription) {
            this.mSematicDescription = sematicDescription;
        }

        public int getCityCode() {
            return mCityCode;
        }

        public void setCityCode(int cityCode) {
            this.mCityCode = cityCode;
        }

        /**
         * Returns the stored list directly, so callers that add or remove entries change this
         * result object.
         */
        public List<PoisBean> getPois() {
            return mPois;
        }

        public void setPois(List<PoisBean> pois) {
            this.mPois = pois;
        }

        public List<?> getRoads() {
            return mRoads;
        }

        public void setRoads(List<?> roads) {
            this.mRoads = roads;
        }

        public List<?> getPoiRegions() {
            return mPoiRegions;
        }

        public void setPoiRegions(List<?> poiRegions) {
            this.mPoiRegions = poiRegions;
        }

        /**
         * lng and lat both default to 0.0 when missing, so an unfilled location looks like a real
         * point at 0.0, 0.0.
         */
        public static class LocationBean {

            @JSONField(name = "lng")
            private double mLng;
            @JSONField(name = "lat")
            private double mLat;

            public double getLng() {
                return mLng;
            }

            public void setLng(double lng) {
                this.mLng = lng;
            }

            public double getLat() {
                return mLat;
            }

            public void setLat(double lat) {
                this.mLat = lat;
            }
        }

        /**
         * Structured address breakdown; most parts are strings, but city_level and country_code
         * are ints that read 0 when absent.
         */
        public static class AddressComponentBean {

            @JSONField(name = "country")
            private String mCountry;
            @JSONField(name = "direction")
            private String mDirection;
            /**
             * distance is a string here, as in the POI beans; numeric comparison needs parsing
             * first, since as text "120" sorts before "95".
             */
            @JSONField(name = "distance")
            private String mDistance;
            @JSONField(name = "city")
            private String mCity;
            /**
             * adcode is a string, so leading zeros survive; parsing it to an int would drop them,
             * so "0123" would become 123.
             */
            @JSONField(name = "adcode")
            private String mAdcode;
            @JSONField(name = "town")
            private String mTown;
            @JSONField(name = "province")
            private String mProvince;
            @JSONField(name = "city_level")
            private int mCityLevel;
            /**
             * country_code is an int while the two ISO-named codes are strings; nothing here
             * cross-checks them.
             */
            @JSONField(name = "country_code")
            private int mCountryCode;
            @JSONField(name = "district")
            private String mDistrict;
            @JSONField(name = "country_code_iso2")
            private String mCountryCodeIso2;
            @JSONField(name = "street")
            private String mStreet;
            @JSONField(name = "country_code_iso")
            private String mCountryCodeIso;
            @JSONField(name = "street_number")
            private String mStreetNumber;

            public String getCountry() {
                return mCountry;
            }

            public void setCountry(String country) {
                this.mCountry = country;
            }

            public String getDirection() {
                return mDirection;
            }

            public void setDirection(String direction) {
                this.mDirection = direction;
            }

            public String getDistance() {
                return mDistance;
            }

            public void setDistance(String distance) {
                this.mDistance = distance;
            }

            public String getCity() {
                return mCity;
            }

            public void setCity(String city) {
                this.mCity = city;
            }

            public String getAdcode() {
                return mAdcode;
            }

            public void setAdcode(String adcode) {
                this.mAdcode = adcode;
            }

            public String getTown() {
                return mTown;
            }

            public void setTown(String town) {
                this.mTown = town;
            }

            public String getProvince() {
                return mProvince;
            }

            public void setProvince(String province) {
                this.mProvince = province;
            }

            public int getCityLevel() {
                return mCityLevel;
            }

            public void setCityLevel(int cityLevel) {
                this.mCityLevel = cityLevel;
            }

            public int getCountryCode() {
                return mCountryCode;
            }

            public void setCountryCode(int countryCode) {
                this.mCountryCode = countryCode;
            }

            public String getDistrict() {
                return mDistrict;
            }

            public void setDistrict(String district) {
                this.mDistrict = district;
            }

            public String getCountryCodeIso2() {
                return mCountryCodeIso2;
            }

            public void setCountryCodeIso2(String countryCodeIso2) {
                this.mCountryCodeIso2 = countryCodeIso2;
            }

            public String getStreet() {
                return mStreet;
            }

            public void setStreet(String street) {
                this.mStreet = street;
            }

            public String getCountryCodeIso() {
                return mCountryCodeIso;
            }

            public void setCountryCodeIso(String countryCodeIso) {
                this.mCountryCodeIso = countryCodeIso;
            }

            public String getStreetNumber() {
                return mStreetNumber;
            }

            public void setStreetNumber(String streetNumber) {
                this.mStreetNumber = streetNumber;
            }
        }

        /**
         * One element of the pois array: text fields, a PointBean position and an optional
         * ParentPoiBean, with every string copied as sent.
         */
        public static class PoisBean {

            @JSONField(name = "addr")
            private String mAddr;
            @JSONField(name = "cp")
            private String mCp;
            @JSONField(name = "direction")
            private String mDirection;
            /**
             * distance and direction are strings; convert distance before sorting by value,
             * because text order differs from numeric order.
             */
            @JSONField(name = "distance")
            private String mDistance;
            /**
             * name and uid are plain strings; nothing here checks uid for uniqueness across the
             * list.
             */
            @JSONField(name = "name")
            private String mName;
            @JSONField(name = "poiType")
            private String mPoiType;
            /**
             * x and y are read by their keys as given; both are 0.0 if the point object lacks
             * them, and point itself is null if the key is absent.
             */
            @JSONField(name = "point")
            private PointBean mPoint;
            @JSONField(name = "tag")
            private String mTag;
            /**
             * tel and zip are strings, so leading zeros and symbols in them are kept.
             */
            @JSONField(name = "tel")
            private String mTel;
            @JSONField(name = "uid")
            private String mUid;
            @JSONField(name = "zip")
            private String mZip;
            /**
             * Null when absent; its own point uses PointBeanX, a separate class with the same x
             * and y shape as PointBean.
             */
            @JSONField(name = "parent_poi")
            private ParentPoiBean mParentPoi;

            public String getAddr() {
                return mAddr;
            }

            public void setAddr(String addr) {
                this.mAddr = addr;
            }

            public String getCp() {
                return mCp;
            }

            public void setCp(String cp) {
                this.mCp = cp;
            }

            public String getDirection() {
                return mDirection;
            }

            public void setDirection(String direction) {
                this.mDirection = direction;
            }

            public String getDistance() {
                return mDistance;
            }

            public void setDistance(String distance) {
                this.mDistance = distance;
            }

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                this.mName = name;
            }

            public String getPoiType() {
                return mPoiType;
            }

            public void setPoiType(String poiType) {
                this.mPoiType = poiType;
            }

            public PointBean getPoint() {
                return mPoint;
            }

            public void setPoint(PointBean point) {
                this.mPoint = point;
            }

            public String getTag() {
                return mTag;
            }

            public void setTag(String tag) {
                this.mTag = tag;
            }

            public String getTel() {
                return mTel;
            }

            public void setTel(String tel) {
                this.mTel = tel;
            }

            public String getUid() {
                return mUid;
            }

            public void setUid(String uid) {
                this.mUid = uid;
            }

            public String getZip() {
                return mZip;
            }

            public void setZip(String zip) {
                this.mZip = zip;
            }

            public ParentPoiBean getParentPoi() {
                return mParentPoi;
            }

            public void setParentPoi(ParentPoiBean parentPoi) {
                this.mParentPoi = parentPoi;
            }

            /**
             * Position of a POI: two doubles bound to the keys x and y, each 0.0 when missing.
             */
            public static class PointBean {

                @JSONField(name = "y")
                private double mY;
                @JSONField(name = "x")
                private double mX;

                public double getY() {
                    return mY;
                }

                public void setY(double y) {
                    this.mY = y;
                }

                public double getX() {
                    return mX;
                }

                public void setX(double x) {
                    this.mX = x;
                }
            }

            /**
             * Holds a subset of PoisBean's keys, without cp, poiType, tel or zip; its point is a
             * PointBeanX, so changes to PointBean do not reach it.
             */
            public static class ParentPoiBean {

                @JSONField(name = "name")
                private String mName;
                @JSONField(name = "tag")
                private String mTag;
                @JSONField(name = "addr")
                private String mAddr;
                @JSONField(name = "point")
                private PointBeanX mPoint;
                @JSONField(name = "direction")
                private String mDirection;
                @JSONField(name = "distance")
                private String mDistance;
                /**
                 * uid and distance of the parent are strings, like their POI counterparts.
                 */
                @JSONField(name = "uid")
                private String mUid;

                public String getName() {
                    return mName;
                }

                public void setName(String name) {
                    this.mName = name;
                }

                public String getTag() {
                    return mTag;
                }

                public void setTag(String tag) {
                    this.mTag = tag;
                }

                public String getAddr() {
                    return mAddr;
                }

                public void setAddr(String addr) {
                    this.mAddr = addr;
                }

                public PointBeanX getPoint() {
                    return mPoint;
                }

                public void setPoint(PointBeanX point) {
                    this.mPoint = point;
                }

                public String getDirection() {
                    return mDirection;
                }

                public void setDirection(String direction) {
                    this.mDirection = direction;
                }

                public String getDistance() {
                    return mDistance;
                }

                public void setDistance(String distance) {
                    this.mDistance = distance;
                }

                public String getUid() {
                    return mUid;
                }

                public void setUid(String uid) {
                    this.mUid = uid;
                }

                /**
                 * Mirror of PointBean for the parent's position, with x and y doubles that are 0.0
                 * when absent; moving values between the two types needs a field-by-field copy.
                 */
                public static class PointBeanX {

                    @JSONField(name = "y")
                    private double mY;
                    @JSONField(name = "x")
                    private double mX;

                    public double getY() {
                        return mY;
                    }

                    public void setY(double y) {
                        this.mY = y;
                    }

                    public double getX() {
                        return mX;
                    }

                    public void setX(double x) {
                        this.mX = x;
                    }
                }
            }
        }
    }
}
