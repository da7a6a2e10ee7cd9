/*
 * Holds one public static string constant, THIRDTYPE, readable without an instance.
 */
package com.belderix.ap25.openaui.base;

public class Constant {
    public static final String THIRDTYPE = "thirdtype";

}
