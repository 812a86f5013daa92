package unnamed;

import android.content.Context;
import android.view.View;

import com.opentok.android.Stream;
import com.opentok.android.SubscriberKit;

/** Another party's stream in the group call screen, with the view shown while their video is off (null: none). */
public class ParticipantSubscriber extends SubscriberKit {
    private View pausedView;

    public ParticipantSubscriber(Context context, Stream stream) {
        super(context, stream);
    }

    public View getPausedView() {
        return pausedView;
    }

    public void setPausedView(View pausedView) {
        this.pausedView = pausedView;
    }
}
