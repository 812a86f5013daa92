package com.yandex.zenkit.config;

import com.yandex.zenkit.annotation.PublicInterface;

/** When feed videos start by themselves. */
@PublicInterface
public enum AutoPlayMode {
    AUTOPLAY_OFF, AUTOPLAY_WIFI_ONLY, AUTOPLAY_ALWAYS
}
