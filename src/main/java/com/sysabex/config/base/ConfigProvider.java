package com.sysabex.config.base;

/** The app's configuration as the screens' injector blocks take it (the application's AppConfigImpl is one). */
public interface ConfigProvider {
}
