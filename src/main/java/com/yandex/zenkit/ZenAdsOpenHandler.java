package com.yandex.zenkit;

/** The host's own way to open an ad's page (none set: the feed opens it). */
public interface ZenAdsOpenHandler {
}
