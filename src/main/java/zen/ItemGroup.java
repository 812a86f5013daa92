package zen;

import java.util.ArrayList;
import java.util.List;

/** A section of an iceboarding page: a topic's title and its sources. */
public class ItemGroup {
    public String title;
    public final List<SourceItem> items = new ArrayList<>();
}
