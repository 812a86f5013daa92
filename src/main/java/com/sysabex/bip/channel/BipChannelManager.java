/*
 * Singleton that keeps the app's stored channel list and channel message state in step with the
 * server through RxJava chains run on the io scheduler. loadSubscribedChannels requests the
 * subscribed channels and lets StoreChannelsConsumer hand each result to storeChannels.
 * storeChannels replaces the stored channels and writes an entry per channel.
 * scheduleChannelRefresh cancels any earlier refresh, then defers a fetch built from a
 * server-corrected timestamp and feeds its output to RefreshChannelsAction. The static helpers
 * take the manager as an explicit parameter so callback objects can reach its injected presenters.
 * Errors are routed to the log* methods' tagged error logging.
 */
package com.sysabex.bip.channel;

import android.annotation.SuppressLint;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.client.smack.SafeRestMessageSender;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.channel.request.GetChannelMessagesRequest;
import com.sysabex.entities.channel.request.GetSubscribedChannelsRequest;
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel;
import com.sysabex.entities.channel.response.SendMessageChannelResponse;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Action;
import com.sysabex.bip.logger.AppLogger;
import common.ChannelByteDecoder;
import o.ChannelChecks;
import common.ChannelPresenter;
import o.ChannelRepository;
import common.ChannelStore;
import common.ChannelStringDecoder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import common.DateHelper;
import io.reactivex.disposables.Disposable;
import common.FetchMessagesCallable;
import javax.inject.Inject;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import common.RefreshCallbacks;
import common.RefreshChannelsAction;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import common.ServerClock;
import common.StoreChannelsConsumer;
import common.SubscribeCallbacks;
import common.SubscribeErrorCallbacks;

public class BipChannelManager {
    private static int stateIndex = 1;
    private static int stateCounter;
    private static char[] decodeTable = new char[]{};
    private static long decodeKey = 2149261230323452472L;
    /**
     * Volatile so the unsynchronized first read in getInstance never sees a partly constructed
     * manager.
     */
    private static volatile BipChannelManager instance = null;
    /**
     * Lazy wrappers defer creating the presenters until first get(), which happens inside the
     * loaders rather than at injection.
     */
    @Inject
    public Lazy<ChannelPresenter> channelPresenter;
    @Inject
    public Lazy<MessagingPresenter> messagingPresenter;
    /**
     * Holds only refresh subscriptions; the subscribed-channel load is not added, so clearing this
     * never cancels it.
     */
    private CompositeDisposable subscriptions;

    /**
     * Injection runs here, so the application component must already exist and getAppContext must
     * return the BipApplication instance.
     */
    private BipChannelManager() {
        this.subscriptions = new CompositeDisposable();
        ((BipApplication) BipApplication.getAppContext()).getApplicationComponent().inject(this);
    }

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists, and the
     * second null check under the lock stops two threads from both constructing one.
     */
    public static BipChannelManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BipChannelManager.class) {
            if (instance == null) {
                instance = new BipChannelManager();
            }
        }
        return instance;
    }

    /**
     * The returned Disposable is discarded, hence the lint suppression; this load cannot be
     * cancelled from here.
     */
    @SuppressLint({"CheckResult"})
    public final void loadSubscribedChannels() {
        ChannelPresenter presenter = this.channelPresenter.get();
        GetSubscribedChannelsRequest request = ChannelStore.createSubscribedChannelsRequest();
        // The request is null-checked once with each of two messages before the repository service
        // sees it.
        NullChecks.checkNotNull(request, ChannelPresenter.decodeString('\0', 28, 319).intern());
        ChannelRepository repository = presenter.subscriptionRepository;
        NullChecks.checkNotNull(request,
                ChannelStringDecoder.decode('\0',
                new char[]{}, 0, new char[]{},
                new char[]{}).intern());
        Observable observable = repository.service.getSubscribedChannels(request);
        StoreChannelsConsumer onNext = new StoreChannelsConsumer(this);
        Consumer onError = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        // ObservableDoOnEach runs StoreChannelsConsumer on each emitted list before the subscriber
        // sees it, so storage is updated before SubscribeCallbacks runs; errors pass through
        // untouched to SubscribeErrorCallbacks.
        Observable storing = new ObservableDoOnEach(observable, onNext, onError, onComplete, onComplete);
        // The request and the storing step both run on the io pool, never on the caller's thread.
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        new ObservableSubscribeOn<>(storing, scheduler).subscribe(SubscribeCallbacks.INSTANCE, SubscribeErrorCallbacks.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stateIndex = (stateCounter + 95) % 128;
        if ((stateCounter + 95) % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    public final void scheduleChannelRefresh() {
        // clear disposes any refresh still running but keeps the container usable, so at most one
        // refresh subscription is live after this call.
        this.subscriptions.clear();
        // Local time is corrected by the server clock offset, e.g. a local 1,000,000 ms with
        // offset -2,000 gives 998,000.
        long timestamp = ServerClock.getInstance().offset + System.currentTimeMillis();
        // defer builds the fetch only at subscription time, so the work starts on the io thread
        // chosen below.
        Observable observable = Observable.defer(new FetchMessagesCallable(this, timestamp));
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Disposable disposable = new ObservableSubscribeOn<>(observable, scheduler).subscribe(new RefreshChannelsAction(this), RefreshCallbacks.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Kept so the next call to this method can cancel it.
        this.subscriptions.add(disposable);
        stateCounter = (stateIndex + 53) % 128;
        if ((stateIndex + 53) % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * The stored channels are cleared first, so the result mirrors the list exactly; an empty list
     * leaves no channels stored.
     */
    public static void storeChannels(BipChannelManager bipChannelManager, List list) {
        bipChannelManager.messagingPresenter.get().storage.channels().clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            stateIndex = (stateCounter + 71) % 128;
            int i = (stateCounter + 71) % 2;
            BipChannelInfoResponseModel bipChannelInfoResponseModel = (BipChannelInfoResponseModel) it.next();
            // The id is normalized before saving, so both the info record and the inserted entries
            // use the same normalized id.
            bipChannelInfoResponseModel.setId(ChannelChecks.normalizeId(bipChannelInfoResponseModel.getId()));
            ChannelStore.saveChannelInfo(BipApplication.getAppContext(), bipChannelInfoResponseModel);
            ChannelStore.insertMessage("", bipChannelInfoResponseModel.getId(), bipChannelInfoResponseModel.getTitle(), bipChannelInfoResponseModel.getId(), DateHelper.parseDate(bipChannelInfoResponseModel.getCreationDate()).longValue(), 64);
            if (ChannelStore.isPrivilegedRole(bipChannelInfoResponseModel.getRole())) {
                stateIndex = (stateCounter + 83) % 128;
                // Privileged roles get a second entry with the rule-set text, stamped one
                // millisecond after the channel's creation entry.
                ChannelStore.insertMessage("", bipChannelInfoResponseModel.getId(), BipApplication.getAppContext().getString(R.string.channel_rule_set), bipChannelInfoResponseModel.getId(), DateHelper.parseDate(bipChannelInfoResponseModel.getCreationDate()).longValue() + 1, 69);
            }
        }
    }

    /**
     * Logs at ERROR with a decoded tag and message and the throwable attached; which decoded
     * strings are used depends on stateIndex parity.
     */
    public static void logSubscribedChannelsError(Throwable th) {
        stateCounter = (stateIndex + 117) % 128;
        if ((stateIndex + 117) % 2 == 0) {
            String tag = decode('\u0e29', 17, 0).intern();
            String message = decode('\0', 17, 51).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th);
            return;
        }
        String tag = decode('\u0e29', 61, 0).intern();
        String message = decode('\0', 94, 17).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th);
    }

    /**
     * Saves the channel info, then updates the stored channel with str, in that order on both
     * branches.
     */
    public static void saveChannel(String str, BipChannelInfoResponseModel bipChannelInfoResponseModel) {
        stateIndex = (stateCounter + 15) % 128;
        if ((stateCounter + 15) % 2 == 0) {
            ChannelStore.saveChannelInfo(BipApplication.getAppContext(), bipChannelInfoResponseModel);
            ChannelStore.updateChannel(bipChannelInfoResponseModel, str);
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            ChannelStore.saveChannelInfo(BipApplication.getAppContext(), bipChannelInfoResponseModel);
            ChannelStore.updateChannel(bipChannelInfoResponseModel, str);
        }
        stateCounter = (stateIndex + 53) % 128;
        int i = (stateIndex + 53) % 2;
    }

    /**
     * Same logging pattern as the other error handlers; one branch passes an extra one-element
     * argument array and a different first argument.
     */
    public static void logRefreshError(Throwable th) {
        stateIndex = (stateCounter + 29) % 128;
        if ((stateCounter + 29) % 2 != 0) {
            String tag = decode('\u0e29', 17, 0).intern();
            String message = decode('\u661a', 11, 40).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th);
        } else {
            String tag = decode('\u0e29', 77, 1).intern();
            String message = decode('\u661a', 63, 43).intern();
            AppLogger.LogWriter.log(1, BIPLogSeverity.ERROR, tag, message, th, new Object[1]);
        }
    }

    /**
     * Builds a messages request from a decoded constant and time j, and returns the repository
     * observable unsubscribed; the caller's subscription triggers the network call.
     */
    public static ObservableSource fetchChannelMessages(BipChannelManager bipChannelManager, long j) {
        stateIndex = (stateCounter + 11) % 128;
        int i = (stateCounter + 11) % 2;
        ChannelPresenter presenter = bipChannelManager.channelPresenter.get();
        GetChannelMessagesRequest request = ChannelStore.createChannelMessagesRequest(decode('\u91ca', 3, 37).intern(), j);
        NullChecks.checkNotNull(request, ChannelPresenter.decodeString('\uf9b3', 25, 102).intern());
        ChannelRepository repository = presenter.messageRepository;
        NullChecks.checkNotNull(request,
                ChannelByteDecoder.decode(null,
                new byte[]{}, null, 127).intern());
        Observable<List<SendMessageChannelResponse>> messages = repository.service.getChannelMessages(request);
        stateCounter = (stateIndex + 47) % 128;
        if ((stateIndex + 47) % 2 != 0) {
            int zero = 56 / 0;
        }
        return messages;
    }

    public static void dispatchMessages(BipChannelManager bipChannelManager, List list) {
        stateCounter = (stateIndex + 119) % 128;
        // The sender is reached through the lazily created messaging presenter's connection each
        // time.
        SafeRestMessageSender sender = bipChannelManager.messagingPresenter.get().connection.safeRestSender;
        // The whole list is forwarded in one call, with false as the second argument.
        sender.updateViewCounts(list, false);
        stateIndex = (stateCounter + 3) % 128;
        if ((stateCounter + 3) % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Error handler with the same decoded-tag logging scheme as logSubscribedChannelsError.
     */
    public static void logMessagesError(Throwable th) {
        stateIndex = (stateCounter + 105) % 128;
        if ((stateCounter + 105) % 2 == 0) {
            String tag = decode('\u0e29', 0, 1).intern();
            String message = decode('\0', 83, 88).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th, new Object[1]);
            return;
        }
        String tag = decode('\u0e29', 17, 0).intern();
        String message = decode('\0', 20, 17).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th);
    }

    // Decodes an encoded string constant.
    private static String decode(char key, int length, int offset) {
        stateCounter = (stateIndex + 17) % 128;
        // The output length is fixed by length, so each call returns exactly that many characters.
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            stateIndex = (stateCounter + 25) % 128;
            if ((stateCounter + 25) % 2 == 0) {
                result[index] = (char) (int) ((decodeTable[offset >>> index] + (index - decodeKey)) % key);
                index += 42;
            } else {
                // Each character is the table entry at offset plus index, XORed with index times
                // decodeKey and with key, then truncated to 16 bits.
                result[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
                index++;
            }
            stateIndex = (stateCounter + 15) % 128;
        }
        return new String(result);
    }

    /**
     * Only updates stateCounter; stored channels, presenters and subscriptions are left unchanged.
     */
    public static void reset() {
        stateCounter = (stateIndex + 57) % 128;
        if (((stateIndex + 57) % 2 != 0 ? '2' : 'Z') != 'Z') {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }
}
