/*
 * Drives the leader's screens end to end against the seeded backend. Each test signs users up and
 * seeds events and applications, then opens screens by tapping as a user would. It checks both
 * what the screens show and the rows left in the backend. In each test the leader is the last user
 * signed in, because login makes that user the current one. Backend rows are read back by
 * position, and the assertions compare them against the order in which the test saved them.
 */
package com.torleren.dream_stage;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui.activity.ActivityDetailActivity;
import com.torleren.dream_stage.ui.fragment.MessageFragment;
import com.torleren.dream_stage.ui_leader.activity.EvaluateModelActivity;
import com.torleren.dream_stage.ui_leader.activity.FinishActifvitySuccessActivity;
import com.torleren.dream_stage.ui_leader.activity.MainLeaderActivity;
import com.torleren.dream_stage.ui_leader.activity.ModelDetailActivity;
import com.torleren.dream_stage.ui_leader.activity.SelectModelActivity;
import com.torleren.dream_stage.ui_leader.activity.SelectModelSuccessActivity;
import com.torleren.dream_stage.ui_leader.activity.UnselectModelActivity;
import com.torleren.dream_stage.ui_leader.activity.WaitEvaluateActivityActivity;
import com.torleren.dream_stage.ui_leader.activity.WaitEvaluateModelActivity;
import com.torleren.dream_stage.ui_leader.dialog.CancelModelDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderJobsTest extends AppTest {

    /**
     * Event A belongs to another leader and is passed, while B and C are mine in two other
     * statuses. The first tab is expected to list A and B but not C, and the second tab exactly my
     * own B and C.
     */
    @Test
    public void homeListsPassedEventsAndMyEventsAndOpensDetail() throws Exception {
        AVUser other = login("13800000001", "领队");
        seedEvent("A", "通过", other);
        AVUser me = login("13800000002", "领队");
        seedEvent("B", "申请结束", me);
        seedEvent("C", "发布", me);

        MainLeaderActivity main = start(MainLeaderActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv);
        // titles sorts what it reads, so this checks which events appear, not their order; await
        // waits out the asynchronous load.
        await(() -> titles(rv).equals(Arrays.asList("A", "B")));
        click(row(rv, 0));
        ActivityDetailActivity otherDetail = follow(main, ActivityDetailActivity.class);
        assertEquals("A", text(otherDetail, R.id.tv_title));
        // The leader's bottom bar stays hidden on another leader's event and shows on one's own,
        // as the second detail checks.
        assertEquals(View.GONE, otherDetail.findViewById(R.id.ll_bottom_leader).getVisibility());

        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        await(() -> titles(rv).equals(Arrays.asList("B", "C")));
        // Row 1 is expected to hold C on this tab.
        click(row(rv, 1));
        ActivityDetailActivity detail = follow(main, ActivityDetailActivity.class);
        assertEquals("C", text(detail, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_leader).getVisibility());
    }

    /**
     * Only the two pending applications of event E are offered. m3's passed one and its
     * application to F, an event in another status, are left out.
     */
    @Test
    public void selectModelsPassesOnlyTheSelectedOnes() throws Exception {
        AVUser m1 = login("13800000011", "模特");
        AVUser m2 = login("13800000012", "模特");
        AVUser m3 = login("13800000013", "模特");
        ActivityEvent event = seedEvent("E", "通过", login("13800000002", "领队"));
        seedApply(event, m1, "申请中");
        seedApply(event, m2, "申请中");
        seedApply(event, m3, "通过");
        seedApply(seedEvent("F", "发布", m3), m3, "申请中");

        // openDetail waits for exactly one row, which holds because F, in status 发布, is not listed
        // on the leader home.
        ActivityDetailActivity detail = openDetail();
        click(detail, R.id.fl_select_model);
        SelectModelActivity select = follow(detail, SelectModelActivity.class);
        RecyclerView rv = select.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("已有2人报名", text(select, R.id.tv_apply_num));

        // Each tap toggles one row. Select-all clears everything when all rows are chosen and
        // chooses all again from none, as the counts 1, 2, 0, 2, 1 show.
        row(rv, 0).findViewById(R.id.iv_select).performClick();
        idle();
        assertEquals("已选择1人", text(select, R.id.tv_select_num));
        row(rv, 1).findViewById(R.id.iv_select).performClick();
        idle();
        assertEquals("已选择2人", text(select, R.id.tv_select_num));
        click(select, R.id.fl_select_all);
        assertEquals("已选择0人", text(select, R.id.tv_select_num));
        click(select, R.id.fl_select_all);
        assertEquals("已选择2人", text(select, R.id.tv_select_num));
        row(rv, 0).findViewById(R.id.iv_select).performClick();
        idle();
        assertEquals("已选择1人", text(select, R.id.tv_select_num));

        // Only m2 stays selected, so after submit the statuses in save order read: m1 pending, m2
        // and m3 passed, and F's application untouched.
        click(select, R.id.btn_submit);
        follow(select, SelectModelSuccessActivity.class);
        assertEquals(Arrays.asList("申请中", "通过", "通过", "申请中"), statuses());
    }

    /**
     * Both models were passed for E, and m1 also has a passed application to F, which must not
     * appear on E's list. m1's measurements feed the model detail's bust-waist-hip line.
     */
    @Test
    public void passedModelsCancelDetailAndFinish() throws Exception {
        AVUser m1 = login("13800000011", "模特");
        User model = new User(m1);
        model.setChest(84);
        model.setWaist(60);
        model.setHips(88);
        m1.save();
        AVUser m2 = login("13800000012", "模特");
        ActivityEvent event = seedEvent("E", "通过", login("13800000002", "领队"));
        seedApply(event, m1, "通过");
        seedApply(event, m2, "通过");
        seedApply(seedEvent("F", "发布", m2), m1, "通过");

        ActivityDetailActivity detail = openDetail();
        click(detail, R.id.fl_unselect_model);
        UnselectModelActivity unselect = follow(detail, UnselectModelActivity.class);
        RecyclerView rv = unselect.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("已合作2人", text(unselect, R.id.tv_team_size));

        click(row(rv, 0));
        ModelDetailActivity modelDetail = follow(unselect, ModelDetailActivity.class);
        // The three measurements are joined as 84cm-60cm-88cm.
        assertEquals("84cm-60cm-88cm", text(modelDetail, R.id.tv_bwh));
        // This model has no video: tapping the preview plays nothing, and does not crash.
        click(modelDetail, R.id.iv_video);

        click(row(rv, 0).findViewById(R.id.iv_cancel));
        await(() -> fragment(unselect, CancelModelDialog.class) != null);
        // Tapping the cancel icon alone has already set m1's application back to 申请中 when the
        // dialog shows, while m2's and the F application stay passed.
        assertEquals(Arrays.asList("申请中", "通过", "通过"), statuses());
        // Its one button removes the row: there is no button that only closes it.
        assertNull(fragment(unselect, CancelModelDialog.class).getDialog().findViewById(R.id.btn_cancel));
        // Confirming only updates the screen: the row leaves the list and the team count drops
        // from 2 to 1.
        click(fragment(unselect, CancelModelDialog.class).getDialog().findViewById(R.id.btn_submit));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("已合作1人", text(unselect, R.id.tv_team_size));

        // Finishing sets E, the first Activity row saved, to 申请结束 and opens the success screen.
        click(unselect, R.id.btn_finish_activity);
        follow(unselect, FinishActifvitySuccessActivity.class);
        assertEquals("申请结束", rows("Activity").get(0).getString("status"));
        // A second tap is refused with a toast once the status is 申请结束.
        click(unselect, R.id.btn_finish_activity);
        assertEquals("此活动已经申请结束，请耐心等待", awaitToast());
        // Either no intent was started or only one without a target screen, so no screen opened.
        Intent next = shadowOf(unselect).getNextStartedActivity();
        assertNull(next == null ? null : next.getComponent());
    }

    /**
     * Of the three events in 申请结束, only E is listed, because Other belongs to another leader and
     * Done is already marked as rated by the leader.
     */
    @Test
    public void rateModelsClosesTheEventAfterTheLastRating() throws Exception {
        AVUser m1 = login("13800000011", "模特");
        AVUser m2 = login("13800000012", "模特");
        seedEvent("Other", "申请结束", login("13800000001", "领队"));
        AVUser me = login("13800000002", "领队");
        ActivityEvent event = seedEvent("E", "申请结束", me);
        ActivityEvent done = seedEvent("Done", "申请结束", me);
        done.setLeaderEvaluate(true);
        done.save();
        seedApply(event, m1, "通过");
        seedApply(event, m2, "通过");

        WaitEvaluateActivityActivity list = waitList();
        RecyclerView events = list.findViewById(R.id.rv);
        await(() -> titles(events).equals(Collections.singletonList("E")));
        // The reward range is shown from rewardMin 200 and rewardMax 500 as decimals.
        assertEquals("￥200.0-500.0", text(row(events, 0), R.id.tv_money));
        click(row(events, 0).findViewById(R.id.btn_evaluate));
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        WaitEvaluateModelActivity models = start(WaitEvaluateModelActivity.class, opened.intent);
        RecyclerView rv = models.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);

        rate(models, 0, 4, " good ");
        // The first ActivityApply row is m1's, and its comment is stored trimmed, so " good "
        // becomes "good".
        AVObject first = rows("ActivityApply").get(0);
        assertTrue(first.getBoolean("isEvaluateModel"));
        assertEquals(4.0, first.getDouble("evaluateModel"), 0.001);
        assertEquals("good", first.getString("evaluateModelContent"));
        // Activity row 1 is E, since Other was saved first. One model is still unrated, so E is
        // not yet closed.
        assertFalse(rows("Activity").get(1).getBoolean("isLeaderEvaluate"));
        // The models screen reloads after rate hands a result back, and the rated row's button
        // then reads 已评价.
        await(() -> "已评价".equals(text(row(rv, 0), R.id.btn_evaluate)));

        rate(models, 1, 5, "ok");
        // Rating the last model sets the event's isLeaderEvaluate flag.
        assertTrue(rows("Activity").get(1).getBoolean("isLeaderEvaluate"));
        // Handing a result back makes the event list reload, and E, now rated, drops out of it.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        await(() -> events.getAdapter().getItemCount() == 0);
    }

    /**
     * Open (通过) and Ended (已结束) each have one passed model. After both are rated, only Ended is
     * flagged, and Open, row 0 in save order, stays unflagged.
     */
    @Test
    public void onlyEventsWhoseApplyingEndedCloseWhenAllAreRated() throws Exception {
        AVUser m1 = login("13800000011", "模特");
        AVUser me = login("13800000002", "领队");
        seedApply(seedEvent("Open", "通过", me), m1, "通过");
        seedApply(seedEvent("Ended", "已结束", me), m1, "通过");

        WaitEvaluateActivityActivity list = waitList();
        RecyclerView events = list.findViewById(R.id.rv);
        await(() -> titles(events).equals(Arrays.asList("Ended", "Open")));
        // The loop rates both rows, so it does not matter which event each row shows.
        for (int i = 0; i < 2; i++) {
            click(row(events, i).findViewById(R.id.btn_evaluate));
            // Each event's models screen lists its single model, and an empty comment is accepted.
            WaitEvaluateModelActivity models = start(WaitEvaluateModelActivity.class,
                    shadowOf(list).getNextStartedActivityForResult().intent);
            await(() -> ((RecyclerView) models.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
            rate(models, 0, 3, "");
        }
        List<AVObject> stored = rows("Activity");
        assertFalse(stored.get(0).getBoolean("isLeaderEvaluate"));
        assertTrue(stored.get(1).getBoolean("isLeaderEvaluate"));
    }

    /**
     * The nickname comes from login: "user" plus the phone from index 7, so 13800000002 gives
     * user0002.
     */
    @Test
    public void mineShowsNicknameNumberAndRegistrationDate() throws Exception {
        AVUser me = login("13800000002", "领队");
        me.put(User.NO, 1024);
        me.save();

        MainLeaderActivity main = start(MainLeaderActivity.class);
        // Child 2 of the bottom bar is the Mine tab.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(2));
        assertEquals("user0002", text(main, R.id.tv_nickname));
        // The registration date is createdAt formatted as yyyy-MM-dd in the default time zone,
        // shown after the 舞台号 number 1024.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(me.getCreatedAt());
        assertEquals("舞台号：1024  注册时间：" + date, text(main, R.id.tv_no_time));
    }

    @Test
    public void messageTabShowsNoMessages() throws Exception {
        login("13800000002", "领队");
        MainLeaderActivity main = start(MainLeaderActivity.class);
        // Child 1 of the bottom bar is the message tab, and its page's first child carries the
        // empty-state text.
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        MessageFragment page = fragment(main, MessageFragment.class);
        assertEquals("暂无消息", ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString());
    }

    /**
     * Collects the status of each ActivityApply row in the order the query returns them, for
     * assertions that compare by position with the seed order.
     */
    private static List<String> statuses() throws AVException {
        List<String> result = new ArrayList<>();
        for (AVObject o : rows("ActivityApply")) {
            result.add(o.getString(ActivityApply.STATUS));
        }
        return result;
    }

    /**
     * Lays out and reads the title of each adapter row, then sorts the titles so callers compare
     * which events appear regardless of order.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            result.add(text(row(rv, i), R.id.tv_title));
        }
        Collections.sort(result);
        return result;
    }

    /** The only event, opened from the leader home as a user would. */
    private static ActivityDetailActivity openDetail() {
        MainLeaderActivity main = start(MainLeaderActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        return follow(main, ActivityDetailActivity.class);
    }

    /**
     * Opens the leader's Mine tab and its wait-to-rate entry, then follows to the event list that
     * entry starts.
     */
    private static WaitEvaluateActivityActivity waitList() {
        MainLeaderActivity main = start(MainLeaderActivity.class);
        click(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(2));
        click(main, R.id.fl_activity_wait_evaluate);
        return follow(main, WaitEvaluateActivityActivity.class);
    }

    /** Rates row i of the models screen and hands the evaluate screen's result back to it. */
    private static void rate(WaitEvaluateModelActivity models, int i, int stars, String text) {
        click(row(models.findViewById(R.id.rv), i).findViewById(R.id.btn_evaluate));
        ShadowActivity.IntentForResult opened = shadowOf(models).getNextStartedActivityForResult();
        EvaluateModelActivity evaluate = start(EvaluateModelActivity.class, opened.intent);
        // Star n is child n - 1 of the rating bar, so 4 stars taps child 3.
        click(((ViewGroup) evaluate.findViewById(R.id.rb_star)).getChildAt(stars - 1));
        type(evaluate, R.id.et_evaluate, text);
        click(evaluate, R.id.btn_submit);
        // Submitting saves the rating asynchronously; the screen then finishes and a 评价成功 toast
        // follows.
        await(evaluate::isFinishing);
        assertEquals("评价成功", awaitToast());
        // RESULT_CANCELED is handed back, and the tests see the models screen reload on it.
        shadowOf(models).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
    }
}
