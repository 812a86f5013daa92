package com.sysabex.bip.carrydata.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.sysabex.data.sms.dboperations.BlockedSms;
import com.sysabex.data.sms.dboperations.BlockedSmsDaoImpl;

import java.util.List;
import java.util.concurrent.Callable;

import o.RoomQueryCallable;

/** The blocked_sms rows a query selects, typed for a Flowable of the list (selector 17: the one query it runs). */
public final class BlockedSmsQueryCallable implements Callable<List<BlockedSms>> {
    private final BlockedSmsDaoImpl dao;
    private final SupportSQLiteQuery query;

    public BlockedSmsQueryCallable(BlockedSmsDaoImpl dao, SupportSQLiteQuery query, int selector) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<BlockedSms> call() {
        return RoomQueryCallable.blockedSmsRows(dao.db, query);
    }
}
