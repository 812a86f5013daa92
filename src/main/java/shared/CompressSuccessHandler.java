/*
 * Receives each VideoCompressBean the compression stream emits (CompressTask sends started, then
 * done, skipped or error) and hands it to TaskManagerImp.handleCompressResult, with the ids, file
 * key and presenter fixed at construction.
 */
package shared;

import com.sysabex.bip.fts.TaskManagerImp;
import com.sysabex.bipvideo.compressor.VideoCompressBean;

import io.reactivex.functions.Consumer;

import o.FileTransferPresenter;

/** Each step of a video's compression goes to the task manager (a compressed video is then uploaded). */
public final class CompressSuccessHandler implements Consumer<VideoCompressBean> {

    private final TaskManagerImp taskManager;
    private final String correlationId;
    private final String groupJid;
    private final String fileKey;
    private final FileTransferPresenter presenter;

    public CompressSuccessHandler(TaskManagerImp taskManager, String correlationId, String groupJid, String fileKey,
            FileTransferPresenter presenter) {
        this.taskManager = taskManager;
        this.correlationId = correlationId;
        this.groupJid = groupJid;
        this.fileKey = fileKey;
        this.presenter = presenter;
    }

    /**
     * CompressTask reports a compressor failure as a COMPRESS_ERROR bean through onNext, so that
     * case arrives here as well, not through an error consumer.
     */
    @Override
    public void accept(VideoCompressBean bean) {
        TaskManagerImp.handleCompressResult(taskManager, correlationId, groupJid, fileKey, presenter, bean);
    }
}
