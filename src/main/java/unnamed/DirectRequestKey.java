/*
 * An immutable key for Direct ad loads: two keys are equal only when all five fields match, so it
 * can serve as a hash key.
 */
package unnamed;

import java.util.Objects;

/** What a Direct load asks for: the placement (ad block), the distribution id and three options. */
public final class DirectRequestKey {
    public final String placementId;
    public final String distrId;
    public final boolean anyImages;
    public final boolean onlyApps;
    public final boolean preloadImage;

    public DirectRequestKey(String placementId, String distrId, boolean anyImages, boolean onlyApps, boolean preloadImage) {
        this.placementId = placementId;
        this.distrId = distrId;
        this.anyImages = anyImages;
        this.onlyApps = onlyApps;
        this.preloadImage = preloadImage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DirectRequestKey)) return false;
        DirectRequestKey k = (DirectRequestKey) o;
        // placementId is compared with equals, so it must not be null here, while distrId may be
        // null on either side; hashCode uses the same five fields, so equal keys hash alike.
        return placementId.equals(k.placementId) && Objects.equals(distrId, k.distrId) && anyImages == k.anyImages
                && onlyApps == k.onlyApps && preloadImage == k.preloadImage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(placementId, distrId, anyImages, onlyApps, preloadImage);
    }
}
