// Stand-in for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures: without it WallpaperManager can't load on the SDK 35 runtime the tests use.
package android.app.wallpaper;

public final class WallpaperDescription {
}
