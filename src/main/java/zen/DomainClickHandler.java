package zen;

import android.net.Uri;

import unnamed.DomainClickListener;
import unnamed.UrlOpener;
import com.yandex.zenkit.feed.ZenTopView;

/** A tap on a card's source opens the source's site (the host of the item's page). */
public class DomainClickHandler extends DomainClickListener {
    private final ZenTopView view;

    public DomainClickHandler(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onDomainClick(CardContent content) {
        if (content.link == null) return;
        Uri page = Uri.parse(content.link);
        UrlOpener.open(view.getContext(), page.getScheme() + "://" + page.getHost() + "/", null);
    }
}
