/*
 * A predicate for dropping queued ad requests: test is true for each request whose placementId
 * equals the one given here.
 */
package unnamed;

import java.util.function.Predicate;

/** Matches the queued requests of a placement. */
public class RemovePlacementRunnable implements Predicate<AdRequest2> {
    private final String placementId;

    public RemovePlacementRunnable(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public boolean test(AdRequest2 queued) {
        // equals is called on the held id, so a queued request with a null placementId just fails
        // to match.
        return placementId.equals(queued.placementId);
    }
}
