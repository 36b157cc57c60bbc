package android.app.wallpaper;

// Lets Robolectric 4.18.1 load its ShadowWallpaperManager on SDK 35, which lacks this class.
public final class WallpaperDescription {}
