package com.sysabex.biputil;

/** The toast helpers under the name com.sysabex.biputil importers use. */
public class ToastUtils extends o.ToastUtils {
}
