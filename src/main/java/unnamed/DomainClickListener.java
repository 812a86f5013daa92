package unnamed;

import android.view.View;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** A tap on the video's source (logo or domain) opens the video's page; for a feed card, its source was tapped. */
public class DomainClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public DomainClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    /** For the feed's own listeners of taps on a card's source (they take onDomainClick). */
    protected DomainClickListener() {
        this.activity = null;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) VideoActivity.openUrl(activity, VideoActivity.getUrl(activity));
    }

    /** A card's source was tapped. */
    public void onDomainClick(zen.CardContent content) {
    }
}
