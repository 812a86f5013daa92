package shared;

import android.content.Context;

import com.sysabex.entities.Sql.MessageEntity;

import io.reactivex.functions.Function;

import o.ContentCounter;
import o.FileTransferPresenter;

/**
 * A received file complete: the message's row names the file (the thumbnail, kind 2, as extra_a; the file as extra_b),
 * the transfer leaves the presenter's running ones, and the result carries the kind and the message.
 */
public final class ResultMapper implements Function<RequestFactory.Step, FileTransferPresenter.UploadResult> {

    private final FileTransferPresenter presenter;
    private final Context context;
    private final int fileType;
    private final MessageEntity entity;

    public ResultMapper(FileTransferPresenter presenter, Context context, int fileType, MessageEntity entity) {
        this.presenter = presenter;
        this.context = context;
        this.fileType = fileType;
        this.entity = entity;
    }

    @Override
    public FileTransferPresenter.UploadResult apply(RequestFactory.Step step) {
        if (fileType == 2) {
            entity.setExtraA(step.file.getPath());
        } else {
            entity.setExtraB(step.file.getPath());
        }
        ContentCounter.updateEntity(context, entity.getPacketId(), entity);
        presenter.pendingMap.remove(entity.getPacketId());
        return new FileTransferPresenter.UploadResult(fileType, entity, null);
    }
}
