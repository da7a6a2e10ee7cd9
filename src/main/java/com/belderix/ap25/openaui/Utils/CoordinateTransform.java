/*
 * Converts GCJ-02 points to WGS-84 by computing the GCJ-02 offset at the given point and
 * subtracting it. transformLat and transformLng take the point relative to (105, 35) and return
 * raw offset polynomials. The main method scales those polynomials into degrees using the
 * ellipsoid constants. The offset is evaluated at the input point rather than at the unknown
 * WGS-84 point, so the result is an approximation.
 */
package com.belderix.ap25.openaui.Utils;

/**
 * Coordinate system conversions. Points are given and returned as (longitude, latitude).
 */
public class CoordinateTransform {
    private static final double PI = Math.PI;
    // Krasovsky 1940 ellipsoid: semi-major axis and eccentricity squared
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * GCJ-02 to WGS-84. Points outside China are returned unchanged.
     *
     * @return {longitude, latitude}
     */
    public static double[] transformGCJ02ToWGS84(double lng, double lat) {
        // Inside this rectangle the shift is applied; outside it GCJ-02 and WGS-84 are taken as
        // equal.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature, A(1−EE)/(1−EE·sin²φ)^1.5, times π/180;
        // magic·sqrtMagic is that power of 1.5. This turns the raw latitude offset into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // The longitude offset is divided by the radius of the parallel, the prime-vertical radius
        // A/√(1−EE·sin²φ) times cos φ, again scaled by π/180.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        // mg is the point shifted forward as if the input were WGS-84; 2·p − mg equals p − d, so
        // the same offset is subtracted instead of added.
        return new double[]{lng * 2 - mgLng, lat * 2 - mgLat};
    }

    /**
     * The test is a plain lat/lng rectangle, so the edges of the area are only roughly covered.
     */
    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
