/*
 * Launches the main screen with its list loaded and lets 1.5 seconds of screen time pass. It then
 * waits until the loading cover is hidden and the first page holds content. Next it prints each
 * listed wallpaper's fields, the selected page index and the names of visible views. Finally it
 * renders the whole window into a PNG file.
 */
package com.bp.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bp.model.WallpaperModel;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: runs the app under Robolectric, its host here, as the launcher opens it
// (`mvn -q test -Dtest=AppStart`), prints what the screen shows and saves target/screen.png.
// It is not a test and asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        ActMainActivity activity = launchLoaded();
        advance(1500);
        waitFor(() -> activity.findViewById(tx.com.live.wallpaper.galaxybear.R.id.fl_loading).getVisibility() != View.VISIBLE);
        androidx.recyclerview.widget.RecyclerView pages = activity.findViewById(tx.com.live.wallpaper.galaxybear.R.id.rv_banner);
        // The first page counts as ready when it is not an image view, or when its image has
        // arrived; an image page without a drawable keeps the wait going.
        waitFor(() -> pages.getChildCount() > 0 && (!(pages.getChildAt(0) instanceof ImageView)
                || ((ImageView) pages.getChildAt(0)).getDrawable() != null));
        System.out.println("Wallpapers listed:");
        for (WallpaperModel model : wallpapers(activity)) {
            System.out.println("  " + model.pkgName + " wallpaperType=" + model.wallpaperType + " unLock=" + model.unLock);
        }
        System.out.println("Selected page: " + activity.currentIndex);
        System.out.println("Visible controls:");
        printVisible(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out window's size, and the decor view draws itself and all its
        // children onto it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printVisible(View view) {
        // A view that is invisible or gone ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000 are printed, the range of app-package resource ids, so
        // framework views and views without an id are skipped while their children are still
        // visited.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisible(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
