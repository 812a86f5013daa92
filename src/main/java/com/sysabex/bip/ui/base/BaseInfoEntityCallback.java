/*
 * Observes stored BaseInfoEntity changes and forwards them to BaseInfoActivity.setBaseInfo.
 */
package com.sysabex.bip.ui.base;

import androidx.lifecycle.Observer;

import com.sysabex.entities.Sql.BaseInfoEntity;

/** Case 0: the group's stored entity goes to the screen. */
public final class BaseInfoEntityCallback implements Observer<BaseInfoEntity> {
    private final BaseInfoActivity activity;
    private final int id;

    public BaseInfoEntityCallback(BaseInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onChanged(BaseInfoEntity entity) {
        // Only the id-0 callback acts, and null values are dropped, so the screen never receives a
        // missing entity.
        if (id == 0 && entity != null) {
            activity.setBaseInfo(entity);
        }
    }
}
