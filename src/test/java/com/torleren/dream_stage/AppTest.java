package com.torleren.dream_stage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.User;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts with MyApplication, so with an empty in-process
 * backend. Helpers type, click and wait as a user would and seed what the backend's console holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Runs what the main thread has to do now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the io threads work, running the main thread's share, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast;
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /**
     * Waits for the screen that the given screen starts, and opens it as Android would. Intents
     * without a screen (the home screens' permission requests) are passed over.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        await(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return start(expected, started[0]);
    }

    /** The fragment of that class that the screen holds, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /** The SMS code that the sign-in service wrote to the log for that phone. */
    protected static String smsCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AVOSCloud");
        String prefix = "SMS code for " + phone + ": ";
        String code = null;
        for (ShadowLog.LogItem log : logs) {
            if (log.msg.startsWith(prefix)) {
                code = log.msg.substring(prefix.length());
            }
        }
        return code;
    }

    /** Signs a user up and in, with the status the console gives it. */
    protected static AVUser login(String phone, String status) throws AVException {
        AVOSCloud.requestSMSCode(phone);
        AVUser user = AVUser.signUpOrLoginByMobilePhone(phone, smsCode(phone));
        User wrapper = new User(user);
        wrapper.setStatus(status);
        wrapper.setNickname("user" + phone.substring(7));
        user.save();
        return user;
    }

    /** An event as the console holds it once approved. */
    protected static ActivityEvent seedEvent(String title, String status, AVUser leader) throws AVException {
        ActivityEvent event = new ActivityEvent();
        event.setTitle(title);
        event.setStatus(status);
        event.setLeader(leader);
        event.setStaffNum(3);
        event.setRewardMin(200);
        event.setRewardMax(500);
        event.setLeaderEvaluate(false);
        event.save();
        return event;
    }

    /** An application as ApplyPresenter.apply saves it, with the given status. */
    protected static void seedApply(ActivityEvent event, AVUser applicant, String status) throws AVException {
        ActivityApply apply = new ActivityApply();
        apply.setActivity(event);
        apply.setApplicant(applicant);
        apply.setStatus(status);
        apply.setEvaluateLeader(false);
        apply.setEvaluateModel(false);
        apply.getObject().save();
    }

    protected static List<AVObject> rows(String className) throws AVException {
        return new AVQuery<>(className).find();
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    protected static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(i);
    }
}
