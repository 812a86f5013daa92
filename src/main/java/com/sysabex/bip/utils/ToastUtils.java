package com.sysabex.bip.utils;

/** The toast helpers under the name com.sysabex.bip.utils importers use. */
public class ToastUtils extends o.ToastUtils {
}
