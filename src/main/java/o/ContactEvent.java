package o;

import java.util.ArrayList;
import java.util.List;

/** Contacts changed (presence, avatar, block state ...): the jids whose rows show something new. */
public final class ContactEvent {
    public final ArrayList<String> jids;

    public ContactEvent(List<String> jids) {
        this.jids = new ArrayList<>(jids);
    }
}
