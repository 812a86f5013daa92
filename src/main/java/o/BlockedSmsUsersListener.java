package o;

import android.util.Log;

import androidx.room.RoomSQLiteQuery;

import com.sysabex.bip.sms.helpers.DeleteSmsNumberAction;
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl;
import com.sysabex.bip.sms.ui.adapters.BlockedSmsUsersAdapter;
import com.sysabex.data.sms.dboperations.BlockedSms;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The blocked-numbers screen as its list's listener: a row's unblock button removes that number's rows from
 * blocked_sms (off the main thread); the screen's list follows the table.
 */
public interface BlockedSmsUsersListener extends BlockedSmsUsersAdapter.UnblockListener {

    @Override
    default void onUnblock(String address) {
        BlockedSmsDao dao = MessageRepositoryImpl.getBlockedSmsDao();
        Completable.fromAction(() -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_sms WHERE address = ?", 1);
            query.bindString(1, address);
            try {
                for (BlockedSms row : RoomQueryCallable.blockedSmsRows(dao.database, query)) {
                    new DeleteSmsNumberAction(row).invoke(dao);
                }
            } finally {
                query.release();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, error -> Log.e("SmsDataHelper", "delete", error));
    }
}
