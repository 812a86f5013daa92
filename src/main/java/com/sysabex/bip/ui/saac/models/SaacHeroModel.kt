package com.sysabex.bip.ui.saac.models

import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class SaacHeroModel(
  var categoryId: Long = 0L,
  var heroUrl: String = "",
  var order: Int = 0,
  var directUrl: String = "",
  var bannerUrl: String = "",
  var clickUrl: String = "",
  var isAd: Boolean = false,
  var isGoogleAd: Boolean = false,
  var signatureVersion: Int = 0
) : Serializable
