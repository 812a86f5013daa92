package androidx.work.impl.utils;

import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.core.analytics.impl.mixpanel.mapper.ChatTypeMapper;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.discover.view.ServiceListActivity;
import com.sysabex.bip.discover.view.ServiceListFragment;
import com.sysabex.bip.ui.conference.ConferenceInfoFragment;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.ServiceEntity;
import com.sysabex.data.entities.DeliveryStateUpdate;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's background steps under an obfuscated name: the host and the step number tell which. 29: the participants of
 * the conference a ConferenceInfoFragment shows, as contacts (a participant the user has no contact for by jid alone).
 * 13: the services a ServiceListFragment lists (its screen's intent list), as the discover database holds them now;
 * services it does not hold are left out. 19: a sent message's delay, (pid, (ms from its stored date to the update's date,
 * its chat type, its message type)), for the pending-message count; a row not on the device has no delay (0).
 */
public final class a_2 implements Callable<Object> {
    private final Object host;
    private final int step;

    public a_2(Object host, int step) {
        this.host = host;
        this.step = step;
    }

    @Override
    public Object call() {
        if (step == 19) {
            return sendDelay((DeliveryStateUpdate) host);
        }
        if (step == 13) {
            return storedServices((ServiceListFragment) host);
        }
        if (step != 29) {
            throw new IllegalArgumentException("no background step " + step);
        }
        List<UserEntity> contacts = new ArrayList<>();
        for (Object jid : ((ConferenceInfoFragment) host).participants.keySet()) {
            UserEntity user = o.ContactRepository.findUser(AppContextHolder.getContext(), (String) jid, null);
            contacts.add(user != null ? user : new UserEntity((String) jid));
        }
        return contacts;
    }

    private static kotlin.Pair<String, kotlin.Triple<Long, String, String>> sendDelay(DeliveryStateUpdate update) {
        long delay = 0L;
        String chatType = "";
        String messageType = "";
        try (Cursor cursor = AppContextHolder.getContext().getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"date", "context", "message_type"}, "pid = ?", new String[]{update.getPid()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                delay = update.getDate() - cursor.getLong(0);
                chatType = new ChatTypeMapper().map(cursor.getInt(1));
                messageType = String.valueOf(cursor.getInt(2));
            }
        }
        return new kotlin.Pair<>(update.getPid(), new kotlin.Triple<>(delay, chatType, messageType));
    }

    @SuppressWarnings("unchecked")
    private static List<ServiceEntity> storedServices(ServiceListFragment fragment) {
        List<ServiceEntity> listed = (List<ServiceEntity>) fragment.requireActivity().getIntent()
                .getSerializableExtra(ServiceListActivity.SERVICE_LIST_TAG);
        List<ServiceEntity> stored = new ArrayList<>();
        if (listed == null) {
            return stored;
        }
        DiscoverDao dao = TimsRoomDatabase.getInstance(fragment.requireContext()).getDiscoverDao();
        for (ServiceEntity service : listed) {
            ServiceEntity row = dao.getServicesById(service.getId()).blockingGet();
            if (row != null) {
                stored.add(row);
            }
        }
        return stored;
    }
}
