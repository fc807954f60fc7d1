/*
 * Shared helpers for the Robolectric screen tests. Before each test the main looper is drained,
 * then the local API server is started on a fixed port with data from stubs/server. Tests launch
 * the main activity with a launcher intent and wait on conditions by idling the looper in
 * real-time steps. They advance the looper clock when the screen's delays should pass. Private
 * activity state is read by field name through reflection, and dataWith builds a modified data
 * folder to restart the server with.
 */
package com.bp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.bp.model.WallpaperModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tx.com.live.wallpaper.galaxybear.R;

// Launches the main screen as the launcher does, with the API stand-in server on this machine.
public abstract class AppTestBase {
    static final int PORT = 18093;
    static final File DATA = new File("stubs/server");

    @Before
    public void startServer() {
        // lets requests that an earlier test left running end before this test writes its data
        for (int i = 0; i < 12; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Started after the drain, so earlier requests have settled before the data folder is
        // served again.
        ApiServer.start(PORT, DATA);
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("tx.com.live.wallpaper.galaxybear", ActMainActivity.class.getName());
    }

    static ActivityController<ActMainActivity> launch(Intent intent) {
        ActivityController<ActMainActivity> controller = Robolectric.buildActivity(ActMainActivity.class, intent).setup();
        // setup() runs create, start and resume; the list adapter may be filled later by
        // background loading, so the wait follows.
        waitFor(() -> adapterCount(controller.get()) > 0);
        return controller;
    }

    static ActMainActivity launchLoaded() {
        ActMainActivity activity = launch(launcherIntent()).get();
        // A non-empty adapter is not enough here; this also waits until the activity's
        // wallpaperList field holds entries.
        waitFor(() -> wallpapers(activity).size() > 0);
        return activity;
    }

    // runs the main looper (without moving its clock) until the condition holds
    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of drain then 25 ms sleep, about 5 s of real time; on timeout it
        // returns silently and the caller's next assertion decides, so waitFor(() -> false) acts
        // as a fixed 5 s pause.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
    }

    // moves the main looper's clock, as time passing on the screen
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void sleep() {
        try {
            // 25 ms of real time lets server and loader threads run between looper drains.
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static int adapterCount(ActMainActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_banner)).getAdapter();
        // Returns 0 while no adapter is attached, so launch keeps waiting instead of failing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    static List<WallpaperModel> wallpapers(ActMainActivity activity) {
        return (List<WallpaperModel>) field(activity, "wallpaperList");
    }

    static Object field(Object target, String name) {
        try {
            // getDeclaredField searches only the target's own runtime class, not its superclasses,
            // so the name must be declared there.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean visible(ActMainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // a copy of the server's data with one file replaced
    static File dataWith(String name, String content) throws Exception {
        File dir = Files.createTempDirectory("apidata").toFile();
        // Only top-level files and the entries of the files subfolder are copied; other subfolders
        // are left out.
        for (File file : DATA.listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
            }
        }
        new File(dir, "files").mkdirs();
        for (File file : new File(DATA, "files").listFiles()) {
            Files.copy(file.toPath(), new File(dir, "files/" + file.getName()).toPath());
        }
        // Written last, so it overwrites any copied file of the same name.
        Files.write(new File(dir, name).toPath(), content.getBytes("UTF-8"));
        return dir;
    }
}
