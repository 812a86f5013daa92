package shared;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

/** The null checks (NullChecks, Kotlin's Intrinsics) under the name some files import. */
public class Checks extends NullChecks {

    protected Checks() {
    }
}
