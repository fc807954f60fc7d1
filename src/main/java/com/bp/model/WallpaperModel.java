package com.bp.model;

import com.bp.activity.DownloadTask;

import java.util.Objects;

public class WallpaperModel {
    public String id, pkgName, guidePath, resPath, moviePath;
    // 0 image, 1 scene, 2 a page that is no wallpaper, 3 video
    public byte wallpaperType;
    // 0: a wallpaper page
    public int type;
    // 0 free, 1 reward video, 2 VIP
    public byte unLock;
    public boolean isFirstUnLock;
    /**
     * transient, so Gson leaves it out of the cached JSON that updateWallpaper writes.
     */
    public transient DownloadTask task;

    public boolean hasReady() {
        return this.task != null && this.task.status == 2;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses id alone, which updateWallpaper relies on; two null ids count as equal.
        return o instanceof WallpaperModel && Objects.equals(this.id, ((WallpaperModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.id);
    }
}
