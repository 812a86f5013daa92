package unnamed;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import zen.FillStrategy;

/** A place's request for ads of a placement: how many, how to fill, and the loader's extras. */
public final class AdRequest2 {
    public final String placementId;
    /** The place the ads are for (null: load for the placement only); held weakly. */
    public final WeakReference<Object> owner;
    public final FillStrategy strategy;
    public final int count;
    /** The place's kind; ads of a placement serve any kind. */
    public final String slot;
    public final Bundle extras;

    AdRequest2(AdRequestBuilder builder) {
        placementId = builder.placementId;
        owner = builder.owner == null ? null : new WeakReference<>(builder.owner);
        strategy = builder.strategy;
        count = builder.count;
        slot = builder.slot;
        extras = builder.extras;
    }

    public static AdRequestBuilder builder(String placementId) {
        return new AdRequestBuilder(placementId);
    }

    /** The same place asking the same placement in the same way. */
    public boolean isSameAs(AdRequest2 other) {
        Object place = owner == null ? null : owner.get();
        Object otherPlace = other.owner == null ? null : other.owner.get();
        return placementId.equals(other.placementId) && place == otherPlace && strategy == other.strategy;
    }
}
