package unnamed;

/** One wallpaper of the server's list, as the older wallpaper grid (ChatWallpapersGalleryAdapter) holds it. */
public class WallpaperItem {
}
