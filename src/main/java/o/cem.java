package o;

import io.reactivex.ObservableSource;

/** RxJava 2's ObservableTransformer under its obfuscated name: ǃ is apply. */
public interface cem<Upstream, Downstream> {

    ObservableSource<Downstream> ǃ(cek<Upstream> upstream);
}
