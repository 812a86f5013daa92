package o

/** RxJava's CompletableSource under the obfuscated name some callers use. */
typealias t01 = io.reactivex.CompletableSource
