package com.sysabex.bip.ui.avatar;

import android.annotation.SuppressLint;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.bip.fts.request.FileRequestBean;
import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableRetryWhen;

import io.reactivex.functions.Action;
import com.sysabex.bip.logger.AppLogger;
import o.AvatarCache;
import common.AvatarOperation;
import o.AvatarStorage;
import o.ChannelChecks;
import o.CompletionConsumer;
import o.FeedbackService;
import o.FtsUrls;
import unnamed.ImageLoader;
import javax.inject.Inject;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import o.PathCallable;
import o.PresenceMapper;
import o.ResponseConsumer;
import o.RetryCallback;
import o.RetryHandler;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.SessionFetch;
import o.StartAction;
import o.SubscribeAction;
import o.SubscribeHandler;
import o.SuccessConsumer;
import o.UploadMapper;

public class GroupAvatarOperation extends AvatarOperation {

    private static int charBase = 32;

    @Inject public FeedbackService ftsService;

    public GroupAvatarOperation(String groupId) {
        super(groupId);
        BipApplication.getBipApplication().getApplicationComponent().inject(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public final void uploadGroupAvatar(String file, final Callback callback) {
        Observable<ResponseBeanWithStatus> fileUpload = uploadFile(ftsService, file);
        Observable request = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(fileUpload));
        SuccessConsumer errorConsumer = new SuccessConsumer(callback);
        Observable withErrorHandling = request.doOnError(errorConsumer);
        SubscribeAction onSubscribe = new SubscribeAction(callback);
        Action onDispose = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        new ObservableDoOnLifecycle<>(withErrorHandling, onSubscribe, onDispose)
                .subscribe(
                        new ResponseConsumer(callback),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    @SuppressLint("CheckResult")
    @Override
    public final void loadGroupAvatar(final MessagingPresenter presenter, Callback callback) {
        Observable load = Observable.fromCallable(new PathCallable(this))
                .flatMap(new UploadMapper(this), false, Integer.MAX_VALUE, Observable.bufferSize())
                .flatMap(new PresenceMapper(this, presenter), false, Integer.MAX_VALUE, Observable.bufferSize());
        StartAction saveAction = new StartAction(this);
        Observable saved = load.doOnNext(saveAction);
        Observable op = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(saved));
        CompletionConsumer errorConsumer = new CompletionConsumer(callback);
        Observable withErrorHandling = op.doOnError(errorConsumer);
        SubscribeHandler onSubscribe = new SubscribeHandler(callback);
        Action onDispose = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        ObservableDoOnLifecycle lifecycle = new ObservableDoOnLifecycle<>(withErrorHandling, onSubscribe, onDispose);
        RetryHandler retryHandler = new RetryHandler(decode(20, new char[]{}, 9, false, 135).intern(), decode(25, new char[]{}, 8, true, 127).intern() + groupId);
        ObjectHelper.requireNonNull(retryHandler, "handler is null");
        new ObservableRetryWhen<>(lifecycle, retryHandler)
                .subscribe(
                        new RetryCallback(this, callback),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    public static void reportError(Callback callback, Throwable throwable) {
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, decode(20, new char[]{}, 9, false, 135).intern(), decode(3, new char[]{}, 1, true, 142).intern(), throwable);
        callback.onFailure();
    }

    public static void notifyCompletion(Callback callback) {
        callback.onComplete();
    }

    public static void notifyStart(Callback callback) {
        callback.onStart();
    }

    public static String getAvatarPath(GroupAvatarOperation groupAvatarOperation) {
        return ImageLoader.getPath(groupAvatarOperation.groupId);
    }

    public static ObservableSource createUploadRequest(GroupAvatarOperation groupAvatarOperation, String file) {
        FileRequestBean requestBean = new FileRequestBean(ChannelChecks.toChannelId(groupAvatarOperation.groupId), file);
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, decode(20, new char[]{}, 9, false, 135).intern(), decode(19, new char[]{}, 14, false, 118).intern() + requestBean.toString(), null);
        return groupAvatarOperation.ftsService.upload(FtsUrls.getUploadUrl(), requestBean);
    }

    public static ObservableSource createPresenceObservable(GroupAvatarOperation groupAvatarOperation, MessagingPresenter messagingPresenter) {
        return Observable.fromCallable(new SessionFetch(messagingPresenter.session, groupAvatarOperation.groupId));
    }

    public static void saveAvatar(GroupAvatarOperation groupAvatarOperation) {
        AvatarStorage.save(BipApplication.getAppContext(), groupAvatarOperation.groupId, ImageLoader.getPath(groupAvatarOperation.groupId, false));
    }

    public static void reportFailure(Callback callback, Throwable throwable) {
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, decode(20, new char[]{}, 9, false, 135).intern(), decode(20, new char[]{}, 13, false, 119).intern(), throwable);
        callback.onFailure();
    }

    public static void notifySuccess(Callback callback) {
        callback.onComplete();
    }

    public static void prepareAvatar(GroupAvatarOperation groupAvatarOperation, Callback callback) {
        AvatarCache.invalidate(groupAvatarOperation.groupId);
        try {
            String tag = decode(20, new char[]{'\uffe8', '\t', '\ufffe', '\u000b', '\ufffa', '\r', '\u0002', '\b', '\u0007', '\uffe0', '\u000b', '\b', '\u000e', '\t', '\uffda', '\u000f', '\ufffa', '\r', '\ufffa', '\u000b'}, 9, false, 135).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, decode(25, new char[]{}, 3, false, 118).intern() + groupAvatarOperation.groupId, null);
            callback.onStart();
        } catch (Exception e) {
            // any failure while logging or notifying is reported to the callback
            callback.onFailure();
        }
    }

    // Shifts every char, rotates the result left by the given amount and optionally reverses it.
    private static String decode(int length, char[] data, int rotation, boolean reverse, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[i] + offset);
            chars[i] -= charBase;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }
}
