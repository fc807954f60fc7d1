/*
 * Checks where the main screen's navigation controls lead: share, feedback, the more-apps screen
 * and side panel, the exit recommendation on back, and the update and rating prompts. Links are
 * compared as store URLs built from STORE, a package name and a referrer from
 * CommonUtil.getReferrer, with one campaign tag per entry point. started reads the next intent an
 * activity launched, as a class name for explicit intents or as the data string otherwise. The
 * prompt tests read the most recent popup window shown by the application.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.model.ClassifyModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.util.CommonUtil;
import com.bp.util.SpUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tx.com.live.wallpaper.galaxybear.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {
    /**
     * Prefix to which each expected link adds a package name and &referrer=.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    static PopupWindow latestPopup() {
        // The latest popup persists across launches within a test, so assertSame on it shows that
        // no new popup was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the intent, so repeated calls see successive launches.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static ActMainActivity launchFromLauncher() {
        // Adds the fromLauncher extra to the launcher intent, then waits as launchLoaded does.
        ActMainActivity activity = launch(launcherIntent().putExtra("fromLauncher", true)).get();
        waitFor(() -> wallpapers(activity).size() > 0);
        return activity;
    }

    @Test
    public void shareSendsTheStoreLinkWithTheReferrer() {
        ActMainActivity activity = launchLoaded();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + "tx.com.live.wallpaper.galaxybear&referrer="
                + CommonUtil.getReferrer(activity, "lwp_magicbox_share"), send.getStringExtra(Intent.EXTRA_TEXT));
        // The referrer is URL-encoded inside the link, so its campaign pair appears with %3D in
        // place of the equals sign.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("utm_campaign%3Dlwp_magicbox_share"));
    }

    @Test
    public void helpOpensFeedbackWhichHandsTheMessageToMail() {
        ActMainActivity activity = launchLoaded();
        // faq opens the feedback screen, whose send button builds a mailto intent carrying the
        // typed text.
        activity.findViewById(R.id.faq).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(activity));
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("crash on apply");
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals("crash on apply", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensFromTheButtonAndPastTheLastPage() {
        ActMainActivity activity = launchLoaded();
        activity.findViewById(R.id.getmore).performClick();
        assertEquals(MoreAppActivity.class.getName(), started(activity));
        // Settle on page 7, the last of the default 8, then swipe past it with release; the snap
        // helper's last-page callback must open the more-apps screen.
        MainScreenTest.select(activity, 7);
        MainScreenTest.drag(activity, true);
        advance(300);
        assertEquals(MoreAppActivity.class.getName(), started(activity));
        Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_more_apps);
        // The more-apps list loads 3 entries from the server data, and the first opens its
        // package's store link with the more referrer.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        advance(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(STORE + "tx.com.live.wallpaper.ocean&referrer=" + CommonUtil.getReferrer(more, "lwp_magicbox_more"), started(more));
        // With sp_key_hide_more_button set, a new launch hides btn_more.
        SpUtil.putBoolean(BpApplication.getInstance(), "sp_key_hide_more_button", true);
        assertFalse(visible(launchLoaded(), R.id.btn_more));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void moreAppsPanelLoadsAndHidesByBackButtonAndFling() throws Exception {
        ActMainActivity activity = launchLoaded();
        // classifyList is the panel's app list, filled asynchronously, so the wait lets its 3
        // entries arrive.
        List<ClassifyModel> apps = (List<ClassifyModel>) field(activity, "classifyList");
        waitFor(() -> apps.size() == 3);
        assertEquals(3, apps.size());
        View panel = activity.findViewById(R.id.rl_more);
        showPanel(activity);
        // Back while the panel is shown hides it instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(visible(activity, R.id.rl_more));
        assertFalse(activity.isFinishing());
        showPanel(activity);
        activity.findViewById(R.id.classify_back).performClick();
        assertFalse(visible(activity, R.id.rl_more));
        showPanel(activity);
        long time = SystemClock.uptimeMillis();
        // A left-to-right fling on the panel, x 10 to 200 within 20 ms, also hides it.
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 80, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 200, 100, 0));
        assertFalse(visible(activity, R.id.rl_more));
        showPanel(activity);
        ((ClassifyAdapter) field(activity, "classifyAdapter")).setData(apps);
        advance(100);
        RecyclerView list = activity.findViewById(R.id.classify_recycle);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(STORE + apps.get(1).pkgName + "&referrer=" + CommonUtil.getReferrer(activity, "lwp_magicbox_more"), started(activity));
    }

    static void showPanel(ActMainActivity activity) throws Exception {
        // The private flag and the view's visibility are set together so the activity's state
        // matches what is on screen.
        java.lang.reflect.Field showing = ActMainActivity.class.getDeclaredField("classifyShowing");
        showing.setAccessible(true);
        showing.set(activity, true);
        activity.findViewById(R.id.rl_more).setVisibility(View.VISIBLE);
    }

    @Test
    public void backShowsTheExitRecommendationWhileItIsNotOpen() {
        ActivityController<ActMainActivity> controller = launch(launcherIntent());
        ActMainActivity activity = controller.get();
        // The exit popup needs both recommendation images loaded before back can show it.
        waitFor(() -> field(activity, "recommendIcon") != null && field(activity, "recommendPreview") != null);
        activity.onBackPressed();
        PopupWindow exit = latestPopup();
        assertTrue(exit.isShowing());
        // A second back while the popup shows neither opens another popup nor finishes.
        activity.onBackPressed();
        assertSame(exit, latestPopup());
        assertFalse(activity.isFinishing());
        // After pause and resume, back must show a new popup.
        controller.pause().resume();
        activity.onBackPressed();
        PopupWindow again = latestPopup();
        assertNotSame(exit, again);
        assertTrue(again.isShowing());
        // Download opens the recommended app's store link and leaves the screen open; cancel on a
        // later launch finishes it.
        again.getContentView().findViewById(R.id.btn_exit_download).performClick();
        assertEquals(STORE + "tx.com.live.wallpaper.ocean&referrer=" + CommonUtil.getReferrer(activity, "lwp_magicbox_exit_pop"), started(activity));
        assertFalse(activity.isFinishing());
        ActMainActivity second = launchLoaded();
        waitFor(() -> field(second, "recommendPreview") != null);
        second.onBackPressed();
        latestPopup().getContentView().findViewById(R.id.btn_exit_cancel).performClick();
        assertTrue(second.isFinishing());
        ApiServer.stop();
        // With the server stopped no recommendation loads, so back finishes at once.
        ActMainActivity offline = Robolectric.buildActivity(ActMainActivity.class, launcherIntent()).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void versionCheckPromptsOnlyForANewerVersion() throws Exception {
        ActMainActivity activity = launchLoaded();
        // 1100 ms lets the delayed version check run; with the default version data a popup
        // appears.
        advance(1100);
        waitFor(() -> latestPopup() != null);
        latestPopup().getContentView().findViewById(R.id.btn_pop_ok).performClick();
        assertEquals(STORE + "tx.com.live.wallpaper.galaxybear&referrer=" + CommonUtil.getReferrer(activity, "lwp_magicbox_update"), started(activity));
        PopupWindow shown = latestPopup();
        // Neither a launch with fromLauncher set nor one whose version data gives latest as 201000
        // shows a new update popup.
        launchFromLauncher();
        advance(1100);
        waitFor(() -> false);
        assertSame(shown, latestPopup());
        ApiServer.start(PORT, dataWith("version.json", "{\"latest\":201000}"));
        launchLoaded();
        advance(1100);
        waitFor(() -> false);
        assertSame(shown, latestPopup());
    }

    @Test
    public void ratingPromptComesOnALaterLaunchUnlessRecentlyDismissed() {
        launchFromLauncher();
        // 3100 ms covers the rating prompt's delay; the first launch shows none, the second does.
        advance(3100);
        assertEquals(null, latestPopup());
        ActMainActivity later = launchFromLauncher();
        advance(3100);
        PopupWindow rating = latestPopup();
        assertNotNull(rating);
        rating.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        assertEquals(STORE + "tx.com.live.wallpaper.galaxybear&referrer=" + CommonUtil.getReferrer(later, "lwp_magicbox_rate"), started(later));
        // Tapping OK records a time under POP_MARK_DISMISSTIME, which holds the prompt back on the
        // next launch.
        assertTrue(SpUtil.getLong(later, "POP_MARK_DISMISSTIME", 0L) > 0);
        launchFromLauncher();
        advance(3100);
        assertSame(rating, latestPopup());
        // Moving that time back by 259200001 ms, just over three days, lets the prompt show again.
        SpUtil.putLong(later, "POP_MARK_DISMISSTIME", System.currentTimeMillis() - 259200001L);
        launchFromLauncher();
        advance(3100);
        assertNotSame(rating, latestPopup());
    }
}
