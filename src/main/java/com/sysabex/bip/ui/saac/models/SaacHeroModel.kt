package com.sysabex.bip.ui.saac.models

import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class SaacHeroModel(
  @JvmField var categoryId: Long = 0L,
  @JvmField var heroUrl: String = "",
  @JvmField var order: Int = 0,
  @JvmField var directUrl: String = "",
  @JvmField var bannerUrl: String = "",
  @JvmField var clickUrl: String = "",
  @JvmField var isAd: Boolean = false,
  @JvmField var isGoogleAd: Boolean = false,
  @JvmField var signatureVersion: Int = 0
) : Serializable {
  companion object {
    /** The model's hidden strings (its null-check messages): their table is not in the tree, so each is refused. */
    @JvmStatic
    fun decode(key: Char, length: Int, offset: Int): String =
      throw UnsupportedOperationException("hidden strings are not decoded")

    /** decode, under the name the services screen calls it by. */
    @JvmStatic
    fun decodeString(key: Char, length: Int, offset: Int): String = decode(key, length, offset)
  }
}
