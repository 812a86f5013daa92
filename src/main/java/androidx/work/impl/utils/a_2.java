package androidx.work.impl.utils;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.ui.conference.ConferenceInfoFragment;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's background steps under an obfuscated name: the host and the step number tell which. 29: the participants of
 * the conference a ConferenceInfoFragment shows, as contacts (a participant the user has no contact for by jid alone).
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
}
