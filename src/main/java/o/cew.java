package o;

import io.reactivex.SingleSource;

/** RxJava 2's SingleTransformer under its obfuscated name: ǃ is apply. */
public interface cew<Upstream, Downstream> {

    SingleSource<Downstream> ǃ(cer<Upstream> upstream);
}
