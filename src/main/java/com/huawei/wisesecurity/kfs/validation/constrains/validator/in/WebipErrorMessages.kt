@file:JvmName("WebipErrorMessages")
package com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`

import o.WebipErrorHelper

/** The message shown for a web-ip error code (the join-link answers), under its obfuscated name. */
fun Int.getErrorMessageResId(): Int = WebipErrorHelper.getErrorMessageRes(this)
