package zen;

import java.util.ArrayList;
import java.util.List;

/** The feed's items, in order, and who listens to changes of single items. */
public class FeedModel extends ListenerHolder {
    public final List<CardContent> items = new ArrayList<>();
}
