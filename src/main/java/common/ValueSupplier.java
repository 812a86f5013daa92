package common;

import android.content.Context;

import com.sysabex.entities.Sql.MessageEntity;

import io.reactivex.functions.Function;

import o.ContentCounter;
import o.FileTransferPresenter;

/**
 * The value a stream ends with in place of its error (onErrorReturn), for a received file's failed download
 * (TaskManagerImp): the transfer leaves the presenter's running ones, the message's media is marked failed (8), and
 * the result carries the error.
 */
public class ValueSupplier<T> implements Function<Throwable, T> {

    private final FileTransferPresenter presenter;
    private final Context context;
    private final MessageEntity entity;

    public ValueSupplier(FileTransferPresenter presenter, Context context, MessageEntity entity) {
        this.presenter = presenter;
        this.context = context;
        this.entity = entity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T apply(Throwable error) throws Exception {
        presenter.pendingMap.remove(entity.getPacketId());
        ContentCounter.updateMediaState(context, entity.getPacketId(), 8);
        return (T) new FileTransferPresenter.UploadResult(-1, entity, error);
    }
}
