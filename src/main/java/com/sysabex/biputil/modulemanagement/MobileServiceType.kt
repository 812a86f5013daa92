package com.sysabex.biputil.modulemanagement

/** The mobile services the device offers: Google's, Huawei's, or neither. */
enum class MobileServiceType { GMS, HMS, NONE }
