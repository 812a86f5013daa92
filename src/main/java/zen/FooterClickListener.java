package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.IceboardFooterCardView;

/** The source-picking row's button: the picks (by topic) are applied and the feed loads anew. */
public class FooterClickListener implements View.OnClickListener {
    private final IceboardFooterCardView footer;

    public FooterClickListener(IceboardFooterCardView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.cardContext == null || footer.content == null) return;
        footer.cardContext.applySources(footer.getSourcesSelection());
    }
}
