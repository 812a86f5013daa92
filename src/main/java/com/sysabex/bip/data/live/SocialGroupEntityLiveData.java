/*
 * Keeps one social group row, picked by its JID, flowing to an observer as a
 * SocialGroupData.Entity for as long as the owner's lifecycle allows. The overrides give
 * DBEntityLiveData its loader id, a query loader for that one row, and the conversion from cursor
 * to entity.
 */
package com.sysabex.bip.data.live;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.BipApplication;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import shared.DataLoader;
import shared.DataObserver;
import shared.LifecycleSource;
import shared.ModelStoreSource;
import shared.QueryLoader;
import shared.SocialGroupData;
import shared.SocialGroupsContract;

public final class SocialGroupEntityLiveData<T extends LifecycleSource & ModelStoreSource> extends DBEntityLiveData {

    private final String groupJid;

    public SocialGroupEntityLiveData(T owner, String groupJid, DataObserver<SocialGroupData.Entity> observer) {
        super(owner);
        NullChecks.checkNotNullParameter(owner, "owner");
        NullChecks.checkNotNullParameter((Object) groupJid, "groupJid");
        NullChecks.checkNotNullParameter(observer, "observer");
        // createLoader reads groupJid, so the field is set before start() is called.
        this.groupJid = groupJid;

        // Registering the observer against owner ties delivery to the owner's lifecycle.
        getLiveData().observe(owner, observer);
        start();
    }

    @Override
    protected final int getLoaderId() {
        return 10005;
    }

    @Override
    protected final DataLoader<Cursor> createLoader() {
        // Looks up a single social group row by its JID
        String selection = "social_group_jid = ? " + "" + " LIMIT 1";
        String[] selectionArgs = {groupJid};
        Context context = BipApplication.getAppContext();
        // A null projection asks for every column, and a null sort order leaves row order to the
        // provider. The application context is passed, not the owner.
        QueryLoader loader = new QueryLoader(context, SocialGroupsContract.Groups.CONTENT_URI, null, selection, selectionArgs, null);
        NullChecks.checkNotNullExpressionValue(loader, "SocialGroupsContract.get…           null\n        )");
        return loader;
    }

    @Override
    public final Object convertCursor(Cursor cursor) {
        return SocialGroupsContract.fromCursor(cursor);
    }
}
