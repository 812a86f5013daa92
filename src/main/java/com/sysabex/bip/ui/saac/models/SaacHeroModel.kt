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
) : Serializable
