/*
 * Loads, fetches, caches and clears a contact's profile avatar through RxJava chains built on a
 * file service injected at construction. requestProfileAvatar and loadAvatarWithFallback each
 * build a chain on the io scheduler and subscribe with a result consumer bound to this operation
 * and a Callback. The public static methods take the operation or the Callback as explicit
 * arguments and report through its onStart, onComplete and onFailure. All methods share two static
 * counters that are updated modulo 128 on each call, and the parity of those sums chooses between
 * branches.
 */
package com.sysabex.bip.ui.avatar;

import android.annotation.SuppressLint;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.bip.fts.request.FileRequestBean;
import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableRetryWhen;

import io.reactivex.functions.Action;
import com.sysabex.bip.logger.AppLogger;
import o.AvatarErrorHandler;
import o.AvatarFlatMapper;
import o.AvatarPathCallable;
import o.AvatarResultConsumer;
import o.AvatarSubscribeHandler;
import o.AvatarSubscribeHandlerUpload;
import o.AvatarUtils;
import common.AvatarOperation;
import o.CharDecrypter;
import io.reactivex.functions.Consumer;
import o.FeedbackService;
import unnamed.ImageLoader;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import o.PreferenceStore;
import o.RequestContext;
import o.RetryHandler;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.UploadErrorConsumer;
import o.UploadResultConsumer;

public class ProfileAvatarOperation extends AvatarOperation {

    /**
     * Shared with stateIndex: each method adds a constant to one counter and stores the sum modulo
     * 128 in the other, so both stay in 0..127.
     */
    private static int stepCounter;
    private static int stateIndex;
    /**
     * Fixed key passed to CharDecrypter.decode and mixed into every character from index 4 onward
     * in decrypt.
     */
    private static long decryptionKey = 6852976093871346980L;

    // Decodes an obfuscated string constant.
    private static String decrypt(char[] encrypted) {
        int i = stepCounter + 109;
        stateIndex = i % 128;
        int parity = i % 2;
        char[] result = CharDecrypter.decode(decryptionKey, encrypted);
        int i2 = stepCounter + 27;
        stateIndex = i2 % 128;
        int parity2 = i2 % 2;
        int al = 4;

        // The first four decoded characters act as a rotating mask: character k, for k from 4, is
        // XORed with character k % 4 and with (k - 4) times the key, truncated to a char.
        while (al < result.length) {
            result[al] = (char) ((result[al] ^ result[al % 4]) ^ ((al - 4) * decryptionKey));

            al++;
        }
        // Only the characters after the four-character mask are returned.
        return new String(result, 4, result.length - 4);
    }
    /**
     * Filled by the application component in the constructor; createFileRequest reads it, so it
     * must not be used on an instance built another way.
     */
    @Inject
    public FeedbackService ftsService;

    static {
        // The counter starts at 1, so the first call to requestProfileAvatar computes 1 + 63 = 64
        // and sets stepCounter to 64.
        stateIndex = 1;
    }

    public ProfileAvatarOperation(String id) {
        super(id);
        // Injection runs right after the superclass has taken the id, so ftsService is set before
        // any chain can be built.
        BipApplication.getBipApplication().getApplicationComponent().inject(this);
    }

    @SuppressLint({"CheckResult"})
    public final void requestProfileAvatar(String url, Callback callback) {
        // The observable comes from the inherited fetchFile, called with the injected service and
        // the url.
        Observable<ResponseBeanWithStatus> fileRequestObservable = fetchFile(ftsService,
                url);
        // The SchedulerComposer is applied as a transformer, and its output is wrapped to get an
        // Observable back.
        Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                new SchedulerComposer(Schedulers.io()), "composer is null")).apply(fileRequestObservable));
        AvatarErrorHandler errorHandler = new AvatarErrorHandler(callback);
        Consumer onNext = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // doOnError passes a failure to the callback's error handler before it reaches the
        // subscriber, whose onError is Functions.ON_ERROR_MISSING.
        Observable withErrorHandler = composed.doOnError(errorHandler);
        AvatarSubscribeHandler subscribeHandler = new AvatarSubscribeHandler(callback);
        Action onDispose = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(subscribeHandler, "onSubscribe is null");
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        // The lifecycle wrapper hands each subscription to a handler built on the same callback;
        // disposal does nothing.
        new ObservableDoOnLifecycle<>(withErrorHandler, subscribeHandler, onDispose)
                .subscribe(new AvatarResultConsumer(this,
                        callback), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        int modulo = stateIndex + 63;
        stepCounter = modulo % 128;
        int parity = modulo % 2;
    }

@SuppressLint({"CheckResult"})
public final void loadAvatarWithFallback(Callback completion) {
    int i = stateIndex + 69;
    stepCounter = i % 128;
    int parity = i % 2;
    // Only the user's own jid reads the stored value; any other jid leaves it null for the
    // callable.
    int ownJidFlag = JidUtils.isOwnJid(this.jid) ? 92 : 9;
    String decryption = null;
    if (ownJidFlag != 9) {
        int i2 = stepCounter + 61;
        stateIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            decryption = PreferenceStore.getString(decrypt(new char[]{}).intern(), (String) null);
            int crash = 23 / 0;
        } else {
            decryption = PreferenceStore.getString(decrypt(new char[]{}).intern(), (String) null);
        }
    } else {
        int i2 = stateIndex + 13;
        stepCounter = i2 % 128;
        int parity2 = i2 % 2;
    }
    // The stored value, or null, is given to the callable, and its result is flat-mapped into the
    // avatar request with no concurrency limit and without delaying errors.
    Observable avatarObservable = Observable.fromCallable(new AvatarPathCallable(this,
            decryption))
            .flatMap(new AvatarFlatMapper(this), false,
                    Integer.MAX_VALUE, Observable.bufferSize());
    Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
            new SchedulerComposer(Schedulers.io()), "composer is null")).apply(avatarObservable));
    UploadErrorConsumer errorConsumer = new UploadErrorConsumer(completion);
    Consumer onNext = Functions.emptyConsumer();
    Action emptyAction = Functions.EMPTY_ACTION;
    Observable withErrorHandler = composed.doOnError(errorConsumer);
    AvatarSubscribeHandlerUpload subscribeHandler = new AvatarSubscribeHandlerUpload(completion);
    Action onDispose = Functions.EMPTY_ACTION;
    ObjectHelper.requireNonNull(subscribeHandler, "onSubscribe is null");
    ObjectHelper.requireNonNull(onDispose, "onDispose is null");
    // The lifecycle wrapper sits inside the retry, so every resubscription by retryWhen runs the
    // subscribe handler and every failed attempt runs the error consumer again.
    ObservableDoOnLifecycle lifecycleObservable = new ObservableDoOnLifecycle<>(withErrorHandler,
            subscribeHandler, onDispose);
    // The retry policy is created with two string arguments produced by decrypt.
    RetryHandler retryHandler = new RetryHandler(decrypt(new char[]{}).intern(),
            decrypt(new char[]{}).intern());
    ObjectHelper.requireNonNull(retryHandler, "handler is null");
    new ObservableRetryWhen<>(lifecycleObservable, retryHandler)
            .subscribe(new UploadResultConsumer(this,
                    completion), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

}

    /**
     * Both branches log at error level with the same arguments; the callback's failure notice
     * follows.
     */
    public static void onAvatarLoadError(Callback completion, Throwable throwable) {
        int i = stateIndex + 15;
        stepCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, decrypt(new char[]{}).intern(),
                    decrypt(new char[]{}).intern(),
                    throwable);
        } else {
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, decrypt(new char[]{}).intern(),
                    decrypt(new char[]{}).intern(),
                    throwable);
        }

        completion.onFailure();
    }

    /**
     * The callback is told the operation has started.
     */
    public static void notifyCompletion(Callback completion) {
        int i = stepCounter + 101;
        stateIndex = i % 128;
        if ((i % 2 == 0 ? 39 : 31) != 39) {
            completion.onStart();
        } else {
            completion.onStart();
            int length = ((Object[]) null).length;
        }
    }

    /**
     * For a jid that is not the user's own, the callback completes at once and nothing is stored.
     */
    public static void prepareAvatarUpload(ProfileAvatarOperation operation, Callback completion) {
        int i = stateIndex + 9;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            boolean ownJid = JidUtils.isOwnJid(operation.jid);
            int crash = 54 / 0;
            int flag = ownJid ? 46 : 21;
            if (flag == 21) {
                completion.onComplete();
                return;
            }
        } else if ((JidUtils.isOwnJid(operation.jid) ? 0 : 1) != 0) {
            completion.onComplete();
            return;
        }
        // For the user's own jid, the path from ImageLoader.getAvatarPath with false is saved in
        // the preference store before completion.
        PreferenceStore.putString(decrypt(new char[]{}).intern(), ImageLoader.getAvatarPath(operation.jid, false));
        int i2 = stepCounter + 103;
        stateIndex = i2 % 128;
        int parity = i2 % 2;
        completion.onComplete();
    }

    /**
     * The counter's parity picks the second argument to getAvatarPath: stepCounter 0 gives 103,
     * which is odd, so false is passed; stepCounter 1 gives 104, so true is passed.
     */
    public static String resolveAvatarPath(ProfileAvatarOperation avatarOperation, String avatarIdentifier) {
        int i = stepCounter + 103;
        stateIndex = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            return ImageLoader.getAvatarPath(avatarOperation.jid, false, avatarIdentifier);
        } else {
            return ImageLoader.getAvatarPath(avatarOperation.jid, true, avatarIdentifier);
        }
    }

    public static ObservableSource createFileRequest(ProfileAvatarOperation parentOperation, String userId) {
        // The bean gets null as its first argument and the user id as its second; its toString is
        // appended to the info log line.
        FileRequestBean requestBean = new FileRequestBean(null, userId);

        AppLogger.Companion.log(0, BIPLogSeverity.INFO, decrypt(new char[]{}).intern(),
                new StringBuilder().append(decrypt(new char[]{}).intern()).append(requestBean.toString()).toString
                (), null);

        // The request uses the current RequestContext and returns the service's observable without
        // subscribing to it.
        Observable<ResponseBeanWithStatus> responseObservable = parentOperation.ftsService.requestFile(RequestContext.get(), requestBean);
        int i = stepCounter + 83;
        stateIndex = i % 128;
        int parity = i % 2;
        return responseObservable;
    }

    /**
     * Parity picks the first logging argument: an odd sum logs with 1, an even one with 0; then
     * the callback gets onFailure.
     */
    public static void onAvatarUploadError(Callback completion, Throwable throwable) {
        int i = stateIndex + 41;
        stepCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            AppLogger.Companion.log(1, BIPLogSeverity.ERROR, decrypt(new char[]{}).intern(),
                    decrypt(new char[]{}).intern(),
                    throwable);
        } else {
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, decrypt(new char[]{}).intern(),
                    decrypt(new char[]{}).intern(),
                    throwable);
        }

        completion.onFailure();
    }

    /**
     * The callback's onStart runs before the counters are updated.
     */
    public static void notifyFinished(Callback completion) {
        int i = stateIndex + 29;
        stepCounter = i % 128;
        int parity = i % 2;
        completion.onStart();
        int i2 = stepCounter + 95;
        stateIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        ((ProfileAvatarOperation) null).hashCode();
    }

    /**
     * The cached avatar for the jid is removed before the stored value is checked.
     */
    public static void finishOperation(ProfileAvatarOperation operation, Callback completion) {
        int i = stepCounter + 83;
        stateIndex = i % 128;
        int i2 = i % 2;
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, decrypt(new char[]{}).intern(),
                decrypt(new char[]{}).intern(), null);
        AvatarUtils.removeAvatar(operation.jid);
        // Only when keepCachedPath is false (56 differs from 53) is the stored value reset to an
        // empty string; when it is true, the value is left unchanged.
        if ((!operation.keepCachedPath ? 56 : 53) != 53) {
            PreferenceStore.putString(decrypt(new char[]{}).intern(), "");
            int i3 = stepCounter + 61;
            stateIndex = i3 % 128;
            int parity = i3 % 2;
        }
        // Completion is reported after the removal and any reset.
        completion.onComplete();
    }

}
