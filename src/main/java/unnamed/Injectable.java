package unnamed;

import org.androidannotations.api.view.HasViews;

/** Generated view code that binds its fields once its screen's content view is set. */
public interface Injectable {
    void onViewChanged(HasViews hasViews);
}
