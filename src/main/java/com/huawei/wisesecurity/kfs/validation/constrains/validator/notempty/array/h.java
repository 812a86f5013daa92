package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import io.reactivex.Completable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** kotlinx-coroutines-rx2's rxCompletable under an obfuscated name: the block runs when the Completable is subscribed. */
public final class h {
    private h() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Completable J(CoroutineContext context, Function2 block) {
        return Completable.fromAction(() -> BuildersKt.runBlocking(context, block));
    }

    /** Kotlin's Char.uppercase(locale) under an obfuscated name: the character as upper-case text in the locale. */
    public static String N(char c, java.util.Locale locale) {
        return String.valueOf(c).toUpperCase(locale);
    }
}
