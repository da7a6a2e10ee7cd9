/*
 * Exercises the request layer through OpenARequestImp and the text rules in StringUtil. A
 * successful answer (code 0) hands on its data, a nonzero code becomes an OaException with that
 * code and its ErrorCode text, a refused connection becomes 404, and a destroyed token opens the
 * login-expired dialog in place of the callback. Each request test first logs a fresh account in
 * through loginNewAccount, so its calls carry that account's token. Callback and Rx results land
 * in Object arrays, one slot per path, which waitFor polls while it runs the main looper.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.fenvonix.eblanket.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import io.reactivex.Observable;

/** What every request rests on in HttpsManager/EasyHttps, and the text rules the screens show. */
public class NetworkRulesTest extends AppTest {

    @Test
    public void requestsHandOnDataOrTheServersCodeAndARefusedConnectionIs404() throws Exception {
        // The returned phone is kept to compare with what the user info reports for the logged-in
        // account.
        String phone = loginNewAccount("secret1");
        OpenARequestImp api = OpenARequestImp.getInstance();

        // code 0: the answer's data, converted to the callback's type (callback path) or as text (Rx).
        Object[] user = new Object[2];
        api.getUserInfo(new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                user[0] = userBean;
            }

            @Override
            public void onError(OaException e) {
                user[0] = e;
            }
        });
        subscribe(api.getUserInfo(), user, 1);
        waitFor(() -> user[0] != null && user[1] != null);
        assertEquals(phone, ((UserBean) user[0]).getPhone());
        assertTrue(String.valueOf(user[1]), String.valueOf(user[1]).contains("\"phone\":\"" + phone + "\""));

        // Another code: onError with that code and its text, on both paths.
        Object[] wrong = new Object[2];
        // The code holds a letter, and smsCode only matches digits, so it can never equal a code
        // the server sent.
        api.checkCode(phone, "000000x", new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                wrong[0] = s;
            }

            @Override
            public void onError(OaException e) {
                wrong[0] = e;
            }
        });
        subscribe(api.checkCode(phone, "000000x"), wrong, 1);
        waitFor(() -> wrong[0] != null && wrong[1] != null);
        // Both slots must hold an OaException with the same code and text, whichever path
        // delivered it.
        for (Object e : wrong) {
            assertEquals(10002, ((OaException) e).code);
            assertEquals(ErrorCode.ErrorMap.get(10002), ((OaException) e).msg);
        }

        // Nobody listening: 404 with the network text, to a CallBack, to Rx, and as a toast when
        // the caller only handles success.
        String refused;
        // Port 0 asks for any free port; the socket is closed when the try block ends, so nothing
        // listens there when the requests run.
        try (ServerSocket socket = new ServerSocket(0)) {
            refused = "http://localhost:" + socket.getLocalPort() + "/api/user/info";
        }
        Object[] failed = new Object[2];
        api.doHttpsGetNoParams(refused, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                failed[0] = s;
            }

            @Override
            public void onError(OaException e) {
                failed[0] = e;
            }
        });
        subscribe(api.doRxHttpsGetNoParams(refused), failed, 1);
        // EasySuccess overrides only onSuccess, so the failure can surface only as the toast
        // checked below; a success fails the test.
        api.doHttpsGetNoParams(refused, new EasySuccess<String>() {
            @Override
            public void onSuccess(String s) {
                throw new AssertionError(s);
            }
        });
        // The three requests run at once, so the wait covers all of them before anything is
        // asserted.
        waitFor(() -> failed[0] != null && failed[1] != null && ShadowToast.getLatestToast() != null);
        for (Object e : failed) {
            assertEquals(404, ((OaException) e).code);
            assertEquals(ErrorCode.ErrorMap.get(404), ((OaException) e).msg);
        }
        // The toast uses a custom view whose tv_toast_msg holds the shown text.
        assertEquals(ErrorCode.ErrorMap.get(404),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
    }

    @Test
    public void setUserInfoWithoutACallbackReturnsTheObservable() throws Exception {
        loginNewAccount("secret1");
        UserBean bean = new UserBean();
        bean.setCity("Hangzhou");
        Object[] info = new Object[1];
        // With no callback, setUserInfo returns an Observable, and one slot at index 0 collects
        // its answer.
        subscribe(OpenARequestImp.getInstance().setUserInfo(bean), info, 0);
        waitFor(() -> info[0] != null);
        assertTrue(String.valueOf(info[0]), String.valueOf(info[0]).contains("\"city\":\"Hangzhou\""));
    }

    @Test
    public void anExpiredTokenOpensTheExpiredDialogInsteadOfTheCallback() throws Exception {
        MainActivity main = startLoggedIn();
        OpenARequestImp api = OpenARequestImp.getInstance();
        boolean[] destroyed = {false};
        // destroyToken ends the stored token on the server side; right after it succeeds, no
        // expired dialog should be showing yet.
        api.destroyToken(new EasySuccess<String>() {
            @Override
            public void onSuccess(String s) {
                destroyed[0] = true;
            }
        });
        waitFor(() -> destroyed[0]);
        assertNull(expiredDialog(main));

        // The server answers 10004 for the destroyed token.
        Object[] heard = new Object[1];
        api.getUserInfo(new CallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                heard[0] = userBean;
            }

            @Override
            public void onError(OaException e) {
                heard[0] = e;
            }
        });
        // heard stays null: neither onSuccess nor onError has run by the time the dialog shows.
        waitFor(() -> expiredDialog(main) != null);
        assertNull(heard[0]);
    }

    @Test
    public void stringRulesTheScreensShow() {
        // Login and register take only a mainland mobile number.
        assertTrue(StringUtil.isPhone("13812345678"));
        // Ten digits, twelve digits, a leading 2, a letter and the empty string are each rejected.
        assertFalse(StringUtil.isPhone("1381234567"));
        assertFalse(StringUtil.isPhone("138123456789"));
        assertFalse(StringUtil.isPhone("23812345678"));
        assertFalse(StringUtil.isPhone("1381234567a"));
        assertFalse(StringUtil.isPhone(""));

        // The controller's remaining time (minutes) and an appointment's start (minute, hour).
        assertEquals("01:30", StringUtil.min2TimeStr(90));
        // Minutes to zero-padded hours and minutes: 90 gives 1 h 30 min, "01:30"; 720 gives
        // "12:00".
        assertEquals("00:05", StringUtil.min2TimeStr(5));
        assertEquals("12:00", StringUtil.min2TimeStr(720));
        // The minute comes first and the hour second: (5, 7) gives "07:05".
        assertEquals("07:05", StringUtil.minHour2TimeStr(5, 7));
        assertEquals("23:59", StringUtil.minHour2TimeStr(59, 23));

        // Repeat days, 1 Monday ... 7 Sunday, from a cron or from the repeat page's "1,3,5".
        assertEquals("一、三、五", StringUtil.weekNumberToChinese(new Integer[]{1, 3, 5}));
        // Both the Integer[] and the String[] overloads join the day names with the same
        // separator.
        assertEquals("六、日", StringUtil.weekNumberToChinese("6,7".split(",")));

        // The Mine tab's masked phone.
        assertEquals("138****5678", StringUtil.encryptPhone("13812345678"));
    }

    /** The showing dialog that tells the login has expired, or null. */
    private static Dialog expiredDialog(MainActivity main) {
        // A dialog counts only while it is showing and only if its content view holds the
        // login_expired text, so other dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.accountSetting_logout_dialog_content);
            if (d.isShowing() && content != null && main.getString(R.string.login_expired).equals(content.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /**
     * The cast lets one OaObserver<Object> serve an observable of any element type; the observer
     * only stores what it gets.
     */
    @SuppressWarnings("unchecked")
    private static void subscribe(Observable<?> request, Object[] into, int index) {
        ((Observable<Object>) request).subscribe(new OaObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Success and failure write to the same slot, so callers tell them apart by type.
                into[index] = o;
            }

            @Override
            public void onError(OaException e) {
                into[index] = e;
            }
        });
    }
}
