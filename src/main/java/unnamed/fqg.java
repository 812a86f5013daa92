package unnamed;

/** RxJava 2's ObservableOnSubscribe under its obfuscated name: subscribe gets the emitter as fqf. */
public interface fqg<T> {
    void subscribe(fqf<T> emitter) throws Exception;
}
