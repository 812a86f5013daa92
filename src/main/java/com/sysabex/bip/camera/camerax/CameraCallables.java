package com.sysabex.bip.camera.camerax;

import com.sysabex.biputil.UpdateFlags;

import java.util.concurrent.Callable;

/** 15 (the presenter's group sync check): whether the groups and their participants were fetched (OLD_GROUPS_FETCHED). */
public final class CameraCallables implements Callable<Boolean> {
    public final int selector;

    public CameraCallables(int selector) {
        this.selector = selector;
    }

    @Override
    public Boolean call() {
        return UpdateFlags.getBoolean(false, "OLD_GROUPS_FETCHED");
    }
}
