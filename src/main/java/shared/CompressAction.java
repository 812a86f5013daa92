package shared;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.entities.Sql.MessageEntity;

import io.reactivex.functions.Consumer;

import o.ContentCounter;

/** Each step of a received file's download: the message's row shows the media as in transfer until the file is ready. */
public final class CompressAction implements Consumer<RequestFactory.Step> {

    private final int fileType;
    private final Context context;
    private final MessageEntity entity;
    private boolean marked;

    public CompressAction(int fileType, Context context, MessageEntity entity) {
        this.fileType = fileType;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void accept(RequestFactory.Step step) {
        if (!marked && !step.ready) {
            marked = true;
            ContentValues values = new ContentValues();
            values.put("media_state", com.sysabex.entities.sql.MessageMediaState.MS_WAIT.getValue());
            ContentCounter.update(context, entity.getPacketId(), values);
        }
    }
}
