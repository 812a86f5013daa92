package o;

/** RxJava's argument checks (ObjectUtils) under the name the list adapters and the media screen import. */
public final class RxPreconditions extends ObjectUtils {

    private RxPreconditions() {
    }
}
