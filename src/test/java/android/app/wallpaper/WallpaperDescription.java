package android.app.wallpaper;

// Robolectric 4.18.1's ShadowWallpaperManager names this class of Android 16, which the SDK 35 jar
// lacks; without it WallpaperManager cannot load under Robolectric on SDK 35.
public final class WallpaperDescription {
}
