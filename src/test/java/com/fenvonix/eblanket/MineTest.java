/*
 * Drives the Mine tab under Robolectric and checks each change both on screen and on the account
 * server. Every test first calls openMine, which logs a fresh account in, launches the app from
 * its splash and switches to the third bottom tab; the phone number it returns is the expected
 * default for the name fields. Tests then tap views, reach the next screen with nextActivity, and
 * find dialogs through ShadowDialog.getLatestDialog. Picker dialogs are driven through the
 * WheelView and Button children that collect gathers in layout order. Server state is read back
 * over HTTP with the stored token through get and userInfo.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openaui.widget.head_upload.SimpleUpLoadDialog;
import com.contrarywind.view.WheelView;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.account.InputAccountActivity;
import com.fenvonix.eblanket.activity.message.ServiceMsgListActivity;
import com.fenvonix.eblanket.activity.mine.AboutUsActivity;
import com.fenvonix.eblanket.activity.mine.FeedBackActivity;
import com.fenvonix.eblanket.activity.mine.SetUserNameActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/** The Mine tab: profile, gender, birthday, user name, feedback, avatar, about, log out, cancel account. */
public class MineTest extends AppTest {
    /**
     * Kept so a test can pause and resume MainActivity, which makes the tab load the profile again
     * after another page has changed it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by openMine, so it holds a value only after that call; tests use it as the default
     * nickname and user name and as the source of the masked account text.
     */
    private String phone;

    @Test
    public void profileShowsMaskedPhoneAndName() throws Exception {
        MainActivity mine = openMine();
        // The masked form keeps the first three characters and everything from index 7 on, with
        // four stars in between; for 12345678901 the expected text is 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(mine, R.id.tv_account));
        assertEquals(phone, text(mine, R.id.tv_nickName));
        assertEquals(phone, text(mine, R.id.accountSetting_text_username));
        // A new account has no gender set.
        assertEquals("", text(mine, R.id.accountSetting_text_gender));
    }

    /**
     * The picker's index and the stored sex code differ: index 2 is female and is stored as 0,
     * while index 0 is secret and is stored as 2.
     */
    @Test
    public void setGender() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_setGender);
        // The picker lists secret, male, female.
        wheels().get(0).setCurrentItem(2);
        confirm();
        waitFor(() -> text(mine, R.id.accountSetting_text_gender).equals(mine.getString(R.string.female)));
        assertEquals(0, userInfo().getIntValue("sex"));
        click(mine, R.id.accountSetting_click_to_setGender);
        // It opens at the stored female.
        assertEquals(2, wheels().get(0).getCurrentItem());
        wheels().get(0).setCurrentItem(0);
        confirm();
        waitFor(() -> text(mine, R.id.accountSetting_text_gender).equals(mine.getString(R.string.secret)));
        assertEquals(2, userInfo().getIntValue("sex"));
    }

    @Test
    public void setBirthday() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_setBirthday);
        List<WheelView> wheels = wheels();
        // The wheel indexes are offsets, not values: the year wheel counts from 1900, so 1990 is
        // index 90, and the month and day wheels start at 0, so 4 and 16 pick May 17, shown as
        // 1990-05-17.
        wheels.get(0).setCurrentItem(1990 - 1900);
        wheels.get(1).setCurrentItem(4);
        wheels.get(2).setCurrentItem(16);
        confirm();
        waitFor(() -> text(mine, R.id.accountSetting_text_birthday).equals("1990-05-17"));
        assertEquals("1990-05-17", userInfo().getString("birthday"));
    }

    @Test
    public void changeUserNameShowsOnMine() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_change_username);
        SetUserNameActivity page = nextActivity(SetUserNameActivity.class);
        EditText name = page.findViewById(R.id.sun_edt_textarea);
        assertEquals(phone, name.getText().toString());
        name.setText("Bear");
        click(page, R.id.right_btn);
        // Saving closes the page, but the Mine tab shows the new name only after MainActivity is
        // paused and resumed.
        waitFor(page::isFinishing);
        main.pause().resume();
        waitFor(() -> text(mine, R.id.tv_nickName).equals("Bear"));
        assertEquals("Bear", text(mine, R.id.accountSetting_text_username));
    }

    @Test
    public void feedbackShowsUnderServiceMessages() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_feedback);
        FeedBackActivity page = nextActivity(FeedBackActivity.class);
        ((EditText) page.findViewById(R.id.fb_edt_textarea)).setText("Left_side_stays_cold");
        click(page, R.id.fb_submit);
        waitFor(page::isFinishing);

        click(mine, R.id.main_tab_bottom_2_click);
        click(mine, R.id.msgFragment_click_to_service);
        ServiceMsgListActivity list = nextActivity(ServiceMsgListActivity.class);
        // Each service row shows the content label, a colon, and then the text that was sent.
        String shown = list.getString(R.string.content) + ":Left_side_stays_cold";
        SwipeMenuRecyclerView rows = list.findViewById(R.id.serviceMsgList_recycleView);
        waitFor(() -> texts(rows).contains(shown));

        // The row bound again alone (as when it changes) still heads its year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(texts(rows).contains(year));
        // notifyItemChanged rebinds only row 0, and idleFor lets that rebind run, so the year
        // header must be produced by the row's own binding and not by a full list refresh.
        rows.getOriginAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(rows).contains(year));
    }

    @Test
    public void avatarFromGalleryOrCameraIsShown() throws Exception {
        MainActivity mine = openMine();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // The 6x4 size differs from the 3x5 camera picture used later, so the bitmap's width and
        // height show which source reached the avatar.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", picture);

        click(mine, R.id.accountSetting_click_head_photo);
        // The upload screen is an activity that shows the gallery and camera choices in a dialog,
        // so its buttons are looked up on the latest dialog.
        SimpleUpLoadDialog host = nextActivity(SimpleUpLoadDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_headupload_click_choose_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Plays the gallery by answering the ACTION_GET_CONTENT request with a file Uri for the
        // test picture.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) mine.findViewById(R.id.accountSetting_click_head_photo)).getDrawable();
        assertEquals(6, shown.getBitmap().getWidth());
        assertEquals(4, shown.getBitmap().getHeight());
        // After delivering the picture, the host screen is expected to be finishing.
        assertTrue(host.isFinishing());

        // The host is the camera, writing its picture through the media store to the Uri it was given.
        click(mine, R.id.accountSetting_click_head_photo);
        SimpleUpLoadDialog again = nextActivity(SimpleUpLoadDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_headupload_click_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent carries the Uri where the camera must store its picture; the test
        // writes a 3x5 PNG there itself, so the result intent carries no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ContentResolver resolver = again.getContentResolver();
        try (OutputStream out = resolver.openOutputStream(output)) {
            ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        shown = (BitmapDrawable) ((ImageView) mine.findViewById(R.id.accountSetting_click_head_photo)).getDrawable();
        assertEquals(3, shown.getBitmap().getWidth());
        assertEquals(5, shown.getBitmap().getHeight());

        // A second photo is registered under the photo's own name too.
        click(mine, R.id.accountSetting_click_head_photo);
        SimpleUpLoadDialog third = nextActivity(SimpleUpLoadDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_headupload_click_take_photo).performClick();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(third.getContentResolver()).getInsertStatements();
        // Each take-photo tap registers a media store row, and the newest one must be named
        // photo.jpg.
        assertEquals("photo.jpg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void aboutPage() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_about);
        AboutUsActivity about = nextActivity(AboutUsActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.mine_about_text)));
    }

    @Test
    public void logOutLeadsToLoginAndClearsToken() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_logout_dialog_positiveButton).performClick();
        nextActivity(InputAccountActivity.class);
        // Logging out stores empty strings rather than removing the keys, so both tokens read back
        // as "".
        assertEquals("", SPUtils.getInstance().getString("sp_token"));
        assertEquals("", SPUtils.getInstance().getString("sp_refresh_token"));
    }

    @Test
    public void cancelAccountLeadsToLoginAndAccountNoLongerLogsIn() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_btn_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_logout_dialog_positiveButton).performClick();
        nextActivity(InputAccountActivity.class);
        assertEquals("", SPUtils.getInstance().getString("sp_token"));

        // A one-element array lets the callback record the error, because a local variable
        // captured by the anonymous class cannot be reassigned.
        OaException[] refused = new OaException[1];
        LoginRegisterImp.getInstance().loginByPwd(phone, "secret1", new CallBack<TokenMsg>() {
            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                throw new AssertionError("a cancelled account logged in");
            }

            @Override
            public void onError(OaException e) {
                refused[0] = e;
            }
        });
        waitFor(() -> refused[0] != null);
        // The server refuses the cancelled account's password login with error code 10006.
        assertEquals(10006, refused[0].code);
    }

    @Test
    public void userNameRules() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_change_username);
        SetUserNameActivity page = nextActivity(SetUserNameActivity.class);
        EditText name = page.findViewById(R.id.sun_edt_textarea);
        // Each pair is an input and the toast it must raise: the current name, which counts as a
        // duplicate; an empty name; a leading blank; and 17 letters, one over the 16 limit.
        String[][] refused = {
                {phone, page.getString(R.string.nickName_duplicate)},
                {"", page.getString(R.string.please_input_nickName)},
                {" Bear", page.getString(R.string.can_not_have_space)},
                {"abcdefghijklmnopq", page.getString(R.string.exceeded_word_16)},
        };
        for (String[] c : refused) {
            name.setText(c[0]);
            click(page, R.id.right_btn);
            // The input is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0], c[1], toast());
            assertTrue(c[0], !page.isFinishing());
        }
        // A typed emoji is taken out again.
        name.setText("Bear\uD83D\uDE00");
        // The emoji is removed from the field as it is typed, and a toast asks for numbers or
        // letters.
        assertEquals("Bear", name.getText().toString());
        assertEquals(page.getString(R.string.please_input_numer_or_char), toast());
        name.setText("Be\uD83D\uDE00ar");
        assertEquals("Bear", name.getText().toString());
        // Nothing has been saved yet, so the server still holds the phone number as the user name.
        assertEquals(phone, userInfo().getString("username"));

        // 16 characters are accepted, and inner blanks are taken out.
        name.setText("Big Bear 1234567");
        click(page, R.id.right_btn);
        waitFor(page::isFinishing);
        assertEquals("BigBear1234567", userInfo().getString("username"));
    }

    @Test
    public void feedbackRules() throws Exception {
        MainActivity mine = openMine();
        click(mine, R.id.accountSetting_click_to_feedback);
        FeedBackActivity page = nextActivity(FeedBackActivity.class);
        EditText content = page.findViewById(R.id.fb_edt_textarea);
        String[][] refused = {
                {"", page.getString(R.string.please_input_content)},
                {" cold", page.getString(R.string.can_not_have_space)},
                {new String(new char[201]).replace('\0', 'a'), page.getString(R.string.exceeded_word)},
        };
        for (String[] c : refused) {
            content.setText(c[0]);
            click(page, R.id.fb_submit);
            assertEquals(c[1], toast());
            assertTrue(!page.isFinishing());
        }
        // A total of 0 proves that none of the refused attempts reached the server.
        assertEquals(0, get(OaConstants.MD_GET_REPLY_FEEDBACK_LIST + "?page=1").getIntValue("total"));

        // 200 characters are accepted; the account's phone goes with it when no phone is typed.
        content.setText(new String(new char[200]).replace('\0', 'a'));
        click(page, R.id.fb_submit);
        waitFor(page::isFinishing);
        JSONObject sent = get(OaConstants.MD_GET_REPLY_FEEDBACK_LIST + "?page=1").getJSONArray("data").getJSONObject(0);
        assertEquals(200, sent.getString("feedback_content").length());
        // No contact phone is typed, so the account's own phone is expected to be sent with the
        // feedback.
        assertEquals(phone, sent.getString("contact_phone"));
    }

    /** Logs a new account in, starts the app from its splash and opens the Mine tab with the profile loaded. */
    private MainActivity openMine() throws Exception {
        phone = loginNewAccount("secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = nextActivityController(MainActivity.class);
        MainActivity activity = main.get();
        click(activity, R.id.main_tab_bottom_3_click);
        // The nickname field is empty until the profile has loaded, so waiting for any text keeps
        // tests from reading blank fields.
        waitFor(() -> text(activity, R.id.tv_nickName).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView under the view. */
    private static List<String> texts(View view) {
        // Walks the tree depth-first and collects text whatever the view's visibility, so hidden
        // TextViews count too.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The wheels of the picker dialog showing last, in their order. */
    private static List<WheelView> wheels() {
        List<WheelView> wheels = new ArrayList<>();
        // collect visits views in layout order, so for the birthday picker the wheels come back as
        // year, month, day.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class, wheels);
        return wheels;
    }

    /** Taps the OK button of the picker dialog showing last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        for (Button b : buttons) {
            // Matches the platform's localized OK text and clicks every button that carries it.
            if (b.getText().toString().equals(dialog.getContext().getString(android.R.string.ok))) {
                b.performClick();
            }
        }
        // Runs the work the click posted to the main looper, so the picker's result is applied
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order search; a match that is itself a ViewGroup is still searched for nested matches.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static String toast() {
        // Reads the text view inside the app's custom toast layout on the latest toast only, so
        // each check must follow the action that raised it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The account's user info as the account server holds it. */
    private static JSONObject userInfo() throws Exception {
        return get(OaConstants.MD_USER_INFO);
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Sends the token that the app stored at login with the "Token " prefix, so the request is
        // made as the logged-in account.
        c.setRequestProperty("Authorization", "Token " + SPUtils.getInstance().getString("sp_token"));
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A nonzero code fails the test with the whole answer as the message; the caller gets only
        // the data object.
        assertEquals(answer.toString(), 0, answer.getIntValue("code"));
        return answer.getJSONObject("data");
    }
}
