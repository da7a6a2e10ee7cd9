package com.belderix.ap25.openanetwork.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts shown for error codes: the client's own checks, the transport failures and the account
 * server's codes. OaException uses them under OaConstants.ENV 1, with -100 as the fallback for a
 * code that has no entry.
 */
public class ErrorCode {

    public static Map<Integer, String> ErrorMap = new HashMap<>();

    static {
        ErrorMap.put(-100, "Unknown error");
        ErrorMap.put(404, "Network connection failed. Please check your network.");
        ErrorMap.put(408, "The request timed out. Please try again later.");
        ErrorMap.put(499, "The request failed. Please try again later.");
        ErrorMap.put(10000, "No content yet");
        ErrorMap.put(10001, "Invalid request");
        ErrorMap.put(10002, "The verification code is wrong or has expired");
        ErrorMap.put(10003, "The password must have 6 to 16 characters and must not start with a space");
        ErrorMap.put(10004, "Your login has expired. Please log in again.");
        ErrorMap.put(10006, "This account is not registered");
        ErrorMap.put(10007, "The account or password is wrong");
        ErrorMap.put(10009, "This device is not bound to your account");
        ErrorMap.put(10010, "No location has been set for this device");
        ErrorMap.put(20001, "Please enter your account");
        ErrorMap.put(20002, "Please enter your password");
        ErrorMap.put(20004, "Please enter the verification code");
        ErrorMap.put(20005, "Please enter a valid mobile number");
    }
}
