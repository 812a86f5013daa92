/*
 * Holds one wallpaper's image and thumbnail URLs plus an optional integer hash.
 */
package com.sysabex.entities.Fts.model;

import com.google.gson.annotations.SerializedName;

public class WallpaperEntity {
  /**
   * Gson reads and writes these fields under the keys image and thumbnail rather than the field
   * names.
   */
  @SerializedName("image")
  private String mImageUrl;
  @SerializedName("thumbnail")
  private String mThumbnailUrl;
  private int mHash;

  private static final int EMPTY_HASH = 0;

  public WallpaperEntity(String imageUrl, String thumbnailUrl, int hash) {
    this.mImageUrl = imageUrl;
    this.mThumbnailUrl = thumbnailUrl;
    this.mHash = hash;
  }

  public String getImageUrl() {
    return this.mImageUrl;
  }

  public String getThumbnailUrl() {
    return this.mThumbnailUrl;
  }

  /**
   * A nonzero stored hash wins. Otherwise the image URL's hash is used, or 0 when the URL is null.
   * For example, hash 0 with URL null gives 0.
   */
  public int hashCode() {
      if (this.mHash != EMPTY_HASH) {
          return this.mHash;
      }
    return (this.mImageUrl != null) ? this.mImageUrl.hashCode() : EMPTY_HASH;
  }
}
