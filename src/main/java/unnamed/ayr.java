package unnamed;

import com.sysabex.util.ParticlesContent;

/** Transaction ids of server requests: {@code ayr.a().b()} hands out a new id on each call. */
public final class ayr {

    private static final ayr INSTANCE = new ayr();

    private ayr() {
    }

    public static ayr a() {
        return INSTANCE;
    }

    public String b() {
        return ParticlesContent.generateTxnId();
    }
}
