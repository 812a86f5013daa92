package o

/** RxJava's Disposable under the obfuscated name some callers import. */
typealias wx1 = io.reactivex.disposables.Disposable
