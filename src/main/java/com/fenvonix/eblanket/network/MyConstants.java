/*
 * Holds one endpoint URL built by appending a path to OaConstants.BASE_URL.
 */
package com.fenvonix.eblanket.network;

import com.belderix.ap25.openanetwork.bean.OaConstants;

public class MyConstants {

    public static String USER_NOTICE_CLOSE_DEVICE = OaConstants.BASE_URL + "other ";
}
