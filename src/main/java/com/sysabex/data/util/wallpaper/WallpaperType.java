/*
 * Names three wallpaper kinds, each with a negative integer hash and a file name. getType maps a
 * stored hash back to its kind, and the Kotlin-style Companion and entries members expose the same
 * constants.
 */
package com.sysabex.data.util.wallpaper;

public enum WallpaperType {

  DEFAULT_IMAGE(-100, "default.jpg"),

  GALLERY_IMAGE(-200, "gallery.jpg"),

  CUSTOM_IMAGE(-1, "custom.jpg");

  private final int hash;
  private final String path;

  WallpaperType(int hash, String path) {
    this.hash = hash;
    this.path = path;
  }

  public static final WallpaperTypeCompanion Companion = new WallpaperTypeCompanion();

  // Unknown hashes fall back to CUSTOM_IMAGE.
  public static final WallpaperType getType(int hash) {
    // Linear scan over the three constants: getType(-200) returns GALLERY_IMAGE, while getType(42)
    // matches nothing and falls through to CUSTOM_IMAGE.
    for (WallpaperType type : values()) {
      if (type.getHash() == hash) {
        return type;
      }
    }
    return CUSTOM_IMAGE;
  }

  public final int getHash() {
    return hash;
  }

  public final String getPath() {
    return path;
  }

  public static kotlin.enums.EnumEntries<WallpaperType> getEntries() {
    return entries;
  }

  /**
   * Built once from values() when the enum class initializes.
   */
  private static final kotlin.enums.EnumEntries<WallpaperType> entries =
      kotlin.enums.EnumEntriesKt.enumEntries(values());
}
