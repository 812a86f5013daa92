package shared;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.bipvideo.BipNotARMException;
import com.sysabex.bipvideo.BipVideoException;
import com.sysabex.bipvideo.compressor.VideoCompressBean;
import com.sysabex.bipvideo.impl.BipVideoJNI;
import com.sysabex.bipvideo.implExt.VideoEditedInfo;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.google.gson.Gson;

/**
 * Compresses an outgoing video (its edit info, a JSON text, names the original) with the app's video compressor
 * (BipVideoJNI) into the cache folder: started, then done with the compressed file; skipped where the compressor
 * cannot run on this device, an error status when it fails.
 */
public final class CompressTask implements ObservableOnSubscribe<VideoCompressBean> {

    private final String correlationId;
    private final String fileKey;

    public CompressTask(String correlationId, String fileKey) {
        this.correlationId = correlationId;
        this.fileKey = fileKey;
    }

    @Override
    public void subscribe(ObservableEmitter<VideoCompressBean> emitter) throws Exception {
        VideoEditedInfo info = new Gson().fromJson(fileKey, VideoEditedInfo.class);
        String source = info.originalPath;
        emitter.onNext(new VideoCompressBean(VideoCompressBean.Status.COMPRESS_STARTED, true, source, null));
        Context context = BipApplication.getAppContext();
        String target = new File(context.getCacheDir(), "compressed_" + correlationId + ".mp4").getPath();
        try {
            new BipVideoJNI().compress(context, source, target, null);
            emitter.onNext(new VideoCompressBean(VideoCompressBean.Status.COMPRESS_DONE, false, source, target));
        } catch (BipNotARMException e) {
            emitter.onNext(new VideoCompressBean(VideoCompressBean.Status.COMPRESS_SKIP, false, source, null));
        } catch (BipVideoException e) {
            emitter.onNext(new VideoCompressBean(VideoCompressBean.Status.COMPRESS_ERROR, false, source, null));
        }
        emitter.onComplete();
    }
}
