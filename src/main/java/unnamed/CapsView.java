package unnamed;

import com.sysabex.entities.Caps.CapsEntity;

/** What the caps presenter tells the browser it is attached to: the caps list from the server, a failure, progress. */
public interface CapsView {
    void onCapsArrived(CapsEntity capsEntity);

    void onCapsError(Throwable e);

    void showProgress();

    void hideProgress();
}
