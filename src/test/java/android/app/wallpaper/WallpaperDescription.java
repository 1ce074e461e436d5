// Stand-in for Android 16's WallpaperDescription, which Robolectric's ShadowWallpaperManager names but SDK 35 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
