/*
 * A tap opens the welcome request's terms address through UrlOpener with the tapped view's
 * context. Nothing happens while there is no welcome request.
 */
package zen;

import android.view.View;

import unnamed.UrlOpener;
import com.yandex.zenkit.feed.ZenTopView;

/** The welcome's terms line opens the terms page. */
public class EulaClickListener implements View.OnClickListener {
    private final ZenTopView view;

    public EulaClickListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.welcomeRequest != null) UrlOpener.open(v.getContext(), view.welcomeRequest.eula, null);
    }
}
