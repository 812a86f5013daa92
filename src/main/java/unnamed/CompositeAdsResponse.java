package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A feed row made of several items (the similar items row): the row, and each of its items as a card shows it. */
public class CompositeAdsResponse extends AdsResponse {
    public final List<AdsResponse> items = new ArrayList<>();

    public CompositeAdsResponse(Item item, String logo, List<zen.CardContent> contents) {
        super(item, logo);
        for (zen.CardContent content : contents) {
            items.add(AdsResponse.of(content));
        }
    }
}
