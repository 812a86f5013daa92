package unnamed;

import com.sysabex.bip.ui.search.SearchItem;

/** What a search row stands for when it is checked or acted on: whose it is, its key and its name. */
public class ItemInfo implements SearchItem {
    private final String jid;
    private final String uniqueId;
    private final String name;

    public ItemInfo(String jid, String uniqueId, String name) {
        this.jid = jid;
        this.uniqueId = uniqueId;
        this.name = name;
    }

    @Override
    public String getJid() {
        return jid;
    }

    @Override
    public String uniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }
}
