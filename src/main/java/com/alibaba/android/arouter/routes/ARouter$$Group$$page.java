/*
 * Registers the activity screens under the "page" route group by filling a caller-supplied map
 * from route path strings to route metadata. The single method only writes entries and never reads
 * or clears the map, so the caller owns the map and decides when the group is loaded. Every entry
 * is an ACTIVITY route whose group name "page" matches the second segment of its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.account.ForgetPwdActivity;
import com.fenvonix.eblanket.activity.account.InputAccountActivity;
import com.fenvonix.eblanket.activity.account.InputPwdActivity;
import com.fenvonix.eblanket.activity.account.RegisterActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.DeviceSettingActivity;
import com.fenvonix.eblanket.activity.device.DeviceUserManualActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.activity.device.EBlanketW16EAActivity;
import com.fenvonix.eblanket.activity.device.OtaUpdateActivity;
import com.fenvonix.eblanket.activity.device.ScanDeviceActivity;
import com.fenvonix.eblanket.activity.device.SetDeviceNameActivity;
import com.fenvonix.eblanket.activity.device.ShareActivity;
import com.fenvonix.eblanket.activity.message.ActDetailActivity;
import com.fenvonix.eblanket.activity.message.ActListActivity;
import com.fenvonix.eblanket.activity.message.DeviceMsgListActivity;
import com.fenvonix.eblanket.activity.message.ServiceMsgListActivity;
import com.fenvonix.eblanket.activity.mine.AboutUsActivity;
import com.fenvonix.eblanket.activity.mine.FeedBackActivity;
import com.fenvonix.eblanket.activity.mine.PrivacyPolicyActivity;
import com.fenvonix.eblanket.activity.mine.SetUserNameActivity;

import java.util.Map;

/**
 * Holds no state, so loading it more than once just writes the same keys and values into the map
 * again.
 */
public class ARouter$$Group$$page implements IRouteGroup {
  /**
   * Each put pairs a map key with a RouteMeta built from a route type, target activity class,
   * stored path, group name, a null parameter-type map, a priority of -1 and an extra value of
   * Integer.MIN_VALUE. All 22 keys are distinct, so none of these puts replaces another; a key
   * already in the map from elsewhere would be replaced, as Map.put does.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path stored inside the RouteMeta are normally the same string, so whatever
    // reads the metadata sees the same path the map was searched with.
    atlas.put("/page/about", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/page/about", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/act_detail", RouteMeta.build(RouteType.ACTIVITY, ActDetailActivity.class, "/page/act_detail", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/change_username", RouteMeta.build(RouteType.ACTIVITY, SetUserNameActivity.class, "/page/change_username", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_controller", RouteMeta.build(RouteType.ACTIVITY, EBlanketDevControllerActivity.class, "/page/device_controller", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_controller_w16ea", RouteMeta.build(RouteType.ACTIVITY, EBlanketW16EAActivity.class, "/page/device_controller_w16ea", "page", null, -1, Integer.MIN_VALUE));
    // The map key has a capital N ("device_setName") while the path stored in the RouteMeta is all
    // lowercase ("device_setname"), so the key and the stored path differ here.
    atlas.put("/page/device_setName", RouteMeta.build(RouteType.ACTIVITY, SetDeviceNameActivity.class, "/page/device_setname", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_setting", RouteMeta.build(RouteType.ACTIVITY, DeviceSettingActivity.class, "/page/device_setting", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/page/device_share", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_update", RouteMeta.build(RouteType.ACTIVITY, OtaUpdateActivity.class, "/page/device_update", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/device_user_manual", RouteMeta.build(RouteType.ACTIVITY, DeviceUserManualActivity.class, "/page/device_user_manual", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/page/feedback", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/forgetpass", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/page/forgetpass", "page", null, -1, Integer.MIN_VALUE));
    // Like the device_setName entry, the key keeps its capital A ("inputAccount") while the stored
    // path is lowercased to "/page/inputaccount".
    atlas.put("/page/inputAccount", RouteMeta.build(RouteType.ACTIVITY, InputAccountActivity.class, "/page/inputaccount", "page", null, -1, Integer.MIN_VALUE));
    // The route named login leads to InputPwdActivity, so navigating to "/page/login" opens the
    // password entry screen.
    atlas.put("/page/login", RouteMeta.build(RouteType.ACTIVITY, InputPwdActivity.class, "/page/login", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/page/main", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/message_act", RouteMeta.build(RouteType.ACTIVITY, ActListActivity.class, "/page/message_act", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/message_device", RouteMeta.build(RouteType.ACTIVITY, DeviceMsgListActivity.class, "/page/message_device", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/message_service", RouteMeta.build(RouteType.ACTIVITY, ServiceMsgListActivity.class, "/page/message_service", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/pair_device_list", RouteMeta.build(RouteType.ACTIVITY, DeviceListToPairActivity.class, "/page/pair_device_list", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/privacy", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity.class, "/page/privacy", "page", null, -1, Integer.MIN_VALUE));
    atlas.put("/page/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/page/register", "page", null, -1, Integer.MIN_VALUE));
    // The entries are written in alphabetical order of path, which only affects iteration if the
    // supplied map keeps insertion order.
    atlas.put("/page/scan_device", RouteMeta.build(RouteType.ACTIVITY, ScanDeviceActivity.class, "/page/scan_device", "page", null, -1, Integer.MIN_VALUE));
  }
}
