package zen;

import android.content.Context;
import android.content.ContextWrapper;

/** A context that carries the ad provider a card's faces are inflated for. */
public class ProviderContext extends ContextWrapper {
    public final String provider;

    public ProviderContext(Context base, String provider) {
        super(base);
        this.provider = provider;
    }
}
