/*
 * Keeps three static stacks of weak references to activities so groups of screens can be closed
 * together. Callers push each screen into the general, register or pair-device stack. A matching
 * static remove method polls that stack from its oldest entry and finishes each activity that is
 * still alive and not already finishing. getCurrentActivity reads the general stack from its
 * newest end. The lists are created by the first constructor call, so getInstance must run before
 * the add methods or getCurrentActivity are used.
 */
package com.belderix.ap25.openabase.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ActivityManagement{

    private static ActivityManagement instance = null;

    // Activity栈
    private static LinkedList<WeakReference<FragmentActivity>> activityList = null;
    /**
     * The register and pair-device stacks are separate from the general stack, so clearing one
     * group leaves the other entries in place.
     */
    private static LinkedList<WeakReference<FragmentActivity>> activityListRegister = null;
    private static LinkedList<WeakReference<FragmentActivity>> activityListPairDevice = null;

    /**
     * Each list is created only when still null, so every instance shares the same static lists.
     */
    public ActivityManagement() {
        if (activityList == null) {
            activityList = new LinkedList<>();
        }
        if (activityListRegister == null){
            activityListRegister = new LinkedList<>();
        }
        if (activityListPairDevice == null){
            activityListPairDevice = new LinkedList<>();
        }

    }

    public static ActivityManagement getInstance() {
        if (instance == null) {
            instance = new ActivityManagement();
        }
        return instance;
    }

    /**
     * 添加Activiy到容器中
     */
    public void addActivity(FragmentActivity activity) {
        // A weak reference lets a destroyed activity be collected even while its entry is still in
        // the list; the remove and lookup methods skip entries whose referent is gone.
        activityList.add(new WeakReference<FragmentActivity>(activity));
    }

    public void addActivityRegiser(FragmentActivity activity){
        activityListRegister.add(new WeakReference<FragmentActivity>(activity));
    }

    public void addActivityPairDevice(FragmentActivity activity){
        activityListPairDevice.add(new WeakReference<FragmentActivity>(activity));
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void removeAll() {
        if (activityList == null) {
            return;
        }
        while (activityList.size() != 0) {
            FragmentActivity activity = activityList.poll().get();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 遍历除当前页面所有Activity并finish
     */
    public static void removeAllExceptCurrent() {
        if (activityList == null) {
            return;
        }
        // Polling stops at one entry, so the most recently added activity survives: with entries
        // A, B, C, only A and B are finished.
        while (activityList.size() > 1) {
            FragmentActivity activity = activityList.poll().get();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void removeRegisterAll() {
        if (activityListRegister == null) {
            return;
        }
        while (activityListRegister.size() != 0) {
            FragmentActivity activity = activityListRegister.poll().get();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void removePairDeviceAll() {
        if (activityListPairDevice == null) {
            return;
        }
        while (activityListPairDevice.size() != 0) {
            FragmentActivity activity = activityListPairDevice.poll().get();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the newest live activity, or null once the list is empty.
     */
    public static Activity getCurrentActivity() {
        if (activityList.size() == 0) return null;
        Activity activity = activityList.getLast().get();
        if (activity == null || activity.isFinishing()) {
            // Dead or finishing entries at the tail are dropped before the recursive call retries,
            // so repeated lookups do not meet them again.
            activityList.pollLast();
            return getCurrentActivity();
        }
        return activity;
    }
}
