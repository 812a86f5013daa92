/*
 * Reports two-column mode as unsupported and makes setTwoColumnMode throw IllegalStateException,
 * so callers should check twoColumnModeSupported first.
 */
package com.yandex.zenkit.config;

import com.yandex.zenkit.annotation.PublicInterface;

import zen.BaseZenConfigBuilder;

@PublicInterface
public class ZenConfigBuilder extends BaseZenConfigBuilder {
    public boolean twoColumnModeSupported() {
        return false;
    }

    @Override
    public ZenConfigBuilder setTwoColumnMode() {
        throw new IllegalStateException("Two column mode not supported in this version");
    }
}
