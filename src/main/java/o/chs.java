package o;

import io.reactivex.subjects.Subject;

/** RxJava 2's Subject (as a value holder's stream) under its obfuscated name: observers get what the subject emits. */
public final class chs<T> extends cek<T> {
    private final Subject<T> subject;

    public chs(Subject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public void onNext(T value) {
        subject.onNext(value);
    }
}
