/*
 * Gives AdEventListenerImpl the ad library's NativeAdEventListenerInternal type, built around an
 * AdEventListenerProxy with no behaviour of its own, and marks it for reflective access.
 */
package com.yandex.zenkit.feed.views;

import com.yandex.mobile.ads.nativeads.NativeAdEventListenerInternal;
import com.yandex.zenkit.annotation.Reflection;

import zen.AdEventListenerImpl;
import zen.AdEventListenerProxy;

@Reflection
public class DirectNativeAdEventListenerInternal extends AdEventListenerImpl implements NativeAdEventListenerInternal {
    public DirectNativeAdEventListenerInternal(AdEventListenerProxy target) {
        super(target);
    }
}
