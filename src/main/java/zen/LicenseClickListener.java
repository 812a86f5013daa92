package zen;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import unnamed.UrlOpener;
import com.yandex.zenkit.feed.OnboardingView;

/** A tap on the onboarding's licence line opens the licence's (first) link. */
public class LicenseClickListener implements View.OnClickListener {
    private final OnboardingView view;

    public LicenseClickListener(OnboardingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CharSequence text = ((TextView) v).getText();
        if (!(text instanceof Spanned)) return;
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        if (links.length > 0) UrlOpener.open(view.getContext(), links[0].getURL(), null);
    }
}
