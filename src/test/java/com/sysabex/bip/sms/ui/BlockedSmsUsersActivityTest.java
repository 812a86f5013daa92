package com.sysabex.bip.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.helpers.InsertSmsNumberAction;
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl;
import com.sysabex.bip.sms.ui.activities.BlockedSmsUsersActivity;
import com.sysabex.data.sms.dboperations.BlockedSms;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;
import com.sysabex.data.sms.dboperations.SmsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The blocked-numbers screen lists blocked_sms and a row's Unblock button removes that number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BlockedSmsUsersActivityTest {

    /** The database is a static singleton: each test starts and leaves with a fresh one. */
    @Before
    @After
    public void freshDatabase() {
        if (SmsDatabase.instance != null) {
            SmsDatabase.instance.close();
            SmsDatabase.instance = null;
        }
    }

    @Test
    public void blockedNumbersAreListedAndUnblockRemovesThem() throws Exception {
        BlockedSmsDao dao = MessageRepositoryImpl.getBlockedSmsDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            for (String number : new String[]{"+905551112233", "+905554445566"}) {
                BlockedSms row = new BlockedSms();
                row.address = number;
                new InsertSmsNumberAction(row).invoke(dao);
            }
        }).get();

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BlockedSmsUsersActivity.class);
        BlockedSmsUsersActivity activity = Robolectric.buildActivity(BlockedSmsUsersActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_blocked_sms_contacts);
        View empty = activity.findViewById(R.id.blocked_sms_contacts_empty_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Blocked numbers", ((TextView) activity.findViewById(R.id.headerNavigationTitle)).getText().toString());
        assertEquals("+905551112233", alias(list, 0));
        assertEquals("+905554445566", alias(list, 1));
        assertEquals(View.GONE, empty.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unblock).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("+905554445566", alias(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unblock).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static String alias(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.txt_blocked_user_alias)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
