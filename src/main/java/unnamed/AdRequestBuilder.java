package unnamed;

import android.os.Bundle;

import zen.FillStrategy;

/** Builds an AdRequest2: one ad, filled in full, for no place, unless set. */
public final class AdRequestBuilder {
    final String placementId;
    public Object owner;
    public FillStrategy strategy = FillStrategy.FILL_ALL;
    public int count = 1;
    public String slot;
    public Bundle extras;

    AdRequestBuilder(String placementId) {
        this.placementId = placementId;
    }

    public AdRequest2 build() {
        return new AdRequest2(this);
    }
}
