package shared;

import io.reactivex.functions.Action;

import o.FileTransferPresenter;

/** A received file's download is stopped: it leaves the presenter's running transfers. */
public final class DisposeAction implements Action {

    private final FileTransferPresenter presenter;
    private final String packetId;

    public DisposeAction(FileTransferPresenter presenter, String packetId) {
        this.presenter = presenter;
        this.packetId = packetId;
    }

    @Override
    public void run() {
        presenter.pendingMap.remove(packetId);
    }
}
