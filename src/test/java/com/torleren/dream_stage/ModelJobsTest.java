/*
 * Drives the model's screens against the seeded backend. Each test creates a leader with an
 * approved event and signs the model in last, so the model is the current user. The tests then
 * check the home list and banner, the event detail, applying, the model's applied list with
 * cancelling, and rating the leader. Screens are opened by tapping through the home or the Mine
 * page, and backend rows are read back to check what each action saved.
 */
package com.torleren.dream_stage;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.ui.activity.ActivityDetailActivity;
import com.torleren.dream_stage.ui.dialog.ApplySuccessDialog;
import com.torleren.dream_stage.ui_model.activity.ActivityApplyedActivity;
import com.torleren.dream_stage.ui_model.activity.EvaluateLeaderActivity;
import com.torleren.dream_stage.ui_model.activity.MainModelActivity;
import com.torleren.dream_stage.ui_model.activity.WaitEvaluateLeaderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModelJobsTest extends AppTest {

    /**
     * Set by seedLeaderAndModel for the test that called it.
     */
    private AVUser mLeader;
    private AVUser mModel;

    /** A leader with an approved event, and a model logged in after it. */
    private ActivityEvent seedLeaderAndModel() throws Exception {
        // The leader signs in first so that the model, signed in afterwards, is the current user
        // when screens open.
        mLeader = login("13900000001", "领队");
        ActivityEvent event = seedEvent("春季发布会", "通过", mLeader);
        mModel = login("13900000002", "模特");
        return event;
    }

    /** Opens row i of the home list on the given home screen. */
    private static ActivityDetailActivity openDetail(Class<? extends Activity> home, int i) {
        Activity activity = start(home);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits until row i exists; for example, i = 0 needs at least one row.
        await(() -> rv.getAdapter().getItemCount() > i);
        click(row(rv, i));
        return follow(activity, ActivityDetailActivity.class);
    }

    /** Opens the model's Mine page and taps one of its entries. */
    private static <T extends Activity> T openFromMine(int entry, Class<T> screen) {
        MainModelActivity activity = start(MainModelActivity.class);
        // Child 3 of the model's bottom bar is the Mine page.
        click(((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(3));
        click(activity, entry);
        return follow(activity, screen);
    }

    /**
     * Writes a cache file that holds its own name as bytes and returns its path, giving AVFile a
     * real local file.
     */
    private String file(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file.getAbsolutePath();
    }

    @Test
    public void modelHomeShowsTheBannerAndTheOpenEvents() throws Exception {
        seedLeaderAndModel();
        // Of the three events, the one in status 发布 is expected to be left off the home list,
        // which leaves two rows.
        seedEvent("秋季发布会", "申请结束", mLeader);
        seedEvent("待审核", "发布", mLeader);
        for (String name : Arrays.asList("a.png", "b.png")) {
            AVObject banner = new AVObject("Banner");
            banner.put("img", AVFile.withAbsoluteLocalPath(name, file(name)));
            banner.save();
        }
        MainModelActivity activity = start(MainModelActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        ViewPager banner = activity.findViewById(R.id.banner);
        // The wait covers both the list and the banner, which load separately.
        await(() -> rv.getAdapter().getItemCount() == 2 && banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("￥200.0-500.0", text(row(rv, 0), R.id.tv_money));

        // Row 1 is expected to hold the event in 申请结束, and it still opens.
        click(row(rv, 1));
        ActivityDetailActivity detail = follow(activity, ActivityDetailActivity.class);
        assertEquals("秋季发布会", text(detail, R.id.tv_title));

        // Home is left for Mine before its requests return: their late results are dropped.
        TestScheduler io = new TestScheduler();
        List<Throwable> crashes = new ArrayList<>();
        // Io work now waits in the TestScheduler until triggerActions, and errors that cannot be
        // delivered go into crashes instead of being thrown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MainModelActivity left = start(MainModelActivity.class);
            click(((ViewGroup) left.findViewById(R.id.bbl)).getChildAt(3));
            // Runs the held requests only after the Mine tab is shown, then lets the main thread
            // deliver their results.
            io.triggerActions();
            idle();
        } finally {
            // Resets the plugins even if a step throws, so later tests use the real io scheduler.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void detailShowsTheEventAndTheBarOfWhoLooks() throws Exception {
        // Two photo URLs feed the detail banner, and a Recommend row pointing at another approved
        // event feeds the recommended list.
        ActivityEvent event = seedLeaderAndModel();
        event.setPhotos(Arrays.asList("file:///a.png", "file:///b.png"));
        event.setAddress("上海");
        event.save();
        AVObject recommend = new AVObject("Recommend");
        recommend.put("recommendActivity", seedEvent("推荐活动", "通过", mLeader).getObject());
        recommend.save();

        ActivityDetailActivity detail = openDetail(MainModelActivity.class, 0);
        assertEquals("上海", text(detail, R.id.tv_address_content));
        // The staff count 3 is shown as 3人, and the range gains a 元 suffix on this screen.
        assertEquals("3人", text(detail, R.id.tv_staff_num_content));
        assertEquals("￥200.0-500.0元", text(detail, R.id.tv_money));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.banner)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_model_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_leader).getVisibility());
        RecyclerView recommended = detail.findViewById(R.id.rv_recommend);
        await(() -> recommended.getAdapter().getItemCount() == 1);

        // With a pending application by this model, the reopened detail shows the apply button
        // reading 已经报名 and not clickable.
        seedApply(event, mModel, "申请中");
        ActivityDetailActivity applied = openDetail(MainModelActivity.class, 0);
        await(() -> text(applied, R.id.tv_apply).equals("已经报名"));
        assertFalse(applied.findViewById(R.id.fl_apply).isClickable());
    }

    @Test
    public void applySavesAPendingApplicationOnceAndShowsTheSuccessDialog() throws Exception {
        ActivityEvent event = seedLeaderAndModel();
        ActivityDetailActivity detail = openDetail(MainModelActivity.class, 0);
        // Applying saves one ActivityApply and then shows the success dialog, and the test reads
        // the saved row field by field.
        click(detail, R.id.fl_apply);
        await(() -> fragment(detail, ApplySuccessDialog.class) != null);
        List<AVObject> applies = rows(ActivityApply.AV_NAME);
        assertEquals(1, applies.size());
        ActivityApply apply = new ActivityApply(applies.get(0));
        assertEquals("申请中", apply.getStatus());
        assertEquals(mModel.getObjectId(), apply.getApplicant().getAVUser().getObjectId());
        assertEquals(event.getObject().getObjectId(), apply.getActivityEvent().getObject().getObjectId());
        assertFalse(apply.isEvaluateLeader());
        assertFalse(apply.isEvaluateModel());
        // The dialog's button closes it, so no such fragment remains.
        click(fragment(detail, ApplySuccessDialog.class).getDialog().findViewById(R.id.btn_submit));
        assertEquals(null, fragment(detail, ApplySuccessDialog.class));

        // A second apply only shows a toast, and the row count stays 1.
        click(detail, R.id.fl_apply);
        assertEquals("已经报过名，不可重新报名", awaitToast());
        assertEquals(1, rows(ActivityApply.AV_NAME).size());
    }

    @Test
    public void appliedEventsListOwnApplicationsAndCancelOnlyPendingOnes() throws Exception {
        ActivityEvent event = seedLeaderAndModel();
        seedApply(event, mModel, "申请中");
        seedApply(seedEvent("秋季发布会", "通过", mLeader), mModel, "通过");
        seedApply(event, login("13900000004", "模特"), "申请中");
        seedApply(seedEvent("冬季发布会", "通过", mLeader), mModel, "申请中");
        // Logging in 13900000004 made that model current, so signing in again with the latest
        // logged code for 13900000002 makes mModel current again.
        AVUser.signUpOrLoginByMobilePhone("13900000002", smsCode("13900000002"));

        ActivityApplyedActivity activity = openFromMine(R.id.fl_activity_invite, ActivityApplyedActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Only this model's three applications are listed, and the other model's one is left out.
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("秋季发布会", text(row(rv, 1), R.id.tv_title));
        // A passed application shows 成功 in place of the cancel label.
        assertEquals("成功", text(row(rv, 1), R.id.tv_cancel));
        assertEquals("￥200.0-500.0", text(row(rv, 1), R.id.tv_money));

        // Tapping the label on the passed row deletes nothing, so all four rows stay.
        click(row(rv, 1).findViewById(R.id.tv_cancel));
        assertEquals(4, rows(ActivityApply.AV_NAME).size());
        // Tapping it on row 0, the pending 春季发布会 application, removes that application from the
        // backend and the list.
        click(row(rv, 0).findViewById(R.id.tv_cancel));
        await(() -> rv.getAdapter().getItemCount() == 2);
        List<AVObject> left = rows(ActivityApply.AV_NAME);
        assertEquals(3, left.size());
        // With the first seeded row gone, row 0 of the query is the passed 秋季发布会 application.
        assertEquals("通过", new ActivityApply(left.get(0)).getStatus());
        // The pending row now stands where the passed one stood, and reads as pending.
        assertEquals("取消报名", text(row(rv, 1), R.id.tv_cancel));
    }

    @Test
    public void modelRatesTheLeaderAndTheListReloads() throws Exception {
        ActivityEvent event = seedLeaderAndModel();
        seedApply(event, mModel, "通过");
        WaitEvaluateLeaderActivity list = openFromMine(R.id.fl_activity_wait_evaluate, WaitEvaluateLeaderActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("￥200.0-500.0", text(row(rv, 0), R.id.tv_money));
        click(row(rv, 0).findViewById(R.id.btn_evaluate));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();

        EvaluateLeaderActivity evaluate = start(EvaluateLeaderActivity.class, started.intent);
        // The evaluate screen shows the leader's nickname: "user" plus 0001, the phone from index
        // 7.
        assertEquals("user0001", text(evaluate, R.id.tv_model_name));
        // Child 3 of the rating bar is the fourth star, stored as 4.0, and the comment is saved
        // trimmed.
        click(((ViewGroup) evaluate.findViewById(R.id.rb_star)).getChildAt(3));
        type(evaluate, R.id.et_evaluate, " 很专业 ");
        click(evaluate, R.id.btn_submit);
        await(evaluate::isFinishing);
        AVObject apply = rows(ActivityApply.AV_NAME).get(0);
        assertTrue(apply.getBoolean("isEvaluateLeader"));
        assertEquals(4.0, apply.getDouble("evaluateLeader"), 0);
        assertEquals("很专业", apply.getString("evaluateLeaderContent"));

        // Handing a result back makes the list reload, and the rated event leaves it.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        await(() -> rv.getAdapter().getItemCount() == 0);
    }
}
