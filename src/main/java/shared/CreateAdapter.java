package shared;

import com.sysabex.bipvideo.compressor.VideoCompressBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** A compression task as a stream of its steps (Observable.create on each subscription). */
public final class CreateAdapter implements ObservableSource<VideoCompressBean> {

    private final CompressTask task;

    public CreateAdapter(CompressTask task) {
        this.task = task;
    }

    @Override
    public void subscribe(Observer<? super VideoCompressBean> observer) {
        Observable.create(task).subscribe(observer);
    }
}
