package com.fenvonix.eblanket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.belderix.ap25.openabase.utils.ActivityManagement;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import accountserver.AccountServer;

/**
 * Runs the app against the account-server stand-in on this machine, with its log (where the SMS
 * codes go) kept for the tests to read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    @BeforeClass
    public static void startServer() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
        AccountServer.start(Integer.parseInt(OaConstants.HOST.replaceAll(".*:", "")));
    }

    @Before
    public void resetCloud() {
        IoTCloud.reset();
    }

    /**
     * The app keeps its screens and the login-expired dialog in statics, which outlive a test in
     * this JVM: each test leaves none of them behind.
     */
    @After
    public void closeScreensAndDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        ActivityManagement.removeAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new mainland mobile number for each call. */
    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (30 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes a request whose answer is a String through the app's CallBack and waits for the
     * answer; an error fails the test. (The CallBack takes its answer type from its own
     * subclass, so the type is written here, not left generic.)
     */
    protected static String await(Consumer<CallBack<String>> request) {
        String[] answer = new String[1];
        boolean[] done = new boolean[1];
        request.accept(new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                answer[0] = s;
                done[0] = true;
            }

            @Override
            public void onError(OaException e) {
                throw new AssertionError(e.msg);
            }
        });
        waitFor(() -> done[0]);
        return answer[0];
    }

    /** The last verification code the server's log shows for this account. */
    protected static String smsCode(String phone) {
        String code = null;
        Matcher m = Pattern.compile("SMS to " + phone + " .*code (\\d+)").matcher(LOG.toString());
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Waits for the next activity the app starts, and starts it. */
    protected static <T extends Activity> T nextActivity(Class<T> type) {
        return nextActivityController(type).get();
    }

    /** As nextActivity, keeping the controller that moves the activity through its lifecycle. */
    protected static <T extends Activity> ActivityController<T> nextActivityController(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a new account through the server's API, then logs in through the app's own login
     * chain (account server, IoT sign-in, channel) and stores the tokens as the login page does.
     */
    protected static String loginNewAccount(String password) throws Exception {
        String phone = newPhone();
        post(OaConstants.MD_SEND_CODE, "{\"account\":\"" + phone + "\",\"flag\":\"1\"}", null);
        JSONObject tokens = (JSONObject) post(OaConstants.MD_CHECK_CODE, "{\"account\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}", null);
        post(OaConstants.MD_RESET_PASSWORD, "{\"password\":\"" + password + "\"}", tokens.getString("access_token"));
        login(phone, password);
        return phone;
    }

    /** Logs an account in through the app's login chain and stores the tokens as the login page does. */
    protected static void login(String phone, String password) {
        TokenMsg[] done = new TokenMsg[1];
        LoginRegisterImp.getInstance().loginByPwd(phone, password, new CallBack<TokenMsg>() {
            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                done[0] = tokenMsg;
            }

            @Override
            public void onError(OaException e) {
                throw new AssertionError(e.msg);
            }
        });
        waitFor(() -> done[0] != null);
        SPUtils.getInstance().put("sp_token", done[0].getAccessToken());
        SPUtils.getInstance().put("sp_refresh_token", done[0].getRefreshToken());
    }

    /** Starts the app from its splash with a logged-in account's stored tokens, and waits for the main screen. */
    protected static MainActivity startLoggedIn() throws Exception {
        loginNewAccount("secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextActivity(MainActivity.class);
    }

    private static Object post(String url, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(answer.toString(), answer.getIntValue("code") == 0);
        return answer.get("data");
    }

    private static class Tee extends PrintStream {
        Tee(OutputStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            synchronized (LOG) {
                LOG.write(buf, off, len);
            }
        }
    }
}
