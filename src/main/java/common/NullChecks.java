package common;

/** The null checks under the name the made-up package imports use; see the stories one. */
public final class NullChecks extends com.sysabex.bip.stories.privacy.userlist.NullChecks {

    private NullChecks() {
    }
}
