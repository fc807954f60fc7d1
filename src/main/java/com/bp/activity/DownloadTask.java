/*
 * Downloads one wallpaper resource by URL on its own thread and reports progress, completion or
 * failure to its WallpaperTaskListener. The result lives in the lwp subfolder of a folder named
 * after the URL's file name without extension, and a non-empty lwp folder found at construction
 * counts as already downloaded. status and canceled are volatile because start and cancel set them
 * on the caller's thread while the worker thread reads and writes them.
 */
package com.bp.activity;

import com.bp.BpApplication;
import com.bp.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadTask {
    public int index;
    public String savePath;
    // 0 idle, 1 running, 2 downloaded
    public volatile int status;
    public WallpaperTaskListener listener;
    private final String url;
    private final byte wallpaperType;
    private final String fileName;
    private volatile boolean canceled;

    public DownloadTask(int index, String url, byte wallpaperType) {
        this.index = index;
        this.url = url;
        this.wallpaperType = wallpaperType;
        // For example, a url ending in /galaxy.zip gives fileName galaxy.zip and savePath
        // rootPath/wallpapers/galaxy; a name like .zip (dot at 0) is kept whole.
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
        int dot = this.fileName.lastIndexOf('.');
        this.savePath = BpApplication.rootPath + "/wallpapers/" + (dot > 0 ? this.fileName.substring(0, dot) : this.fileName);
        String[] files = new File(getTargetPath()).list();
        this.status = files != null && files.length > 0 ? 2 : 0;
    }

    public String getTargetPath() {
        return this.savePath + File.separator + "lwp" + File.separator;
    }

    public void start() {
        if (this.status == 2) {
            // Status 2 reports completion at once on the caller's thread; status 1 is ignored, so
            // repeated starts never launch a second download. listener must be set before start.
            this.listener.onComplete(this);
        } else if (this.status == 0) {
            this.status = 1;
            this.canceled = false;
            new Thread(this::download).start();
        }
    }

    public void cancel() {
        this.canceled = true;
    }

    // Builds in a folder of its own, then renames it to the target, so no target is half-written.
    private void download() {
        File work = new File(this.savePath, "tmp" + System.nanoTime());
        File file = new File(work, this.fileName);
        File dir = new File(work, "lwp");
        File target = new File(getTargetPath());
        try {
            work.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            long length = connection.getContentLengthLong();
            long done = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Cancel is seen once per buffer; the listener gets no call, finally removes
                    // the partial file, and status 0 lets start retry.
                    if (this.canceled) {
                        this.status = 0;
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // percent starts at -1, so the first chunk is always reported and later ones
                    // only on change: with length 1,000,000 and full 8192-byte reads, the first
                    // chunk reports 0 and the second reports 1.
                    if (length > 0 && done * 100 / length != percent) {
                        percent = (int) (done * 100 / length);
                        this.listener.onProgress(this, percent);
                    }
                }
            }
            if (this.wallpaperType == 1) {
                unzip(file, dir);
            } else {
                dir.mkdirs();
                file.renameTo(new File(dir, this.fileName));
            }
            // a task for the same url may have finished first
            if (!dir.renameTo(target) && !target.isDirectory()) {
                // This lands in the catch below, so the listener gets onFailed and status returns
                // to 0.
                throw new IOException("cannot move to " + target);
            }
            this.status = 2;
            this.listener.onComplete(this);
        } catch (IOException e) {
            LogUtil.exception(e);
            this.status = 0;
            this.listener.onFailed(this);
        } finally {
            // File.delete removes a directory only when it is empty, so work goes away only if
            // nothing is left in it.
            file.delete();
            work.delete();
        }
    }

    /**
     * Parent folders are made per file, so entries unpack even when the zip has no folder entries
     * or lists them after their files.
     */
    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
