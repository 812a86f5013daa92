package zen;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import unnamed.UrlOpener;
import com.yandex.zenkit.feed.OnboardingView;

/** A tap on the onboarding's licence line opens the licence's (first) link; on a licence card, the card's page. */
public class LicenseClickListener implements View.OnClickListener {
    private final View view;
    private final CardContext feed;

    public LicenseClickListener(OnboardingView view) {
        this.view = view;
        this.feed = null;
    }

    /** A licence card: a tap opens the licence's page (the card's item link). */
    public LicenseClickListener(View card, CardContext feed) {
        this.view = card;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        if (feed != null) {
            feed.itemClickHandler.onClick(v);
            return;
        }
        CharSequence text = ((TextView) v).getText();
        if (!(text instanceof Spanned)) return;
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        if (links.length > 0) UrlOpener.open(view.getContext(), links[0].getURL(), null);
    }
}
