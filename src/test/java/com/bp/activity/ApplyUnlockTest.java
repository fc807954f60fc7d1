/*
 * Drives the main screen's apply, unlock, billing and ad paths and checks their effects. Each test
 * launches with loaded data and clicks controls. It plays the platform's part by building the
 * started activities itself or by feeding results back with receiveResult. Checks read the system
 * wallpaper, saved preferences, toasts, dialogs, the cache file on disk, and private fields such
 * as interstitialAd, whose identity is compared before and after applying.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import apiserver.ApiServer;

import com.bp.BpApplication;
import com.bp.core.store.prefs.WallpaperPrefs;
import com.bp.model.WallpaperModel;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.service.SceneWallpaperService;
import com.bp.util.SpUtil;
import com.bp.util.vip.VipUtil;
import com.google.android.gms.ads.AdView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tx.com.live.wallpaper.galaxybear.R;

@RunWith(RobolectricTestRunner.class)
public class ApplyUnlockTest extends AppTestBase {
    /**
     * Resolves a string resource from the application, for comparing toast text.
     */
    static String text(int id) {
        return BpApplication.getInstance().getString(id);
    }

    @Test
    public void imageApplySetsTheSystemWallpaperThenShowsTheAdAndTheTip() {
        ActMainActivity activity = launchLoaded();
        advance(600);
        Object interstitial = field(activity, "interstitialAd");
        activity.findViewById(R.id.aplay).performClick();
        // Applying an image page starts the setter screen for a result rather than setting the
        // wallpaper directly; its img_url extra must equal the first wallpaper's guidePath.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StaticWallpaperSetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(wallpapers(activity).get(0).guidePath, started.intent.getStringExtra("img_url"));
        // The setter is built from the captured intent, and waitFor(() -> false) then gives it
        // about 5 s of looper turns to load before the set button is clicked.
        Activity setter = Robolectric.buildActivity(StaticWallpaperSetActivity.class, started.intent).setup().get();
        waitFor(() -> false);
        setter.findViewById(R.id.btn_set_wallpaper).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
        assertTrue(shadowOf(WallpaperManager.getInstance(setter)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Feeding RESULT_OK back to the main screen must replace interstitialAd and show the
        // success toast; the 100 ms advance lets posted work run.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        advance(100);
        assertNotSame(interstitial, field(activity, "interstitialAd"));
        assertEquals(text(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveApplyGoesThroughThePickerAndSavesThePath() {
        ActMainActivity activity = launchLoaded();
        MainScreenTest.select(activity, 1);
        WallpaperModel scene = wallpapers(activity).get(1);
        // Page 1 is a live scene, so apply waits until its download task is ready.
        waitFor(() -> scene.hasReady());
        advance(600);
        activity.findViewById(R.id.aplay).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The live picker is started with request code 10 and names SceneWallpaperService as the
        // component.
        assertEquals(10, picker.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(SceneWallpaperService.class.getName(), ((android.content.ComponentName)
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Cleared so that the later peek sees only what the result starts, here the theme detail
        // screen.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // The applied path is saved as the result is handled, before any clock advance.
        assertEquals(scene.task.getTargetPath(), WallpaperPrefs.with(activity).getAppliedPath(false));
        advance(100);
        assertEquals(text(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent theme = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), theme.getComponent().getClassName());
        assertTrue(theme.hasExtra("theme_info"));
    }

    @Test
    public void livePageNotYetDownloadedShowsTheLoadingTipAndIgnoresStaleReplaces() {
        ActMainActivity activity = launchLoaded();
        // Stopping the server keeps page 3's files from downloading, so the page stays not ready
        // and apply only shows the loading tip.
        ApiServer.stop();
        MainScreenTest.select(activity, 3);
        activity.findViewById(R.id.aplay).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(text(R.string.tip_live_wallpaper_loading), ShadowToast.getTextOfLatestToast());
        // A load_sence broadcast with code 101 and a path that no page owns still becomes
        // currentShowPath, while the loading cover stays up.
        activity.sendBroadcast(new Intent("load_sence").putExtra("code", 101).putExtra("data", "/stale/lwp/"));
        advance(200);
        assertEquals("/stale/lwp/", field(activity, "currentShowPath"));
        assertTrue(visible(activity, R.id.fl_loading));
    }

    @Test
    public void rewardVideoUnlocksAndBackOnTheLoadingDialogCancels() throws Exception {
        ActMainActivity activity = launchLoaded();
        activity.findViewById(R.id.btn_unlock).performClick();
        // Clicking unlock on page 0 shows a loading dialog; a back key down and up cancel it, and
        // after 600 ms it must be gone with the page still not marked isFirstUnLock.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        advance(600);
        assertFalse(loading.isShowing());
        assertFalse(wallpapers(activity).get(0).isFirstUnLock);
        MainScreenTest.select(activity, 2);
        WallpaperModel locked = wallpapers(activity).get(2);
        assertTrue(visible(activity, R.id.btn_unlock));
        ((ViewGroup) activity.findViewById(R.id.fl_reward_ad)).findViewById(R.id.iv_lock).performClick();
        advance(100);
        assertTrue(locked.isFirstUnLock);
        assertTrue(visible(activity, R.id.aplay));
        assertFalse(visible(activity, R.id.btn_unlock));
        String cached = new String(Files.readAllBytes(MainScreenTest.cacheFile().toPath()), "UTF-8");
        assertTrue(cached.contains("\"id\":\"" + locked.id + "\"") && cached.contains("\"isFirstUnLock\":true"));
    }

    @Test
    public void vipButtonsOpenBillingWhichStaysUnpaid() {
        ActMainActivity activity = launchLoaded();
        // Each of the three VIP controls must start BillingActivity; getNextStartedActivity
        // consumes the intent, so each round checks only its own click.
        for (int id : new int[] {R.id.btn_vip_unlock, R.id.iv_billing, R.id.yfb}) {
            activity.findViewById(id).performClick();
            assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        Activity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        billing.findViewById(R.id.btn_subscribe).performClick();
        // Subscribing in the test environment leaves the VIP flag unset.
        assertFalse(VipUtil.isVip());
    }

    @Test
    public void freePageShowsTheBannerButAVipGetsNoAds() {
        ActMainActivity free = launchLoaded();
        advance(600);
        assertTrue(visible(free, R.id.rl_linear));
        assertTrue(((ViewGroup) free.findViewById(R.id.rl_linear)).getChildAt(0) instanceof AdView);
        // Setting vip_purchased before the second launch makes it a VIP launch: no unlock manager,
        // banner row or floating billing button.
        SpUtil.putBoolean(BpApplication.getInstance(), "vip_purchased", true);
        ActMainActivity vip = launchLoaded();
        advance(600);
        assertNull(field(vip, "unlockManager"));
        assertFalse(visible(vip, R.id.rl_linear));
        assertFalse(visible(vip, R.id.yfb));
        Object interstitial = field(vip, "interstitialAd");
        vip.findViewById(R.id.aplay).performClick();
        // For a VIP the apply result keeps the same interstitialAd object, yet the success toast
        // still shows.
        shadowOf(vip).receiveResult(shadowOf(vip).getNextStartedActivity(), Activity.RESULT_OK, null);
        advance(100);
        assertSame(interstitial, field(vip, "interstitialAd"));
        assertEquals(text(R.string.hint_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // Page 4 needs VIP for a free user; for a VIP it shows apply and hides the VIP unlock
        // button.
        MainScreenTest.select(vip, 4);
        assertTrue(visible(vip, R.id.aplay));
        assertFalse(visible(vip, R.id.btn_vip_unlock));
    }
}
