/*
 * Covers start-up routing, SMS-code login and event publishing through the UI under Robolectric.
 * screenAfterWelcome checks when the welcome screen moves on and where to, which depends on the
 * logged-in user's status. The login tests request codes, read them back with smsCode, and check
 * toasts, sign-up and refusals. The publish tests fill the form, upload a picked photo, check the
 * order of validation and read the saved ActivityEvent rows.
 */
package com.torleren.dream_stage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui.activity.LoginActivity;
import com.torleren.dream_stage.ui.activity.PublishActivity;
import com.torleren.dream_stage.ui.activity.WelcomeActivity;
import com.torleren.dream_stage.ui_leader.activity.MainLeaderActivity;
import com.torleren.dream_stage.ui_model.activity.MainModelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartLoginPublishTest extends AppTest {

    /** Starts the app and returns the screen the welcome screen opened after its second. */
    private static String screenAfterWelcome() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // 900 ms must pass with no new activity and the next 100 ms must start one, which pins the
        // hand-off to about one second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startRoutesByWhoIsLoggedIn() throws Exception {
        // With nobody logged in the welcome screen routes to login; each login call then changes
        // which home screen opens.
        assertEquals(LoginActivity.class.getName(), screenAfterWelcome());
        login("13800000001", "领队");
        assertEquals(MainLeaderActivity.class.getName(), screenAfterWelcome());
        login("13800000002", "模特");
        assertEquals(MainModelActivity.class.getName(), screenAfterWelcome());
    }

    @Test
    public void loginBySmsCodeOpensTheHomeOfTheStatus() throws Exception {
        login("13800000003", "领队");
        LoginActivity activity = start(LoginActivity.class);
        // Surrounding spaces are typed on purpose; the code request and login still succeed for
        // this number.
        type(activity, R.id.et_phone, " 13800000003 ");
        click(activity, R.id.btn_request_code);
        assertEquals("发送验证码成功", awaitToast());
        type(activity, R.id.et_code, smsCode("13800000003"));
        click(activity, R.id.btn_login);
        follow(activity, MainLeaderActivity.class);

        // A phone with no user signs up, and a user without a status lands on the model home.
        type(activity, R.id.et_phone, "13800000004");
        click(activity, R.id.btn_request_code);
        awaitToast();
        type(activity, R.id.et_code, smsCode("13800000004"));
        click(activity, R.id.btn_login);
        follow(activity, MainModelActivity.class);
        AVUser user = AVUser.getCurrentUser();
        // Sign-up records the sign-in number as mobilePhoneNumber while the profile phone stays
        // null, so the two are separate fields.
        assertEquals("13800000004", user.getString("mobilePhoneNumber"));
        assertNull(new User(user).getPhone());

        // The profile's own phone is not the sign-in number: the same account opens again.
        new User(user).setPhone("15900001111");
        user.save();
        // et_phone still holds 13800000004, so a code is requested for it again, and AVOSCloud
        // keeps only that phone's newest code.
        click(activity, R.id.btn_request_code);
        awaitToast();
        type(activity, R.id.et_code, smsCode("13800000004"));
        click(activity, R.id.btn_login);
        follow(activity, MainModelActivity.class);
        // Same objectId: login found the account by its sign-in number, not by the changed profile
        // phone.
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
    }

    @Test
    public void loginRefusesABadPhoneAnEmptyCodeAndAWrongCode() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_phone, "1380000000");
        click(activity, R.id.btn_request_code);
        assertEquals("请输入正确的手机号", awaitToast());
        // AVOSCloud.requestSMSCode logs every code under the AVOSCloud tag, so an empty log shows
        // no code was requested for the ten-digit number.
        assertTrue(ShadowLog.getLogsForTag("AVOSCloud").isEmpty());
        click(activity, R.id.btn_login);
        assertEquals("请输入正确的手机号", awaitToast());

        type(activity, R.id.et_phone, "13800000005");
        // A valid phone with an empty code field is refused with its own toast.
        click(activity, R.id.btn_login);
        assertEquals("请输入收到的验证码", awaitToast());

        click(activity, R.id.btn_request_code);
        awaitToast();
        String code = smsCode("13800000005");
        // Codes run from 100000 to 999999; typing 654321 only when the real code is 123456
        // guarantees a wrong code.
        type(activity, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(activity, R.id.btn_login);
        assertEquals("验证码错误", awaitToast());
        // A wrong code neither opens a screen nor leaves a current user.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(AVUser.getCurrentUser());
    }

    @Test
    public void publishUploadsThePickedPhotosAndSavesTheEvent() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_publish);
        PublishActivity activity = follow(login, PublishActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_content_photo);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Row 0 opens the picker; after one picked file the adapter holds two items.
        click(row(grid, 0));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(activity.getCacheDir(), "stage.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, grid.getAdapter().getItemCount());

        type(activity, R.id.et_company_name, "星光传媒");
        type(activity, R.id.et_title, "春季发布会");
        type(activity, R.id.et_address, "上海");
        type(activity, R.id.et_content_text, "走秀");
        type(activity, R.id.et_num, "4");
        // The reward field cuts input to two decimals: 300.505 shows as 300.50, not rounded up,
        // and it is saved as 300.5 for both rewardMin and rewardMax.
        type(activity, R.id.et_reward, "300.505");
        assertEquals("300.50", text(activity, R.id.et_reward));
        type(activity, R.id.et_phone, "13800000006");
        // A failed upload gives the button back for another try.
        assertTrue(photo.delete());
        click(activity, R.id.btn_submit);
        assertEquals(photo.getAbsolutePath(), awaitToast());
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("发布", text(activity, R.id.btn_submit));
        assertTrue(rows(ActivityEvent.AV_NAME).isEmpty());

        // Recreating the file lets the same selection upload on the second submit.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        click(activity, R.id.btn_submit);
        await(activity::isFinishing);
        // Upload progress is shown as done/total, here 1/1, before the final success toast.
        assertTrue(ShadowToast.showedToast("图片上传成功1/1"));
        assertTrue(ShadowToast.showedToast("成功"));

        List<AVObject> events = rows(ActivityEvent.AV_NAME);
        assertEquals(1, events.size());
        ActivityEvent event = new ActivityEvent(events.get(0));
        assertEquals("春季发布会", event.getTitle());
        assertEquals("星光传媒", event.getCompanyName());
        assertEquals(4, event.getStaffNum());
        assertEquals(300.5, event.getRewardMin(), 0);
        assertEquals(300.5, event.getRewardMax(), 0);
        assertFalse(event.isLeaderEvaluate());
        assertEquals(1, event.getPhotos().size());
        // The photo URL names the copy AVFile.save made under files/avfiles.
        assertTrue(new File(Uri.parse(event.getPhotos().get(0)).getPath()).exists());
    }

    @Test
    public void publishChecksTheFormInOrder() throws Exception {
        PublishActivity activity = start(PublishActivity.class);
        // Each submit reports only the first failing check, so filling fields in this order walks
        // through company name, staff count, its format, reward and phone.
        click(activity, R.id.btn_submit);
        assertEquals("请输入公司名称", awaitToast());
        type(activity, R.id.et_company_name, "星光传媒");
        type(activity, R.id.et_title, "春季发布会");
        type(activity, R.id.et_address, "上海");
        click(activity, R.id.btn_submit);
        assertEquals("请输入需要的人数", awaitToast());
        // A trailing space makes the staff count invalid, unlike the login phone, which accepts
        // padding.
        type(activity, R.id.et_num, "4 ");
        click(activity, R.id.btn_submit);
        assertEquals("请输入正确的人数", awaitToast());
        type(activity, R.id.et_num, "4");
        // A lone dot is refused as a reward.
        type(activity, R.id.et_reward, ".");
        click(activity, R.id.btn_submit);
        assertEquals("请输入正确的人员报酬", awaitToast());
        type(activity, R.id.et_reward, "300");
        // A ten-digit number starting with 2 is refused as the contact phone.
        type(activity, R.id.et_phone, "2380000000");
        click(activity, R.id.btn_submit);
        assertEquals("请输入正确的联系电话", awaitToast());
        // No refused submit writes an ActivityEvent or closes the screen.
        assertTrue(rows(ActivityEvent.AV_NAME).isEmpty());
        assertFalse(activity.isFinishing());
    }
}
