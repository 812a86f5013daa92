package o;

import java.util.LinkedHashSet;
import java.util.Set;

/** The generated dialogs' view binding runtime. */
public final class cqB {
    private cqB() {
    }

    /** One dialog's binding: the targets made while it is current are bound when its views exist. */
    public static final class if_ {
        /** The binding of the class being created. */
        public static if_ ɩ;

        public final Set<cnc> ı = new LinkedHashSet<>();

        /** Binds each target's views from the finder. */
        public void ι(cmZ views) {
            for (cnc target : ı) {
                target.ı(views);
            }
        }
    }
}
