/*
 * Checks how the main screen builds its wallpaper list from the server or the cache file, and how
 * it picks the start page from intents and saved preferences. It also checks how pages behave as
 * the pager settles on them. Further tests cover launching without the native engine, the remote
 * config flag and the close event. select and drag are the shared gestures: select smooth-scrolls
 * and advances the clock until the page settles, and drag sends a synthetic leftward swipe.
 */
package com.bp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.bp.BpApplication;
import com.bp.event.CloseEvent;
import com.bp.model.WallpaperModel;
import com.bp.module.main.widget.WallpaperLayoutManager;
import com.bp.util.CommonUtil;
import com.bp.util.SpUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tx.com.live.wallpaper.galaxybear.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Four cache entries in which id 1 appears twice; a cached launch must keep three, dropping
     * the repeat, and leave the file byte-for-byte unchanged.
     */
    static final String CACHED = "[{\"id\":\"1\",\"pkgName\":\"a\",\"wallpaperType\":2},{\"id\":\"2\",\"pkgName\":\"b\"},"
            + "{\"id\":\"1\",\"pkgName\":\"a\"},{\"id\":\"3\",\"pkgName\":\"c\"}]";

    static File cacheFile() {
        // The cache path under the app's root folder, which several tests write or read directly.
        return new File(BpApplication.rootPath + "/wallpapers/local_data_json.txt");
    }

    @Test
    public void serverListReplacesTheCacheWithTypeTwoLast() throws Exception {
        ActMainActivity activity = launchLoaded();
        List<WallpaperModel> list = wallpapers(activity);
        // The default server data yields 8 entries with the type-2 entry moved to the end; the
        // cache on disk keeps that order (promo after fire) and holds no task data.
        assertEquals(8, list.size());
        assertEquals(2, list.get(7).wallpaperType);
        assertEquals(2, list.get(7).type);
        String cached = new String(Files.readAllBytes(cacheFile().toPath()), "UTF-8");
        assertTrue(cached.indexOf("promo") > cached.indexOf("fire"));
        assertFalse(cached.contains("task"));
        // Two type-2 entries at the front both move behind the plain entry: a(2), b(2), c becomes
        // c, a, b, keeping a before b.
        ApiServer.start(PORT, dataWith("wallpapers.json", "{\"1\":[{\"id\":\"1\",\"pkgName\":\"a\",\"wallpaperType\":2},"
                + "{\"id\":\"2\",\"pkgName\":\"b\",\"wallpaperType\":2},{\"id\":\"3\",\"pkgName\":\"c\"}]}"));
        ActMainActivity twoPromos = launchLoaded();
        // The first read may still be the old 8-entry list, so wait for the new one.
        waitFor(() -> wallpapers(twoPromos).size() != 8);
        assertEquals("c", wallpapers(twoPromos).get(0).pkgName);
        assertEquals("a", wallpapers(twoPromos).get(1).pkgName);
        assertEquals("b", wallpapers(twoPromos).get(2).pkgName);
    }

    @Test
    public void cachedListShowsAtOnceWithoutServerSkippingDuplicates() throws Exception {
        ApiServer.stop();
        CommonUtil.writeString(CACHED, cacheFile().getPath());
        // launch rather than launchLoaded, because with the server stopped only the cache supplies
        // the list.
        ActMainActivity activity = launch(launcherIntent()).get();
        List<WallpaperModel> list = wallpapers(activity);
        assertEquals(3, list.size());
        assertEquals("a", list.get(0).pkgName);
        assertEquals(CACHED, new String(Files.readAllBytes(cacheFile().toPath()), "UTF-8"));
    }

    @Test
    public void emptyServerListStillOpensTheScreen() throws Exception {
        // An empty list under key 1; the screen is built directly, since launch would wait on an
        // adapter count that stays zero.
        ApiServer.start(PORT, dataWith("wallpapers.json", "{\"1\":[]}"));
        ActMainActivity activity = Robolectric.buildActivity(ActMainActivity.class, launcherIntent()).setup().get();
        waitFor(() -> cacheFile().exists());
        assertEquals(0, wallpapers(activity).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutEngineLibraryShowsErrorAndStops() throws Exception {
        // Clearing the static bNativeLoaded flag makes the engine library count as missing, so
        // setup must throw; finally restores it so later tests in the same JVM start normally.
        Field loaded = ActMainActivity.class.getDeclaredField("bNativeLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        try {
            Robolectric.buildActivity(ActMainActivity.class, launcherIntent()).setup();
            fail();
        } catch (Throwable expected) {
            assertEquals(BpApplication.getInstance().getString(R.string.lib_load_error), ShadowToast.getTextOfLatestToast());
        } finally {
            loaded.set(null, true);
        }
    }

    @Test
    public void settlingOnPagesLoadsScenesAndShowsTheirLocks() {
        ActMainActivity activity = launchLoaded();
        select(activity, 1);
        WallpaperModel scene = wallpapers(activity).get(1);
        // Page 1 is type 1 and shows in the GL surface once its task is ready and currentShowPath
        // matches its target path.
        assertEquals(1, scene.wallpaperType);
        waitFor(() -> scene.hasReady());
        advance(200);
        assertFalse(visible(activity, R.id.fl_loading));
        assertEquals(scene.task.getTargetPath(), field(activity, "currentShowPath"));
        WallpaperLayoutManager surface = activity.findViewById(R.id.frame_surfaceview);
        assertEquals(View.VISIBLE, surface.getCocos2dxGLSurfaceView().getVisibility());
        assertTrue(visible(activity, R.id.aplay));
        select(activity, 3);
        WallpaperModel video = wallpapers(activity).get(3);
        // Page 3 is type 3; the wait ends once the screen shows its task's target path.
        assertEquals(3, video.wallpaperType);
        waitFor(() -> video.task.getTargetPath().equals(field(activity, "currentShowPath")));
        advance(200);
        assertFalse(visible(activity, R.id.fl_loading));
        // Page 2 is locked behind a reward, page 4 behind VIP.
        select(activity, 2);
        assertTrue(visible(activity, R.id.btn_unlock));
        assertFalse(visible(activity, R.id.aplay));
        select(activity, 4);
        assertTrue(visible(activity, R.id.btn_vip_unlock));
        // A drag without release keeps the list dragging, which hides the apply row and floating
        // button and makes the surface INVISIBLE.
        drag(activity, false);
        assertFalse(visible(activity, R.id.re_aplay));
        assertFalse(visible(activity, R.id.yfb));
        assertEquals(View.INVISIBLE, surface.getCocos2dxGLSurfaceView().getVisibility());
        ActMainActivity again = launchLoaded();
        // A fresh launch must not hold page 1's task in its queue, as that file was fetched
        // earlier in this test.
        assertFalse(((List<?>) field(again, "taskQueue")).contains(wallpapers(again).get(1).task));
    }

    @Test
    public void intentsPickTheStartPage() {
        ApiServer.stop();
        CommonUtil.writeString(CACHED, cacheFile().getPath());
        // Push type 103 with a pkgName payload selects that package: c is index 2 in the
        // de-duplicated cached list a, b, c.
        Intent push = launcherIntent().putExtra("type", 103).putExtra("payload", "{\"pkgName\":\"c\"}");
        assertEquals(2, launch(push).get().currentIndex);
        // The param_name extra b selects index 1.
        assertEquals(1, launch(launcherIntent().putExtra("param_name", "b")).get().currentIndex);
        // The last package is restored only when the screen was destroyed recently: at the current
        // time c gives index 2, but 600001 ms earlier, just over ten minutes, the start page falls
        // back to 0.
        SpUtil.putLong(BpApplication.getInstance(), "wallpaper_list_destroy_time", System.currentTimeMillis());
        SpUtil.putString(BpApplication.getInstance(), "wallpaper_list_last_position", "c");
        assertEquals(2, launch(launcherIntent()).get().currentIndex);
        SpUtil.putLong(BpApplication.getInstance(), "wallpaper_list_destroy_time", System.currentTimeMillis() - 600001L);
        assertEquals(0, launch(launcherIntent()).get().currentIndex);
        // Type 101 opens a store link for the payload package instead of choosing a page.
        ActMainActivity activity = launch(launcherIntent().putExtra("type", 101).putExtra("payload", "{\"pkgName\":\"x.y\"}")).get();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("id=x.y"));
    }

    @Test
    public void remoteConfigFlagsAreReadAfterTheFetch() {
        ActMainActivity activity = launchLoaded();
        // showBilling is read after launchLoaded's waits, by which time the fetched config value
        // must be in place.
        assertEquals(true, field(activity, "showBilling"));
    }

    @Test
    public void closeEventClosesTheScreen() {
        ActMainActivity activity = launchLoaded();
        EventBus.getDefault().post(new CloseEvent());
        // Posting CloseEvent on the default bus must finish the activity; the looper drains let a
        // main-thread subscriber run.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    static void select(ActMainActivity activity, int index) {
        RecyclerView recycler = activity.findViewById(R.id.rv_banner);
        recycler.smoothScrollToPosition(index);
        // Up to 100 steps of 20 ms, 2 s of clock, until the page is current and the scroll state
        // is idle (0); the final waitFor(() -> true) drains the looper once more.
        for (int i = 0; i < 100 && (activity.currentIndex != index || recycler.getScrollState() != 0); i++) {
            advance(20);
        }
        waitFor(() -> true);
    }

    static void drag(ActMainActivity activity, boolean release) {
        RecyclerView recycler = activity.findViewById(R.id.rv_banner);
        long time = SystemClock.uptimeMillis();
        // A 100 px leftward swipe: down at x 200, five moves 20 px apart at 10 ms steps to x 100,
        // then with release an up at x 100 after 60 ms.
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int i = 1; i <= 5; i++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 200 - i * 20, 200, 0));
        }
        if (release) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, 200, 0));
        }
    }
}
