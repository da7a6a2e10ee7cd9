/*
 * Robolectric tests that walk the account pages from the splash screen: phone entry, registration,
 * password login, forgotten password, the privacy page and the expired-token dialog. Results are
 * checked two ways: through the app's pages and its stored "sp_token", and through serverLogin,
 * which posts straight to the login endpoint over HTTP. Sent codes are read back with smsCode.
 * phonePage reaches the phone page only while no token is stored, which is why loggedOutAccount
 * blanks both token keys.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.account.ForgetPwdActivity;
import com.fenvonix.eblanket.activity.account.InputAccountActivity;
import com.fenvonix.eblanket.activity.account.InputPwdActivity;
import com.fenvonix.eblanket.activity.account.RegisterActivity;
import com.fenvonix.eblanket.activity.mine.PrivacyPolicyActivity;
import com.fenvonix.eblanket.fragment.DeviceFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AccountTest extends AppTest {

    @Test
    public void phonePageOpensPasswordPageOrRegisterAndRefusesEmptyPhone() throws Exception {
        InputAccountActivity page = phonePage();
        click(page, R.id.login_btn_next);
        assertEquals(page.getString(R.string.login_phoneNum_notNull), toast());
        // getNextStartedActivity pops the oldest queued start, so null here proves the empty phone
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String newPhone = newPhone();
        next(page, newPhone);
        assertEquals(newPhone, ((EditText) nextActivity(RegisterActivity.class).findViewById(R.id.regist_et_account)).getText().toString());

        // loginNewAccount gives a registered account, so the same page now routes to the password
        // page instead.
        String existing = loginNewAccount("secret1");
        next(page, existing);
        assertEquals(existing, ((EditText) nextActivity(InputPwdActivity.class).findViewById(R.id.login_et_account)).getText().toString());
    }

    @Test
    public void closedLoginPageNoLongerGetsEvents() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<InputAccountActivity> page = nextActivityController(InputAccountActivity.class);
        page.pause().stop().destroy();
        // Destroying the page must take it off the default EventBus, or later events would still
        // be delivered to it.
        assertFalse(EventBus.getDefault().isRegistered(page.get()));
    }

    @Test
    public void registerWithCodeAndPasswordNeedsConsent() throws Exception {
        InputAccountActivity page = phonePage();
        String phone = newPhone();
        next(page, phone);
        RegisterActivity register = nextActivity(RegisterActivity.class);
        click(register, R.id.regist_btn_send_code);
        // The code is sent asynchronously, so the test waits until a code for this phone can be
        // read before typing it.
        waitFor(() -> smsCode(phone) != null);
        type(register, R.id.regist_et_code, smsCode(phone));
        type(register, R.id.regist_et_pass, "secret12");

        click(register, R.id.regist_btn_register);
        // The consent box is still unticked here, so the register press is refused with the
        // warning and nothing opens.
        assertEquals(register.getString(R.string.privacy_policy_warnning), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) register.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        click(register, R.id.regist_btn_register);
        InputPwdActivity login = nextActivity(InputPwdActivity.class);
        assertEquals(register.getString(R.string.register_success), toast());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_et_account)).getText().toString());
        // A 0 from the server itself confirms the account exists with this password.
        assertEquals(0, serverLogin(phone, "secret12"));
    }

    @Test
    public void passwordLoginOpensMainWithThreeTabs() throws Exception {
        // Both tokens are blanked, so the only way in is the password typed below.
        String phone = loggedOutAccount("secret1");
        next(phonePage(), phone);
        InputPwdActivity login = nextActivity(InputPwdActivity.class);
        type(login, R.id.login_et_pwd, "secret1");
        click(login, R.id.login_btn_login);
        MainActivity main = nextActivity(MainActivity.class);
        assertFalse(SPUtils.getInstance().getString("sp_token").isEmpty());
        // The labels are compared as literal English text.
        assertEquals("Device", ((TextView) main.findViewById(R.id.main_tab_bottom_text1)).getText().toString());
        assertEquals("Message", ((TextView) main.findViewById(R.id.main_tab_bottom_text2)).getText().toString());
        assertEquals("Mine", ((TextView) main.findViewById(R.id.main_tab_bottom_text3)).getText().toString());
        // The first fragment belongs to the Device tab, from getFragment1.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof DeviceFragment);
    }

    @Test
    public void forgotPasswordSetsNewPasswordAndLogsIn() throws Exception {
        String phone = loggedOutAccount("secret1");
        next(phonePage(), phone);
        // The forgot link on the password page carries the phone number over to the reset page.
        click(nextActivity(InputPwdActivity.class), R.id.login_btn_to_forget_pwd);
        ForgetPwdActivity forget = nextActivity(ForgetPwdActivity.class);
        assertEquals(phone, ((EditText) forget.findViewById(R.id.fp_et_phone)).getText().toString());
        // The log already holds the sign-up code: wait for the new one.
        String signUpCode = smsCode(phone);
        click(forget, R.id.fp_btn_send_code);
        waitFor(() -> !signUpCode.equals(smsCode(phone)));
        type(forget, R.id.fp_et_code, smsCode(phone));
        type(forget, R.id.fp_et_pass, "newpass1");
        click(forget, R.id.fp_btn_submit);

        // A successful reset opens the main page directly with a token stored, rather than
        // returning to login.
        nextActivity(MainActivity.class);
        assertFalse(SPUtils.getInstance().getString("sp_token").isEmpty());
        // The old password no longer logs in: the app's login now ends with error 10007 instead of
        // 0.
        assertEquals(10007, loginError(phone, "secret1"));
        assertEquals(0, serverLogin(phone, "newpass1"));
    }

    @Test
    public void privacyPageShowsItsText() {
        InputAccountActivity page = phonePage();
        click(page, R.id.tv_privacy_policy);
        PrivacyPolicyActivity privacy = nextActivity(PrivacyPolicyActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so one
        // match means the full text appears once.
        privacy.getWindow().getDecorView().findViewsWithText(found,
                privacy.getString(R.string.privacy_policy_content), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // isShown also requires every ancestor to be visible, not only the text view.
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void destroyedTokenShowsExpiredDialogLeadingToLogin() throws Exception {
        MainActivity main = startLoggedIn();
        // The token is destroyed while the app still holds it, so the next request made with it is
        // what exposes the expiry.
        await(callBack -> OpenARequestImp.getInstance().destroyToken(callBack));

        click(main, R.id.main_tab_bottom_3_click); // the Mine tab asks for the user info
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_expired),
                ((TextView) dialog.findViewById(R.id.accountSetting_logout_dialog_content)).getText().toString());
        dialog.findViewById(R.id.accountSetting_logout_dialog_positiveButton).performClick();
        nextActivity(InputAccountActivity.class);
        // Confirming the dialog also blanks the stored token.
        assertTrue(SPUtils.getInstance().getString("sp_token").isEmpty());
    }

    @Test
    public void passwordLoginChecksAccountAndPasswordBeforeAsking() {
        String phone = newPhone();
        // Empty account and empty password each get their own code.
        assertEquals(20001, loginError("", "secret1"));
        assertEquals(20002, loginError(phone, ""));
        // " secret1" has eight characters but a leading space, so the space, not the length, earns
        // 10003; "12345" (5 characters) and the 17-character password fail on length.
        assertEquals(10003, loginError(phone, " secret1"));
        assertEquals(10003, loginError(phone, "12345"));
        assertEquals(10003, loginError(phone, "12345678901234567"));
        // 16 characters pass the checks and reach the server, which knows no such account
        assertEquals(10006, loginError(phone, "1234567890123456"));
    }

    /** The phone page, reached the way the app starts without a stored token. */
    private static InputAccountActivity phonePage() {
        // setup() drives the splash screen through create, start and resume, which is where it
        // routes to the next page.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextActivity(InputAccountActivity.class);
    }

    /** Types the phone number, ticks the privacy consent and presses Next. */
    private static void next(InputAccountActivity page, String phone) {
        type(page, R.id.login_et_account, phone);
        ((CheckBox) page.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        click(page, R.id.login_btn_next);
    }

    /** A registered account with this password, logged out (no stored tokens) as after Log out. */
    private static String loggedOutAccount(String password) throws Exception {
        String phone = loginNewAccount(password);
        // The tokens are overwritten with empty strings, the same value the tests check with
        // isEmpty after the expired-token logout.
        SPUtils.getInstance().put("sp_token", "");
        SPUtils.getInstance().put("sp_refresh_token", "");
        return phone;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The error code the app's password login ends with. */
    private static int loginError(String account, String password) {
        // A one-element array lets the anonymous callback write the result: -1 means no answer
        // yet, 0 means success, and anything else is the error's code.
        int[] code = {-1};
        LoginRegisterImp.getInstance().loginByPwd(account, password, new CallBack<TokenMsg>() {
            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                code[0] = 0;
            }

            @Override
            public void onError(OaException e) {
                code[0] = e.code;
            }
        });
        // Blocks the test until either callback has run.
        waitFor(() -> code[0] != -1);
        return code[0];
    }

    /** The code the account server answers a login with. */
    private static int serverLogin(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(OaConstants.MD_LOGIN).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        // An HTTP error status (400 or above) makes getInputStream throw, failing the test rather
        // than returning a code; otherwise the reply's "code" field is returned.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code");
    }
}
