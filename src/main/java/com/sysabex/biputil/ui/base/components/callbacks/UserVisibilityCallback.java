package com.sysabex.biputil.ui.base.components.callbacks;

/** A page told whether the user sees it now (its tab is selected and its host is shown). */
public interface UserVisibilityCallback {
    void setUserVisible(boolean visible);
}
