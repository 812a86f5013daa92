package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter$1;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.uimodules.BipHomeMultiChoiceModeListener;
import com.sysabex.bip.ui.emergency.ui.EmergencyActivity;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.entities.Sql.ServiceEntity;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;
import com.sysabex.biputil.view.ViewVisibility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import o.ActivityCallbacks;
import unnamed.Analytics;
import o.ApiClient;
import o.AppDataHolder;
import org.greenrobot.eventbus.EventBus;
import o.AppSchedulers;
import o.BackupClearErrorConsumer;
import o.BackupClearedConsumer;
import unnamed.BackupPresenter;
import o.BroadcastMuteResultMapper;
import o.BroadcastUnmuteResultMapper;
import o.ChatActions;
import common.ChatCallback;
import o.ChatHistoryHelper;
import o.ChatRecord;
import o.Checks;
import o.ClearAfterBackupMapper;
import o.ClearChatCallable;
import o.ClearChatResultConsumer;
import o.ClearHistoryCallable;
import o.ContactHelper;
import o.ContextTaskCallback;
import o.ContextTaskRunner;
import o.ConversationCounters;
import o.ConversationEvent;
import o.ConversationEventListener;
import common.ConversationObserver;
import common.ConversationPresenter;
import o.ConversationSettingCallable;
import o.ConversationSettings;
import common.ConversationsContract;
import o.ConversationsView;
import o.DataChangedEvent;
import o.DeleteConfirmListener;
import o.DeleteConversationMapper;
import o.DeleteErrorConsumer;
import o.DialogBuilder;
import common.DialogFactory;
import io.reactivex.disposables.CompositeDisposable;
import o.EmptyPublisher;
import o.EmptyStateHelper;
import o.EventTracker;
import o.ExitGroupClickListener;
import o.FlowStream;
import o.GroupMuteResultMapper;
import o.GroupUnmuteResultMapper;
import o.IconSpans;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import o.LeaveGroupCallable;
import common.Logger;
import o.MappedStream;
import common.MessagingModel;
import o.MultiPartyCacheManager;
import o.MuteMapper;
import o.MuteServiceCallable;
import o.MuteSettings;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import o.SchedulerComposer;
import o.PermissionHelper;
import o.PinErrorConsumer;
import o.PinResultConsumer;
import common.RefreshEvent;
import o.RefreshRowsRunnable;
import o.ScheduledSource;
import o.ScrollEventConsumer;
import o.ScrollEvents;
import o.SelectionEvent;
import o.SelectionListener;
import o.ServiceActions;
import o.ServiceLookup;
import io.reactivex.functions.Action;
import o.SingleComposer;
import io.reactivex.Single;
import common.SnackbarMessage;
import common.SnackbarQueue;
import o.SnackbarType;
import o.StreamPublisher;
import org.greenrobot.eventbus.Subscribe;
import o.TargetFragmentCallback;
import io.reactivex.Scheduler;
import unnamed.TesPresenter;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import o.UnmuteMapper;
import o.UnmuteServiceCallable;
import o.UserMuteResultMapper;
import o.UserUnmuteResultMapper;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;

/**
 * One instance is handed to several collaborators under different interfaces: onActivityCreated
 * passes it twice to the adapter and once to the presenter, and registers it with the multi-party
 * cache manager and with EventBus. The ConversationsView methods below are the menu, toast and
 * loading callbacks, and SelectionListener gives it the adapter's selection changes.
 */
public abstract class ConversationsFragment extends BipFragment implements ConversationsView,
        SelectionListener, RecentsFragment.Listener, ConversationEventListener, ChatCallback, MultiPartyCacheManager.Listener, RecentsFragment.Observer {
    /**
     * Two counters shared by every instance, since they are static. Many methods add a constant to
     * one, store the sum modulo 128 in the other and branch on the sum's parity. Both start
     * non-negative and the stores in this class are remainders of non-negative sums, so they stay
     * in 0..127; for example stateCounter 120 plus 11 gives 131, and 131 % 128 stores 3 in
     * stateIndex.
     */
    static int stateCounter = 0;
    static int stateIndex = 1;
    /**
     * Key mixed into each decoded character by decodeString, together with the call's own key and
     * the character's index; nothing else in this class reads it.
     */
    private static long cipherSeed = -3486808485537247456L;
    /**
     * Character table that decodeString reads from each call's offset; the static initializer
     * fills it once when the class loads.
     */
    private static char[] cipherTable;

    static {
        // The literal's bytes are taken as ISO-8859-1, so each character becomes one byte, then
        // the ByteBuffer's char view (big-endian by default) reads them two at a time as chars and
        // copies 715 of them into the table. A failure here goes out through rethrow unwrapped, so
        // the class fails to initialise instead of running with an unset table.
        try {
            char[] chars = new char[715];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 715);
            cipherTable = chars;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Inject
    public AppDataHolder appDataHolder;
    /**
     * Read by clearChatWithBackup only, and only when the backup setting for this page is enabled;
     * Dagger's Lazy builds the presenter on the first get() and returns that same object
     * afterwards.
     */
    @Inject
    public Lazy<BackupPresenter> backupPresenter;
    /**
     * Read through lazyPresenterProvider by the service mute, unmute and unfollow paths.
     */
    @Inject
    public Lazy<TesPresenter> lazyTesPresenter;
    /**
     * Provides the groups, channels and one-to-one streams used by muteChat, unmuteChat,
     * handleItemAction and leaveGroupNow.
     */
    @Inject
    public Lazy<MessagingModel> messagingPresenter;
    /**
     * Gets this fragment as a listener in onActivityCreated and loses it in onDestroyView, so its
     * notifications arrive while a view exists.
     */
    @Inject
    public MultiPartyCacheManager multiPartyCacheManager;
    /**
     * Presenter created in onActivityCreated with the adapter, the activity and the filter type;
     * load() runs once there and again on each RefreshEvent.
     */
    ConversationPresenter dataLoader;
    /**
     * Empty-state view found in onCreateView; showEmptyView toggles it against the list, and
     * applyTheme recolours its two text views when it is set.
     */
    View emptyView;
    /**
     * Created lazily by getProgressDialog with the activity current at that first call and reused
     * afterwards; it holds a PermissionHelper, the same object getPermissionHelper returns and the
     * adapter receives.
     */
    private PermissionHelper progressDialog;
    /**
     * Assigned in onActivityCreated and null before that, which is why onResume, onPause and
     * onDestroy check it; the menu and event methods expect it to be set.
     */
    public MultiselectConversationRecyclerAdapter adapter;
    /**
     * List found in onCreateView. Its layout manager has to stay a LinearLayoutManager, because
     * refreshVisibleRows and onEvent(SelectionEvent) cast it to read the visible range.
     */
    RecyclerView recyclerView;
    /**
     * Host activity as ActivityCallbacks, set in onAttach; it stays null when the host does not
     * implement that interface, because the cast failure is only logged.
     */
    ActivityCallbacks hostListener;
    /**
     * Action mode callback, created in onActivityCreated only if missing, so a re-created view
     * reuses it. startMultiChoiceMode hands it to the activity, and the menu methods reach the
     * menu through its actionMode. Those methods check the listener for null but read actionMode
     * directly, so they expect selection mode to have been started.
     */
    private BipHomeMultiChoiceModeListener multiChoiceListener;
    /**
     * Last pin-limit toast; handlePinResult reads its view so the message is not shown again while
     * it is still on screen.
     */
    private DialogFactory toast = null;
    /**
     * Provider that reads lazyTesPresenter when get() is called rather than when the constructor
     * runs, because that field is injected later, in onViewCreated.
     */
    Lazy<TesPresenter> lazyPresenterProvider;
    /**
     * Registered in onActivityCreated for the conversations content URI; unregistered in
     * onDestroyView and again in onDetach.
     */
    private ContentObserver conversationObserver;
    /**
     * One observer shared by every pipeline started through bindResult and subscribeCallable, so
     * they share its completion and error handling.
     */
    private ConversationObserver<Object> resultSubscriber;

    /**
     * new Handler() with no Looper argument binds to the constructing thread's Looper, and the
     * content observer's callbacks are posted there. The fragment therefore has to be constructed
     * on a thread that has a Looper, as the main thread does.
     */
    public ConversationsFragment() {
        lazyPresenterProvider = () -> lazyTesPresenter.get();
        conversationObserver = new ConversationsFragment$1(this, new Handler());
        resultSubscriber = new ResultObserver(this);
    }

    /**
     * Receives the outcome of the background chat operations: closes the selection mode when they
     * complete and shows a snackbar when they fail.
     */
    private static final class ResultObserver extends ConversationObserver<Object> {
        /**
         * State of this nested class, kept apart from the fragment's own. decodeBytes and
         * decodeChars pick which input decodeObserverString reads, and cipherShift is subtracted
         * from each character looked up in the table.
         */
        private static int observerCounter = 0;
        private static int observerIndex = 1;
        private static boolean decodeChars = true;
        private static char[] cipherTable = {};
        private static boolean decodeBytes = true;
        private static int cipherShift = 139;
        /**
         * Fragment whose selection mode is ended on completion and whose activity shows the error
         * snackbar; the observer keeps a strong reference to it for as long as a pipeline holds
         * the observer.
         */
        private final ConversationsFragment fragment;

        ResultObserver(ConversationsFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A bound pipeline finished without error: through finishMultiChoice and
         * dismissMultiChoice, the action mode ends, the adapter's selection is cleared and the
         * progress indicator is hidden.
         */
        @Override
        public final void onComplete() {
            int i = observerCounter + 35;
            observerIndex = i % 128;
            if (i % 2 == 0) {}
            try {
                ConversationsFragment.finishMultiChoice(fragment);
            } catch (Exception e) {
                throw e;
            }
            int i1 = observerIndex + 99;
            observerCounter = i1 % 128;
            if (i1 % 2 != 0) {}
        }

        /**
         * Logs the failure and drops queued snackbars so an older message does not show first.
         * Then it queues one snackbar, but only while the fragment has an activity; a detached
         * fragment gets the log and the cleared queue and no message.
         */
        @Override
        public final void onError(Throwable error) {
            int i = observerIndex + 59;
            observerCounter = i % 128;
            if (i % 2 != 0) {}
            Logger.error(decodeObserverString(null,
                    new byte[]{}, null, 127).intern(),
                    decodeObserverString(null,
                    new byte[]{}, null, 127).intern(), error);
            SnackbarQueue.getInstance().clear();
            FragmentActivity activity = fragment.getActivity();
            switch (activity != null ? 1 : 0) {
                case 1:
                    {
                        int i1 = observerCounter + 67;
                        observerIndex = i1 % 128;
                        if (i1 % 2 == 0) {}
                        // The text is read from the application context, while the snackbar itself
                        // is bound to the activity read above.
                        Context context = BipApplication.getAppContext();
                        String message;
                        // Picks the message by failure type: a Smack ConnectionException gives the
                        // connectivity text, and any other throwable gives the generic error. For
                        // example SmackException.NoResponseException, a sibling subclass, still
                        // gets errorGeneric.
                        switch (error instanceof SmackException.ConnectionException ? 71 : 11) {
                            case 71:
                                {
                                    int i2 = observerCounter + 113;
                                    observerIndex = i2 % 128;
                                    if (i2 % 2 == 0) {}
                                    message = context.getString(R.string.internet_connectivity);
                                    break;
                                }
                            default:
                                message = context.getString(R.string.errorGeneric);
                                break;
                        }
                        SnackbarType type = SnackbarType.DEFAULT;
                        SnackbarMessage snackbar = new SnackbarMessage(activity, message, type);
                        SnackbarQueue queue = SnackbarQueue.getInstance();
                        // The snackbar goes straight onto the queue's pending list, and showNext
                        // is asked to display the head. After the clear above it is at the head,
                        // provided nothing else was queued in between.
                        queue.pending.add(snackbar);
                        queue.showNext();
                        int i2 = observerIndex + 47;
                        observerCounter = i2 % 128;
                        if (i2 % 2 != 0) {}
                        break;
                    }
                default:
                    break;
            }
        }

        // Decodes an obfuscated string from this observer's own cipher table.
        private static String decodeObserverString(int[] ints, byte[] bytes, char[] chars, int offset) {
            int i1 = 0;
            char[] table = cipherTable;
            int shift = cipherShift;
            // The static flags choose the input. With decodeBytes set, the byte array is read;
            // otherwise decodeChars selects the char array, and if that is also unset the int
            // array is read. One input is read per call.
            if (decodeBytes) {
                int i3 = observerIndex + 23;
                observerCounter = i3 % 128;
                if (i3 % 2 != 0) {}
                int length = bytes.length;
                char[] result = new char[length];
                while (true) {
                    switch (i1 < length ? 89 : 7) {
                        case 89:
                            {
                                int i4 = observerIndex + 55;
                                observerCounter = i4 % 128;
                                if (i4 % 2 != 0) {}
                                // Reads the input back to front: output position i takes input
                                // element length-1-i, adds offset to it to form a table index, and
                                // subtracts the shift from the table entry. For a three-element
                                // input, result[0] comes from bytes[2] and result[2] from
                                // bytes[0].
                                result[i1] = (char) (table[bytes[length - 1 - i1] + offset] - shift);
                                i1++;
                                continue;
                            }
                        default:
                            return new String(result);
                    }
                }
            }
            String decoded;
            if (decodeChars) {
                int length = chars.length;
                char[] result = new char[length];
                int i3 = 0;
                while (i3 < length) {
                    int i4 = observerIndex + 69;
                    observerCounter = i4 % 128;
                    switch (i4 % 2 != 0 ? 0 : 1) {
                        case 1:
                            // Same back-to-front order as the byte path, but offset is subtracted
                            // from the element before it indexes the table.
                            result[i3] = (char) (table[chars[length - 1 - i3] - offset] - shift);
                            i3++;
                            continue;
                        default:
                            result[i3] = (char) (table[chars[length / 1 / i3] % offset] >>> shift);
                            i3 += 114;
                            continue;
                    }
                }
                decoded = new String(result);
            } else {
                int length = ints.length;
                char[] result = new char[length];
                for (; i1 < length; i1++) {
                    int i3 = observerIndex + 41;
                    observerCounter = i3 % 128;
                    if (i3 % 2 != 0) {}
                    // The int input works like the char input: reversed order, offset subtracted
                    // before the table lookup, shift subtracted after it.
                    result[i1] = (char) (table[ints[length - 1 - i1] - offset] - shift);
                }
                decoded = new String(result);
            }
            return decoded;
        }
    }

    /**
     * Static read of the adapter field for access$2900; it returns the field as it stands, which
     * is null before onActivityCreated.
     */
    static MultiselectConversationRecyclerAdapter getAdapter(ConversationsFragment fragment) {
        int i;
        try {
            i = stateCounter;
        } catch (Exception e) {
            throw e;
        }
        int i1 = i + 11;
        int i2 = i1 % 128;
        try {
            stateIndex = i2;
        } catch (Exception e) {
            throw e;
        }
        MultiselectConversationRecyclerAdapter result;
        switch (i1 % 2 == 0 ? 42 : 55) {
            case 42:
                result = fragment.adapter;
                try {
                    int i3 = 6 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                result = fragment.adapter;
                break;
        }
        return result;
    }

    /**
     * Entry used by ResultObserver.onComplete and access$3100 to reach dismissMultiChoice; any
     * throwable from it is passed on unchanged through rethrow.
     */
    static void finishMultiChoice(ConversationsFragment fragment) {
        try {
            int i;
            Exception e;
            try {
                i = stateIndex;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 121;
            int i2 = i1 % 128;
            try {
                stateCounter = i2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i1 % 2 != 0 ? 42 : 73) {
                case 42:
                    fragment.dismissMultiChoice();
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    try {
                        fragment.dismissMultiChoice();
                        break;
                    } catch (Exception e1) {
                        throw e1;
                    }
            }
            int i3 = stateCounter + 43;
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {}
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static read of the presenter for access$3200; null until onActivityCreated assigns it.
     */
    static ConversationPresenter getDataLoader(ConversationsFragment fragment) {
        int i;
        try {
            int i1 = stateIndex + 81;
            stateCounter = i1 % 128;
            i = i1 % 2 != 0 ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        ConversationPresenter presenter;
        switch (i) {
            case 1:
                presenter = fragment.dataLoader;
                break;
            default:
                presenter = fragment.dataLoader;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        try {
            int i1 = stateIndex + 11;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
            return presenter;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Static read of the host callbacks for access$3300; null when onAttach's cast failed.
     */
    static ActivityCallbacks getHostListener(ConversationsFragment fragment) {
        int i = stateIndex + 81;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        ActivityCallbacks listener = fragment.hostListener;
        int i1 = stateIndex + 31;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
        return listener;
    }

    /**
     * Keeps the host as ActivityCallbacks once the base class has attached. A host that does not
     * implement the interface raises a ClassCastException, which is caught and logged with Log.e.
     * Attaching still succeeds, and hostListener keeps its previous value, which is null on a
     * first attach.
     */
    @Override
    public void onAttach(Context context) {
        int i = stateIndex + 35;
        stateCounter = i % 128;
        ClassCastException castException;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                super.onAttach(context);
                try {
                    hostListener = (ActivityCallbacks) context;
                    return;
                } catch (ClassCastException e1) {
                    castException = e1;
                    break;
                }
            default:
                super.onAttach(context);
                try {
                    hostListener = (ActivityCallbacks) context;
                } catch (ClassCastException e1) {
                    castException = e1;
                    break;
                }
                try {
                    try {
                        int i1 = 7 / 0;
                        return;
                    } catch (ClassCastException e1) {
                        castException = e1;
                        break;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
        }
        Log.e(decodeString(21, '\0', 0).intern(), decodeString(67, '\ub724', 21).intern(), castException);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int i = stateIndex + 37;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 1 : 0) {
            case 0:
                super.onViewCreated(view, savedInstanceState);
                ((BipApplication) getActivity().getApplicationContext()).getComponent().inject(this);
                break;
            default:
                super.onViewCreated(view, savedInstanceState);
                ((BipApplication) getActivity().getApplicationContext()).getComponent().inject(this);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int i1 = stateCounter + 1;
        stateIndex = i1 % 128;
        switch (i1 % 2 == 0 ? 99 : 72) {
            case 72:
                break;
            default:
                try {
                    int i2 = 17 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Undoes onActivityCreated's registrations before the base class tears the view down: the
     * cache listener, the EventBus subscription and the content observer. A failure to unregister
     * the observer is logged rather than thrown, so the empty-state detach and super.onDestroyView
     * still run.
     */
    @Override
    public void onDestroyView() {
        int i = stateCounter + 119;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        multiPartyCacheManager.removeListener(this);
        // Pairs with the register call in onActivityCreated, so that a later view can register
        // again; greenrobot EventBus rejects a second register of a subscriber that is already
        // registered.
        EventBus.getDefault().unregister(this);
        try {
            getActivity().getContentResolver().unregisterContentObserver(conversationObserver);
        } catch (Exception ex) {
            Logger.error(decodeString(21, '\0', 0).intern(), decodeString(27, '\0', 88).intern(), ex);
        }
        // Runs while getActivity() is still non-null, before super.onDestroyView.
        EmptyStateHelper.detach(getActivity(), emptyView);
        super.onDestroyView();
        int i1;
        try {
            int i2 = stateIndex + 59;
            stateCounter = i2 % 128;
            i1 = i2 % 2 != 0 ? 37 : 96;
        } catch (Exception e) {
            throw e;
        }
        switch (i1) {
            case 96:
                break;
            default:
                try {
                    int i2 = 5 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Builds the list machinery once the activity and view exist, in an order the later steps rely
     * on: the adapter, then the presenter that receives it, then the first load, then the
     * RecyclerView wiring. The EventBus and content-observer registrations come last, so their
     * handlers find adapter and dataLoader already set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            multiPartyCacheManager.addListener(this);
            FragmentActivity activity = getActivity();
            PermissionHelper permissionHelper = getProgressDialog();
            boolean broadcastList;
            // A filter type of 10002 sets the adapter's boolean flag to true; any other value,
            // such as 10001, leaves it false.
            if (10002 == getFilterType()) {
                int i = stateCounter + 43;
                stateIndex = i % 128;
                if (i % 2 == 0) {}
                broadcastList = true;
            } else {
                broadcastList = false;
            }
            // The fragment fills two of the adapter's parameters, next to the activity and the
            // PermissionHelper; calling getProgressDialog here creates that helper if it does not
            // exist yet.
            ConversationsFragment$4 newAdapter = new ConversationsFragment$4(this, activity, permissionHelper, this, broadcastList);
            MultiselectConversationRecyclerAdapter currentAdapter;
            Exception e;
            try {
                this.adapter = newAdapter;
                // Both fields hold the same adapter object. adapter is the one read in this class
                // and by the static helpers; conversationAdapter is the second name declared near
                // the end.
                this.conversationAdapter = newAdapter;
                currentAdapter = this.adapter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            FragmentActivity presenterActivity;
            Exception e1;
            try {
                presenterActivity = getActivity();
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            int filterType;
            try {
                filterType = getFilterType();
            } catch (Exception e2) {
                e = e2;
                throw e;
            }
            // The presenter gets the adapter just assigned, the activity and the same filter type
            // that decided the flag above.
            ConversationsFragment$3 presenter = new ConversationsFragment$3(this, currentAdapter, presenterActivity, filterType);
            try {
                dataLoader = presenter;
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            // dataLoader is assigned before load() is called, so getDataLoader and the
            // RefreshEvent handler see the same presenter that did the first load.
            dataLoader.load();
            FragmentActivity layoutActivity = getActivity();
            // Has to be a LinearLayoutManager: the visible-range reads in refreshVisibleRows and
            // onEvent(SelectionEvent) cast the layout manager to this type.
            LinearLayoutManager layoutManager = new LinearLayoutManager(layoutActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            RecyclerView view = recyclerView;
            FragmentActivity decorationActivity = getActivity();
            // Divider decoration tied to the same adapter, drawn in the theme's divider colour and
            // inset 76 dp at the start and 0 dp at the end, converted to pixels by dpToPx.
            BipRecyclerViewItemDecoration.Builder builder = new BipRecyclerViewItemDecoration.Builder(decorationActivity);
            builder.dividerColor = ThemeManager.color(R.attr.themeDividerColor);
            builder.adapter = adapter;
            int startSpace = ViewVisibility.dpToPx(76.0F);
            int endSpace = ViewVisibility.dpToPx(0.0F);
            builder.startSpace = startSpace;
            builder.endSpace = endSpace;
            view.addItemDecoration(builder.build());
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            if (multiChoiceListener == null) {
                multiChoiceListener = new ConversationsFragment$6(this);
            }
            // Scroll requests from ScrollEvents reach handleScrollEvent through
            // ScrollEventConsumer. With ON_ERROR_MISSING, an error from the source goes to
            // RxJava's global error handler and is not handled here. The subscription is kept in
            // the base class's disposables bag.
            disposables.add(ScrollEvents.events().subscribe(new ScrollEventConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
            // From here on, the @Subscribe methods receive events. The matching unregister is in
            // onDestroyView.
            EventBus.getDefault().register(this);
            // notifyForDescendants is true, so changes reported for any URI below the contract's
            // content URI also reach the observer.
            getActivity().getContentResolver().registerContentObserver(ConversationsContract.ContractUri.CONTENT_URI, true, conversationObserver);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Inflates the layout without attaching it, since the container does that, and keeps the list
     * and empty views that onActivityCreated later relies on. It also colours the empty view's
     * title and description from the current theme and reports a screen view to Analytics.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            int i = stateIndex + 35;
            stateCounter = i % 128;
            int i1 = i % 2;
        } catch (Exception e) {
            throw e;
        }
        View view = inflater.inflate(R.layout.conversations_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rw_conversation_list);
        emptyView = view.findViewById(R.id.conversationsEmptyView);
        ThemeContext currentThemeContext = ThemeManager.current();
        ThemeUtils.applyTextColor(currentThemeContext, emptyView.findViewById(R.id.tv_empty_title), R.attr.themeEmptyViewTitleColor);
        ThemeUtils.applyTextColor(currentThemeContext, emptyView.findViewById(R.id.tv_empty_desc), R.attr.themeEmptyViewDescColor);
        Analytics.trackScreen(decodeString(4, '\0', 115).intern());
        int i = stateIndex + 111;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    int i1 = 1 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return view;
    }

    /**
     * Ends selection mode in three steps: finish the action mode if one is running, clear the
     * adapter's selection, and hide the progress indicator. If there is no listener yet (before
     * the first onActivityCreated), it returns at once and none of the steps run. The last step
     * casts the context to BaseFragmentActivity, so it needs an attached host of that type.
     */
    public final void dismissMultiChoice() {
        int i = 1;
        int i1 = stateCounter + 95;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {
            BipHomeMultiChoiceModeListener listener = multiChoiceListener;
            try {
                int i2 = 73 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (listener == null) {
                return;
            }
        } else if (multiChoiceListener == null) {
            return;
        }
        BipHomeMultiChoiceModeListener listener = multiChoiceListener;
        switch (listener.actionMode != null ? 1 : 0) {
            case 1:
                {
                    int i2 = stateCounter + 121;
                    stateIndex = i2 % 128;
                    switch (i2 % 2 == 0 ? 50 : i) {
                        case 50:
                            try {
                                listener.actionMode.finish();
                            } catch (Exception e) {
                                throw e;
                            }
                            try {
                                int length = ((Object[]) null).length;
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            listener.actionMode.finish();
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        // The selection is cleared even when no action mode was running. The callers are the
        // result observer, onSelectionCleared, refreshList, setSelectable, onVisibilityChanged and
        // the pin and backup handlers.
        adapter.clearSelection();
        ((BaseFragmentActivity) getContext()).showProgress(false);
    }

    /**
     * Starts a Boolean pipeline for the mute and unmute helpers, with the shared resultSubscriber
     * as its observer. With no activity it returns before subscribing, so nothing runs. The stream
     * passes through the lifecycle bind operator and, when the host is a BaseFragmentActivity, is
     * also bound to that activity's lifecycle.
     */
    private void bindResult(FlowStream<Boolean> observable) {
        int i;
        try {
            int i1 = stateCounter + 15;
            stateIndex = i1 % 128;
            i = i1 % 2 == 0 ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        FragmentActivity activity;
        switch (i) {
            case 0:
                try {
                    activity = getActivity();
                } catch (Exception e) {
                    throw e;
                }
                try {
                    int i1 = 71 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (activity != null) {
                    break;
                }
                return;
            default:
                activity = getActivity();
                if (activity == null) {
                    return;
                }
                break;
        }
        FlowStream responseFlowable = ApiClient.BindToLifecycleOperator.bind(observable);
        switch (activity instanceof BaseFragmentActivity ? 93 : 79) {
            case 93:
                {
                    responseFlowable = ((BaseFragmentActivity) activity).bindToLifecycle(responseFlowable);
                    int i1 = stateCounter + 99;
                    stateIndex = i1 % 128;
                    if (i1 % 2 == 0) {}
                    break;
                }
            default:
                break;
        }
        responseFlowable.subscribeWith(resultSubscriber);
    }

    /**
     * Same as bindResult but for a single Callable, which FlowStream.fromCallable runs when
     * subscribed. There is no activity check first: a null activity simply fails the instanceof
     * test, and the stream is then subscribed without the activity binding.
     */
    private void subscribeCallable(Callable<Boolean> callable) {
        try {
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 41;
            int i2 = i1 % 128;
            try {
                stateIndex = i2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            if (i1 % 2 == 0) {}
            FlowStream responseFlowable = ApiClient.BindToLifecycleOperator.bind(FlowStream.fromCallable(callable));
            FragmentActivity activity = getActivity();
            switch (activity instanceof BaseFragmentActivity ? 57 : 83) {
                case 83:
                    break;
                default:
                    responseFlowable = ((BaseFragmentActivity) activity).bindToLifecycle(responseFlowable);
                    break;
            }
            responseFlowable.subscribeWith(resultSubscriber);
            int i3 = stateIndex + 91;
            stateCounter = i3 % 128;
            if (i3 % 2 != 0) {}
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reports Fragment.isVisible(): added, not hidden, and with a view attached to a window and
     * visible.
     */
    @Override
    public final boolean isFragmentVisible() {
        int i = stateCounter + 37;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        boolean isVisible = isVisible();
        int i1;
        try {
            i1 = stateCounter;
        } catch (Exception e) {
            throw e;
        }
        int i2 = i1 + 13;
        int i3 = i2 % 128;
        try {
            stateIndex = i3;
        } catch (Exception e) {
            throw e;
        }
        if (i2 % 2 == 0) {}
        return isVisible;
    }

    /**
     * Starts the support action mode with the shared listener. The host must be an
     * AppCompatActivity, and onActivityCreated must already have created the listener. The menu
     * methods below then reach the menu through the listener's actionMode.
     */
    @Override
    public final void startMultiChoiceMode() {
        int i = stateCounter + 31;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        ((AppCompatActivity) getActivity()).startSupportActionMode(multiChoiceListener);
        int i1 = stateCounter + 97;
        stateIndex = i1 % 128;
        switch (i1 % 2 == 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    ((ConversationsFragment) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * The adapter reports that the selection was emptied, and selection mode ends the same way as
     * after a completed action.
     */
    @Override
    public final void onSelectionCleared() {
        int i;
        try {
            int i1 = stateIndex + 125;
            stateCounter = i1 % 128;
            i = i1 % 2 != 0 ? 85 : 18;
        } catch (Exception e) {
            throw e;
        }
        switch (i) {
            case 85:
                try {
                    dismissMultiChoice();
                } catch (Exception e) {
                    throw e;
                }
                try {
                    int i1 = 69 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                dismissMultiChoice();
                break;
        }
        int i1 = stateIndex + 31;
        stateCounter = i1 % 128;
        switch (i1 % 2 != 0 ? 25 : 4) {
            case 4:
                break;
            default:
                try {
                    ((ConversationsFragment) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Sets the action mode title; without a listener nothing changes. The listener's actionMode is
     * used directly, so selection mode must be active.
     */
    @Override
    public final void setSelectionTitle(String title) {
        try {
            switch (multiChoiceListener != null ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        int i = stateCounter + 95;
                        stateIndex = i % 128;
                        if (i % 2 == 0) {}
                        Exception e;
                        try {
                            multiChoiceListener.actionMode.setTitle(title);
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        int i1;
                        try {
                            i1 = stateCounter;
                        } catch (Exception e1) {
                            throw e1;
                        }
                        int i2 = i1 + 77;
                        int i3 = i2 % 128;
                        try {
                            stateIndex = i3;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        switch (i2 % 2 == 0 ? 7 : 47) {
                            default:
                                return;
                        }
                    }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Enables or dims the delete item through setMenuItemState; without a listener nothing
     * changes.
     */
    @Override
    public final void setDeleteEnabled(boolean enabled) {
        int i = stateIndex + 119;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        switch (multiChoiceListener != null ? 54 : 35) {
            case 54:
                setMenuItemState(multiChoiceListener.actionMode.getMenu().findItem(R.id.item_delete_action), enabled);
                break;
            default:
                break;
        }
        int i1 = stateCounter + 11;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {}
    }

    /**
     * Sets the mute and unmute items from two flags. When isMutable is false, mute shows and
     * unmute hides; when it is true, unmute shows exactly when valueEnabled is true, and mute
     * shows otherwise. Both items are then enabled at full opacity when isMutable is true, and
     * disabled at alpha 80 when it is false. For example, true and true hide mute and show a
     * usable unmute; false shows a dimmed, disabled mute. Without a listener nothing changes.
     */
    @Override
    public final void updateMuteItems(boolean isMutable, boolean valueEnabled) {
        try {
            boolean muteVisible = false;
            int i;
            Exception e;
            try {
                i = multiChoiceListener != null ? 1 : 0;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i) {
                case 0:
                    return;
                default:
                    {
                        Exception e1;
                        try {
                            int i1 = stateIndex + 67;
                            stateCounter = i1 % 128;
                            int i2 = i1 % 2;
                        } catch (Exception e2) {
                            e1 = e2;
                            throw e1;
                        }
                        MenuItem item = multiChoiceListener.actionMode.getMenu().findItem(R.id.item_mute_action);
                        MenuItem findItem = multiChoiceListener.actionMode.getMenu().findItem(R.id.item_unmute_action);
                        switch (!isMutable ? 77 : 23) {
                            case 77:
                                {
                                    int i1 = stateIndex + 35;
                                    stateCounter = i1 % 128;
                                    if (i1 % 2 != 0) {}
                                    item.setVisible(true);
                                    findItem.setVisible(false);
                                    break;
                                }
                            default:
                                {
                                    switch (!valueEnabled ? 41 : 52) {
                                        case 52:
                                            break;
                                        default:
                                            muteVisible = true;
                                            break;
                                    }
                                    item.setVisible(muteVisible);
                                    findItem.setVisible(valueEnabled);
                                    break;
                                }
                        }
                        // Both items get the enabled state whether visible or not, so one that
                        // appears later is already in the matching state.
                        try {
                            setMenuItemState(item, isMutable);
                        } catch (Exception e2) {
                            e = e2;
                            break;
                        }
                        try {
                            setMenuItemState(findItem, isMutable);
                            return;
                        } catch (Exception e2) {
                            e1 = e2;
                        }
                        throw e1;
                    }
            }
            throw e;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sets the two pin items from the flags as the code computes them. Pin is visible when showPin
     * and showUnPin are both true, and unpin is visible when showPin is true and showUnPin false.
     * With showPin false, both are hidden. For example showPin true with showUnPin false gives pin
     * hidden and unpin shown. Without a listener nothing changes.
     */
    @Override
    public final void updatePinItems(boolean showPin, boolean showUnPin) {
        try {
            int i = 0;
            boolean unpinVisible = true;
            if (multiChoiceListener != null) {
                int i1 = stateIndex + 61;
                stateCounter = i1 % 128;
                if (i1 % 2 != 0) {}
                BipHomeMultiChoiceModeListener listener;
                Exception e;
                try {
                    listener = multiChoiceListener;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                MenuItem pin;
                MenuItem unpin;
                Exception e1;
                try {
                    pin = listener.actionMode.getMenu().findItem(R.id.item_pin_action);
                    unpin = multiChoiceListener.actionMode.getMenu().findItem(R.id.item_unpin_action);
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                boolean pinVisible;
                // The labelled blocks settle pinVisible: leaving the 'hidden' block sets it false,
                // and leaving 'resolved' right after the assignment keeps it true.
                resolved: {
                    hidden: {
                        if (showPin) {
                            int i2 = stateIndex + 105;
                            stateCounter = i2 % 128;
                            switch (i2 % 2 != 0 ? 0 : 1) {
                                case 0:
                                    {
                                        int i3;
                                        try {
                                            int length = ((Object[]) null).length;
                                            i3 = showUnPin ? 97 : 65;
                                        } catch (Throwable e2) {
                                            throw e2;
                                        }
                                        switch (i3) {
                                            case 97:
                                                break;
                                            default:
                                                break hidden;
                                        }
                                        break;
                                    }
                                default:
                                    if (showUnPin) {
                                        break;
                                    }
                                    break hidden;
                            }
                            pinVisible = true;
                            break resolved;
                        }
                    }
                    pinVisible = false;
                }
                pin.setVisible(pinVisible);
                // unpinVisible starts true and is set to false unless showPin is true and
                // showUnPin false.
                if (showPin && !showUnPin) {
                    int i2 = stateIndex + 13;
                    stateCounter = i2 % 128;
                    switch (i2 % 2 == 0 ? 1 : i) {
                        default:
                            {
                                int i3 = stateIndex + 27;
                                stateCounter = i3 % 128;
                                if (i3 % 2 != 0) {}
                                break;
                            }
                    }
                } else {
                    unpinVisible = false;
                }
                unpin.setVisible(unpinVisible);
                int i2;
                try {
                    i2 = stateCounter;
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                int i3 = i2 + 27;
                int i4 = i3 % 128;
                try {
                    stateIndex = i4;
                    int i5 = i3 % 2;
                    return;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Marks an item usable or not: full alpha 255 and enabled, or alpha 80 (about 31 percent
     * opacity) and disabled. The icon is mutated first, so the alpha change applies to this item's
     * drawable instead of to state shared with other drawables from the same resource. The item
     * must have an icon.
     */
    private static void setMenuItemState(MenuItem item, boolean enabled) {
        try {
            Drawable icon;
            int alpha;
            Exception e;
            alphaChosen: {
                fullAlpha: {
                    halfAlpha: {
                        iconReady: {
                            try {
                                int i1 = stateIndex + 77;
                                stateCounter = i1 % 128;
                                switch (i1 % 2 != 0 ? 16 : 3) {
                                    case 3:
                                        break iconReady;
                                    default:
                                        break;
                                }
                            } catch (Exception e1) {
                                e = e1;
                                throw e;
                            }
                            icon = item.getIcon().mutate();
                            try {
                                int length = ((Object[]) null).length;
                            } catch (Throwable e1) {
                                throw e1;
                            }
                            if (enabled) {
                                break fullAlpha;
                            }
                            break halfAlpha;
                        }
                        icon = item.getIcon().mutate();
                        switch (enabled ? 0 : 1) {
                            case 0:
                                break fullAlpha;
                            default:
                                break;
                        }
                    }
                    int i1 = stateCounter + 45;
                    stateIndex = i1 % 128;
                    if (i1 % 2 == 0) {}
                    alpha = 80;
                    break alphaChosen;
                }
                alpha = 255;
            }
            try {
                icon.setAlpha(alpha);
                item.setEnabled(enabled);
                return;
            } catch (Exception e1) {
                e = e1;
            }
            throw e;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Selection menu for a plain chat: the one-to-one and default groups are visible, and the
     * dialog, channel, broadcast and service groups are hidden; the clear-chat item follows the
     * selection size.
     */
    @Override
    public final void showDefaultMenu() {
        int i = stateCounter + 81;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        setMenuGroupsVisible(true, false, false, false, false, true);
        int i1 = stateCounter + 99;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {}
    }

    /**
     * Shows the dialog and default groups, then sets the exit-group item from the single selected
     * item: hidden when hasLeftGroup is true, visible otherwise. It stops after setting the groups
     * when no single item is selected or there is no listener.
     */
    @Override
    public final void updateExitGroupItem() {
        try {
            boolean visible = true;
            int i = 0;
            int i1 = stateCounter + 19;
            stateIndex = i1 % 128;
            ConversationRecyclerAdapter.ConversationItem selectedItem;
            switch (i1 % 2 == 0 ? 67 : 86) {
                case 86:
                    setMenuGroupsVisible(false, true, false, false, false, true);
                    selectedItem = adapter.getSelectedItem();
                    if (selectedItem != null) {
                        break;
                    }
                    return;
                default:
                    setMenuGroupsVisible(true, true, false, false, false, true);
                    selectedItem = adapter.getSelectedItem();
                    switch (selectedItem != null ? 0 : 1) {
                        case 0:
                            break;
                        default:
                            return;
                    }
                    break;
            }
            int i3 = stateIndex + 15;
            stateCounter = i3 % 128;
            if (i3 % 2 != 0) {
                BipHomeMultiChoiceModeListener listener = multiChoiceListener;
                try {
                    ((ConversationsFragment) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (listener == null) {
                    return;
                }
            } else if (multiChoiceListener == null) {
                return;
            }
            int i4 = stateIndex + 23;
            stateCounter = i4 % 128;
            MenuItem findItem;
            switch (i4 % 2 != 0 ? 1 : 0) {
                case 0:
                    {
                        Exception e;
                        BipHomeMultiChoiceModeListener listener;
                        try {
                            listener = multiChoiceListener;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        ActionMode mode;
                        try {
                            mode = listener.actionMode;
                        } catch (Exception e1) {
                            throw e1;
                        }
                        int i5;
                        try {
                            findItem = mode.getMenu().findItem(R.id.item_exit_group_action);
                            // hasLeftGroup true hides the item and returns; false carries on to
                            // the end, where the item is made visible.
                            i5 = !selectedItem.hasLeftGroup ? 13 : 25;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        switch (i5) {
                            case 25:
                                {
                                    boolean hidden = false;
                                    findItem.setVisible(hidden);
                                    return;
                                }
                            default:
                                break;
                        }
                        break;
                    }
                default:
                    {
                        findItem = multiChoiceListener.actionMode.getMenu().findItem(R.id.item_exit_group_action);
                        boolean hasLeftGroup = selectedItem.hasLeftGroup;
                        try {
                            int i5 = 11 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (!hasLeftGroup) {
                            break;
                        }
                        boolean hidden = false;
                        findItem.setVisible(hidden);
                        return;
                    }
            }
            int i5 = stateIndex + 15;
            stateCounter = i5 % 128;
            switch (i5 % 2 == 0 ? 1 : i) {
                default:
                    {
                        findItem.setVisible(visible);
                        return;
                    }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Selection menu for a broadcast list: the broadcast and default groups are visible and the
     * rest hidden.
     */
    @Override
    public final void showBroadcastMenu() {
        int i = stateIndex + 9;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        setMenuGroupsVisible(false, false, false, true, false, true);
        int i1;
        try {
            int i2 = stateIndex + 87;
            stateCounter = i2 % 128;
            i1 = i2 % 2 != 0 ? 34 : 29;
        } catch (Exception e) {
            throw e;
        }
        switch (i1) {
            case 34:
                try {
                    ((ConversationsFragment) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Sets the menu groups, then shows the unfollow item exactly when the single selected item is
     * followed. It stops after the groups when no single item is selected, and leaves the item
     * alone without a listener.
     */
    @Override
    public final void updateUnfollowItem() {
        try {
            int i = 1;
            int i1;
            Exception e;
            try {
                i1 = stateIndex;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i2 = i1 + 39;
            int i3 = i2 % 128;
            int i4;
            Exception e1;
            try {
                stateCounter = i3;
                i4 = i2 % 2;
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            ConversationRecyclerAdapter.ConversationItem selectedItem;
            if (i4 != 0) {
                setMenuGroupsVisible(true, false, true, true, false, true);
                selectedItem = adapter.getSelectedItem();
                if (selectedItem == null) {
                    return;
                }
            } else {
                setMenuGroupsVisible(false, false, false, false, true, true);
                selectedItem = adapter.getSelectedItem();
                switch (selectedItem != null ? 50 : 4) {
                    case 4:
                        return;
                    default:
                        break;
                }
            }
            switch (multiChoiceListener != null ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        int i6 = stateCounter + 89;
                        stateIndex = i6 % 128;
                        switch (i6 % 2 != 0 ? 0 : i) {
                            case 1:
                                {
                                    multiChoiceListener.actionMode.getMenu().findItem(R.id.item_unfollow_action).setVisible(selectedItem.followed);
                                    try {
                                        ((ConversationsFragment) null).superHashCode();
                                        break;
                                    } catch (Throwable e2) {
                                        throw e2;
                                    }
                                }
                            default:
                                {
                                    BipHomeMultiChoiceModeListener listener;
                                    try {
                                        listener = multiChoiceListener;
                                    } catch (Exception e2) {
                                        e = e2;
                                        throw e;
                                    }
                                    try {
                                        listener.actionMode.getMenu().findItem(R.id.item_unfollow_action).setVisible(selectedItem.followed);
                                        break;
                                    } catch (Exception e2) {
                                        e1 = e2;
                                        throw e1;
                                    }
                                }
                        }
                        break;
                    }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Selection menu for a channel: only the channel group is visible, and the default group is
     * hidden as well. Because channel is true, setMenuGroupsVisible also hides the clear-chat
     * item.
     */
    @Override
    public final void showChannelMenu() {
        int i = stateCounter + 97;
        stateIndex = i % 128;
        switch (i % 2 == 0 ? 66 : 0) {
            case 0:
                setMenuGroupsVisible(false, false, true, false, false, false);
                break;
            default:
                setMenuGroupsVisible(false, false, true, false, false, false);
                break;
        }
    }

    /**
     * Sets group visibility for a selection that has no specific menu, through
     * setMenuGroupsVisible.
     */
    @Override
    public final void showNoneMenu() {
        int i = 0;
        int i1;
        try {
            int i2 = stateCounter + 103;
            stateIndex = i2 % 128;
            i1 = i2 % 2 == 0 ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        switch (i1) {
            case 0:
                setMenuGroupsVisible(false, true, false, true, true, false);
                break;
            default:
                setMenuGroupsVisible(false, false, false, false, false, false);
                break;
        }
        int i2 = stateCounter + 83;
        stateIndex = i2 % 128;
        switch (i2 % 2 != 0 ? 1 : i) {
            case 0:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Applies six group visibilities to the action mode menu in one place, then decides the
     * clear-chat item. Without a listener nothing changes. Clear chat is visible when exactly one
     * conversation is selected and channel is false; for example two selected items hide it, and
     * one selected item with channel true also hides it.
     */
    private void setMenuGroupsVisible(boolean oneToOne, boolean dialog, boolean channel, boolean broadcast,
            boolean service, boolean defaults) {
        boolean clearChatVisible = true;
        switch (multiChoiceListener != null ? 0 : 1) {
            case 0:
                {
                    int i = stateIndex + 111;
                    stateCounter = i % 128;
                    if (i % 2 != 0) {}
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_one_to_one, oneToOne);
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_dialog, dialog);
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_channel, channel);
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_broadcast, broadcast);
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_service, service);
                    multiChoiceListener.actionMode.getMenu().setGroupVisible(R.id.group_default, defaults);
                    MenuItem findItem = multiChoiceListener.actionMode.getMenu().findItem(R.id.item_clear_chat_action);
                    // Clearing a chat is offered only for a single selected, non-channel conversation.
                    switch (adapter.selectedItems.size() == 1 ? 1 : 0) {
                        default:
                            {
                                int i1 = stateCounter + 95;
                                stateIndex = i1 % 128;
                                if (i1 % 2 == 0) {}
                                if (!channel) {
                                    break;
                                }
                            }
                        // Case 0 is reached for a selection size other than one, and also by
                        // falling through from the single-item case when channel is true.
                        case 0:
                            clearChatVisible = false;
                            break;
                    }
                    findItem.setVisible(clearChatVisible);
                    break;
                }
            default:
                break;
        }
        int i = stateCounter + 109;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
    }

    /**
     * The presenter asks for a refresh, and any open selection is ended through
     * dismissMultiChoice.
     */
    @Override
    public final void refreshList() {
        int i = stateIndex + 29;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        dismissMultiChoice();
        int i1 = stateCounter + 23;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {}
    }

    /**
     * Clears the history of the single selected conversation. With no selected item nothing
     * happens. Otherwise the progress indicator is shown first, ClearChatCallable is wrapped by
     * ScheduledSource with the io scheduler, and ClearChatResultConsumer, built with the fragment
     * and the item, gets the outcome.
     */
    @Override
    public final void deleteSelectedChat() {
        int i = stateCounter + 123;
        stateIndex = i % 128;
        ConversationRecyclerAdapter.ConversationItem selectedItem;
        selected: {
            switch (i % 2 == 0 ? 87 : 39) {
                case 39:
                    selectedItem = adapter.getSelectedItem();
                    if (selectedItem == null) {
                        break;
                    }
                    break selected;
                default:
                    selectedItem = adapter.getSelectedItem();
                    try {
                        int i2 = 59 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (selectedItem == null) {
                        break;
                    }
                    break selected;
            }
            int i2 = stateCounter + 105;
            stateIndex = i2 % 128;
            switch (i2 % 2 == 0 ? 1 : 0) {
                case 1:
                    try {
                        int length = ((Object[]) null).length;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                default:
                    return;
            }
        }
        ((BaseFragmentActivity) getContext()).showProgress(true);
        // The subscription goes into the base class's disposables bag.
        CompositeDisposable bag = disposables;
        Single task = Single.fromCallable(new ClearChatCallable(selectedItem));
        bag.add(Single.wrap(NullChecks.requireNonNull(new ScheduledSource(AppSchedulers.io()), "transformer is null").apply(task))
                .subscribe(new ClearChatResultConsumer(this, selectedItem)));
    }

    /**
     * Logs the message behind a fixed prefix, then shows it as plain text through DialogFactory.
     */
    @Override
    public final void showErrorToast(String message) {
        try {
            Logger.info(decodeString(21, '\0', 0).intern(),
                    new StringBuilder().append(decodeString(45, '\u72eb', 144).intern()).append(message).toString());
            DialogFactory.showText(message, 0);
        } catch (Exception e) {
            throw e;
        }
        int i = stateIndex + 119;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
    }

    /**
     * Shows the progress indicator, then runs the selected conversations through mapItems, which
     * applies DeleteConversationMapper to each one, and subscribes ConversationsFragment$10 to the
     * combined stream through the lifecycle operator's bindAll.
     */
    @Override
    public final void onSelectionChanged() {
        Logger.info(decodeString(21, '\0', 0).intern(), decodeString(40, '\0', 189).intern());
        ((BaseFragmentActivity) getContext()).showProgress(true);
        ApiClient.BindToLifecycleOperator.bindAll(mapItems(adapter.selectedItems)).subscribeWith(new ConversationsFragment$10(this));
        int i = stateIndex + 79;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    int i1 = 45 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Logs the message behind its own fixed prefix, then shows it as plain text, like
     * showErrorToast.
     */
    @Override
    public final void showMessageToast(String message) {
        Logger.info(decodeString(21, '\0', 0).intern(),
                new StringBuilder().append(decodeString(46, '\u3362', 229).intern()).append(message).toString());
        DialogFactory.showText(message, 0);
        int i = stateIndex + 59;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
    }

    /**
     * When the fragment is hidden, any scroll in progress is stopped. A target fragment that
     * implements TargetFragmentCallback is told about the change in both directions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        int i = stateIndex + 13;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            super.onHiddenChanged(hidden);
            int i1;
            try {
                int length = ((Object[]) null).length;
                i1 = hidden ? 88 : 93;
            } catch (Throwable e) {
                throw e;
            }
            switch (i1) {
                case 93:
                    break;
                default:
                    recyclerView.stopScroll();
                    break;
            }
        } else {
            super.onHiddenChanged(hidden);
            switch (hidden ? 0 : 1) {
                case 0:
                    recyclerView.stopScroll();
                    break;
                default:
                    break;
            }
        }
        // The target fragment is told after this fragment's own handling, with the same hidden
        // flag.
        switch (getTargetFragment() instanceof TargetFragmentCallback ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    ((TargetFragmentCallback) getTargetFragment()).onChildHiddenChanged(this, hidden);
                    break;
                } catch (Exception e) {
                    throw e;
                }
        }
        int i1 = stateIndex + 35;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
    }

    /**
     * Shows the host's progress indicator; the context must be a BaseFragmentActivity.
     */
    @Override
    public final void showLoading() {
        try {
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 121;
            int i2 = i1 % 128;
            int i3;
            try {
                stateIndex = i2;
                i3 = i1 % 2 == 0 ? 44 : 23;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i3) {
                case 23:
                    {
                        Context context;
                        try {
                            context = getContext();
                        } catch (Exception e1) {
                            throw e1;
                        }
                        try {
                            ((BaseFragmentActivity) context).showProgress(true);
                            break;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                    }
                default:
                    ((BaseFragmentActivity) getContext()).showProgress(true);
                    break;
            }
            int i4 = stateIndex + 71;
            stateCounter = i4 % 128;
            switch (i4 % 2 != 0 ? 0 : 1) {
                case 0:
                    try {
                        int i5 = 1 / 0;
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Hides the host's progress indicator; the context must be a BaseFragmentActivity.
     */
    @Override
    public final void hideLoading() {
        int i = stateIndex + 47;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                ((BaseFragmentActivity) getContext()).showProgress(false);
                break;
            default:
                ((BaseFragmentActivity) getContext()).showProgress(false);
                break;
        }
        int i1 = stateCounter + 49;
        stateIndex = i1 % 128;
        switch (i1 % 2 == 0 ? 10 : 89) {
            case 89:
                break;
            default:
                try {
                    int i2 = 0 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Builds, but does not run, a stream over the selected items. Each value of the map goes
     * through DeleteConversationMapper with the application context, and nothing happens until a
     * subscriber arrives. A HashMap returns its values in no defined order, so the items are
     * processed in an order unrelated to the list; three selected items give three emissions.
     */
    public final FlowStream<ConversationRecyclerAdapter.ConversationItem> mapItems(
            HashMap<String, ConversationRecyclerAdapter.ConversationItem> map) {
        Context context = BipApplication.getAppContext();
        FlowStream stream = FlowStream.fromIterable(map.values());
        DeleteConversationMapper mapper = new DeleteConversationMapper(this, context);
        NullChecks.requireNonNull(mapper, "mapper is null");
        FlowStream mappedStream = new MappedStream<>(stream, mapper);
        DeleteErrorConsumer errorConsumer = DeleteErrorConsumer.INSTANCE;
        Consumer onNext = Functions.emptyConsumer();
        Action action = Functions.EMPTY_ACTION;
        // doOnEach hands an error to DeleteErrorConsumer as a side effect; the error still travels
        // on to the subscriber.
        FlowStream result = mappedStream.doOnEach(onNext, errorConsumer, action, action);
        int i = stateIndex + 43;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    ((ConversationsFragment) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return result;
    }

    /**
     * Carries out the per-type removal for one conversation and returns the same item. Types 0 and
     * 4 record analytics and clear the chat, type 1 also deletes the thread, and types 2 and 3
     * start leaving the channel before clearing. Any other type skips straight to the counter
     * refresh. Types 1 to 3 catch and log failures of their removal step, so the item is still
     * returned; in types 0 and 4, a clearChat failure propagates.
     */
    private ConversationRecyclerAdapter.ConversationItem handleItemAction(Context context,
            ConversationRecyclerAdapter.ConversationItem conversationItem) throws Exception {
        int i1 = 1;
        handled: {
            Exception e;
            switch (conversationItem.type) {
                case 0:
                    {
                        String jid = conversationItem.jid;
                        String name = conversationItem.name;
                        EventTracker.logEvent(context, decodeString(26, '\u4270', 275).intern(),
                                new Pair[]{Pair.create(decodeString(4, '\uebc4', 301).intern(), decodeString(8, '\0', 305).intern())});
                        ChatRecord.Builder builder = new ChatRecord.Builder();
                        String category = decodeString(14, '\u8e9c', 313).intern();
                        // A null decoded analytics value is replaced by an empty string, so the
                        // record builder does not receive null for category, action or label.
                        switch (category == null ? 57 : 15) {
                            case 57:
                                category = "";
                                break;
                            default:
                                break;
                        }
                        builder.category = category;
                        String action = decodeString(19, '\0', 327).intern();
                        builder.action = action == null ? "" : action;
                        String label = decodeString(8, '\0', 305).intern();
                        switch (label == null ? 66 : 97) {
                            case 66:
                                {
                                    int i2 = stateCounter + 5;
                                    stateIndex = i2 % 128;
                                    if (i2 % 2 == 0) {
                                        label = "";
                                        try {
                                            int length = ((Object[]) null).length;
                                            break;
                                        } catch (Throwable e1) {
                                            throw e1;
                                        }
                                    }
                                    label = "";
                                    break;
                                }
                            default:
                                break;
                        }
                        builder.label = label;
                        ChatRecord.Builder record = builder.putExtra(decodeString(11, '\0', 346).intern(), name);
                        // The record copies the builder's category, action, label and extras;
                        // putExtra has added the conversation name under a fixed key.
                        Analytics.track(new ChatRecord(record.category, record.action, record.label, record.extras, (byte) 0));
                        Logger.info(decodeString(21, '\0', 0).intern(),
                                new StringBuilder().append(decodeString(51, '\0', 357).intern()).append(jid).toString());
                        // Both flags are true here, while clearItemChat and clearChatAfterBackup
                        // pass true and false.
                        ChatActions.clearChat(context, jid, true, true);
                        break handled;
                    }
                case 1:
                    {
                        String jid = conversationItem.jid;
                        String name = conversationItem.name;
                        EventTracker.logEvent(context, decodeString(26, '\u4270', 275).intern(),
                                new Pair[]{Pair.create(decodeString(4, '\uebc4', 301).intern(), decodeString(5, '\0', 415).intern())});
                        ChatRecord.Builder builder = new ChatRecord.Builder();
                        String category = decodeString(14, '\u8e9c', 313).intern();
                        switch (category == null ? 0 : i1) {
                            case 1:
                                break;
                            default:
                                category = "";
                                break;
                        }
                        builder.category = category;
                        String action = decodeString(19, '\0', 327).intern();
                        switch (action == null ? 55 : 44) {
                            case 55:
                                {
                                    int i2 = stateCounter + 57;
                                    stateIndex = i2 % 128;
                                    if (i2 % 2 == 0) {
                                        action = "";
                                        try {
                                            int length = ((Object[]) null).length;
                                            break;
                                        } catch (Throwable e1) {
                                            throw e1;
                                        }
                                    }
                                    action = "";
                                    break;
                                }
                            default:
                                break;
                        }
                        String label;
                        try {
                            builder.action = action;
                            String rawLabel = decodeString(5, '\0', 415).intern();
                            label = rawLabel == null ? "" : rawLabel;
                        } catch (Exception e1) {
                            e = e1;
                            break;
                        }
                        builder.label = label;
                        ChatRecord.Builder record = builder.putExtra(decodeString(11, '\0', 346).intern(), name);
                        Analytics.track(new ChatRecord(record.category, record.action, record.label, record.extras, (byte) 0));
                        try {
                            Logger.info(decodeString(21, '\0', 0).intern(), decodeString(73, '\0', 420).intern());
                            // The thread is deleted before the chat is cleared; if deleteThread
                            // throws, clearChat is skipped and only the log line is written.
                            ContactHelper.deleteThread(context, jid);
                            ChatActions.clearChat(context, jid, true, true);
                            break handled;
                        } catch (Exception e1) {
                            Logger.error(decodeString(21, '\0', 0).intern(), decodeString(15, '\u4a0d', 493).intern(), e1);
                            break handled;
                        }
                    }
                case 2:
                case 3:
                    {
                        String jid = conversationItem.jid;
                        String name = conversationItem.name;
                        EventTracker.logEvent(context, decodeString(26, '\u4270', 275).intern(),
                                new Pair[]{Pair.create(decodeString(4, '\uebc4', 301).intern(), decodeString(9, '\0', 508).intern())});
                        ChatRecord.Builder builder = new ChatRecord.Builder();
                        String category = decodeString(14, '\u8e9c', 313).intern();
                        switch (category == null ? 0 : 1) {
                            case 1:
                                break;
                            default:
                                {
                                    int i2;
                                    try {
                                        int i3 = stateCounter + 123;
                                        stateIndex = i3 % 128;
                                        i2 = i3 % 2;
                                    } catch (Exception e1) {
                                        e = e1;
                                        throw e;
                                    }
                                    if (i2 == 0) {
                                        category = "";
                                        try {
                                            int length = ((Object[]) null).length;
                                            break;
                                        } catch (Throwable e1) {
                                            throw e1;
                                        }
                                    }
                                    category = "";
                                    break;
                                }
                        }
                        builder.category = category;
                        String action = decodeString(19, '\0', 327).intern();
                        if (action == null) {
                            int i2 = stateIndex + 25;
                            stateCounter = i2 % 128;
                            if (i2 % 2 != 0) {
                                action = "";
                                try {
                                    int i3 = 16 / 0;
                                } catch (Throwable e1) {
                                    throw e1;
                                }
                            } else {
                                action = "";
                            }
                        }
                        builder.action = action;
                        String label = decodeString(9, '\0', 508).intern();
                        builder.label = label == null ? "" : label;
                        ChatRecord.Builder record = builder.putExtra(decodeString(11, '\0', 346).intern(), name);
                        Analytics.track(new ChatRecord(record.category, record.action, record.label, record.extras, (byte) 0));
                        try {
                            Logger.info(decodeString(21, '\0', 0).intern(), decodeString(49, '\ue279', 517).intern());
                            // The leave request is composed onto the io scheduler and subscribed
                            // with no-op handlers, so the chat is cleared right away without
                            // waiting for the server's answer. An error from that stream goes to
                            // RxJava's global error handler.
                            FlowStream<Packet> leaveStream = messagingPresenter.get().channels.leave(jid);
                            FlowStream.fromPublisher(NullChecks.requireNonNull(new SchedulerComposer(AppSchedulers.io()), "composer is null").apply(leaveStream))
                                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            ChatActions.clearChat(context, jid, true, true);
                            break handled;
                        } catch (Exception e1) {
                            Logger.error(decodeString(21, '\0', 0).intern(), decodeString(19, '\0', 566).intern(), e1);
                            break handled;
                        }
                    }
                case 4:
                    {
                        String jid = conversationItem.jid;
                        String name = conversationItem.name;
                        EventTracker.logEvent(context, decodeString(26, '\u4270', 275).intern(),
                                new Pair[]{Pair.create(decodeString(4, '\uebc4', 301).intern(), decodeString(7, '\ub9f1', 408).intern())});
                        ChatRecord.Builder builder = new ChatRecord.Builder();
                        String category = decodeString(14, '\u8e9c', 313).intern();
                        if (category == null) {
                            int i2 = stateIndex + 7;
                            stateCounter = i2 % 128;
                            if (i2 % 2 != 0) {}
                            category = "";
                        }
                        builder.category = category;
                        String action = decodeString(19, '\0', 327).intern();
                        if (action == null) {
                            int i2 = stateCounter + 121;
                            stateIndex = i2 % 128;
                            switch (i2 % 2 == 0 ? 1 : 0) {
                                case 0:
                                    action = "";
                                    break;
                                default:
                                    action = "";
                                    try {
                                        int i3 = 67 / 0;
                                        break;
                                    } catch (Throwable e1) {
                                        throw e1;
                                    }
                            }
                        }
                        builder.action = action;
                        String label = decodeString(7, '\ub9f1', 408).intern();
                        builder.label = label == null ? "" : label;
                        ChatRecord.Builder record = builder.putExtra(decodeString(11, '\0', 346).intern(), name);
                        Analytics.track(new ChatRecord(record.category, record.action, record.label, record.extras, (byte) 0));
                        Logger.info(decodeString(21, '\0', 0).intern(),
                                new StringBuilder().append(decodeString(51, '\0', 357).intern()).append(jid).toString());
                        ChatActions.clearChat(context, jid, true, true);
                        break handled;
                    }
                default:
                    break handled;
            }
            throw e;
        }
        // Runs after each path that leaves through the 'handled' label, including removals that
        // failed and were logged.
        ConversationCounters.refresh();
        return conversationItem;
    }

    /**
     * Refreshes the visible rows whose jids are listed. It reads the first and last visible
     * positions, then calls the adapter directly on the main thread, or from another thread posts
     * a RefreshRowsRunnable to the UI thread. With no activity nothing is done. When no row is
     * visible, both positions are RecyclerView.NO_POSITION (-1) and are passed on as they are.
     */
    private synchronized void refreshVisibleRows(List<String> jids) {
        int i = stateCounter + 87;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        Activity activity = getActivity();
        if (activity != null) {
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            // EventBus handlers can run on whichever thread posted the event, so the thread is
            // checked before the adapter is touched.
            switch (Looper.getMainLooper().getThread() == Thread.currentThread() ? 57 : 88) {
                case 57:
                    {
                        int i1 = stateCounter + 35;
                        stateIndex = i1 % 128;
                        if (i1 % 2 == 0) {}
                        adapter.refreshRows(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, jids);
                        int i2 = stateCounter + 61;
                        stateIndex = i2 % 128;
                        switch (i2 % 2 == 0 ? 0 : 1) {
                            case 0:
                                try {
                                    int length = ((Object[]) null).length;
                                    break;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                break;
                        }
                        break;
                    }
                default:
                    activity.runOnUiThread(new RefreshRowsRunnable(this, firstVisibleItemPosition, lastVisibleItemPosition, jids));
                    break;
            }
        }
    }

    /**
     * Recolours the empty view's title and description when the view exists, which it does not
     * before onCreateView, then the list's dividers.
     */
    @Override
    public final void applyTheme(ThemeContext themeContext) {
        super.applyTheme(themeContext);
        switch (emptyView != null ? 0 : 1) {
            case 0:
                {
                    int i = stateIndex + 97;
                    stateCounter = i % 128;
                    switch (i % 2 != 0 ? 14 : 39) {
                        case 39:
                            {
                                ThemeUtils.applyTextColor(themeContext, emptyView.findViewById(R.id.tv_empty_title),
                                        R.attr.themeEmptyViewTitleColor);
                                ThemeUtils.applyTextColor(themeContext, emptyView.findViewById(R.id.tv_empty_desc),
                                        R.attr.themeEmptyViewDescColor);
                                break;
                            }
                        default:
                            {
                                ThemeUtils.applyTextColor(themeContext, emptyView.findViewById(R.id.tv_empty_title),
                                        R.attr.themeEmptyViewTitleColor);
                                ThemeUtils.applyTextColor(themeContext, emptyView.findViewById(R.id.tv_empty_desc),
                                        R.attr.themeEmptyViewDescColor);
                                try {
                                    int i1 = 37 / 0;
                                    break;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                    }
                    int i1 = stateIndex + 113;
                    stateCounter = i1 % 128;
                    if (i1 % 2 != 0) {}
                    break;
                }
            default:
                break;
        }
        ThemeUtils.applyDividerColor(themeContext, recyclerView, Integer.valueOf(R.attr.themeDividerColor));
    }

    /**
     * Makes sure the PermissionHelper exists before forwarding the result to PermissionHelper's
     * static handler; the base class's onRequestPermissionsResult is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            int i1 = stateIndex + 91;
            stateCounter = i1 % 128;
            if (i1 % 2 != 0) {}
            Exception e;
            try {
                getProgressDialog();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            Exception e1;
            try {
                PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            int i2;
            try {
                i2 = stateIndex;
            } catch (Exception e2) {
                e = e2;
                throw e;
            }
            int i3 = i2 + 105;
            int i4 = i3 % 128;
            int i5;
            try {
                stateCounter = i4;
                i5 = i3 % 2 != 0 ? 0 : 1;
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            switch (i5) {
                case 0:
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * With greenrobot's default posting thread mode, this runs on the thread that posted the
     * event, which is why refreshVisibleRows checks for the main thread. Only the row of the
     * event's conversation jid is considered.
     */
    @Subscribe
    public void onEvent(ConversationEvent conversationEvent) {
        List<String> list = new ArrayList<>();
        list.add(conversationEvent.conversation.jid);
        refreshVisibleRows(list);
        int i;
        try {
            i = stateIndex;
        } catch (Exception e) {
            throw e;
        }
        int i1 = i + 1;
        int i2 = i1 % 128;
        try {
            stateCounter = i2;
            int i3 = i1 % 2;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Refreshes visible rows whose holder jid is in the event's list, and removes each found jid
     * so the walk stops once the list is empty. Example: rows 3 to 7 visible, jids [a, b], with a
     * at 4 and b at 6: row 4 is notified and a removed, then row 6 is notified and b removed, and
     * the walk stops. Jids not on screen stay in the list, and the walk ends at the last visible
     * row. When either position is negative, the whole adapter is notified instead.
     */
    @Subscribe
    public void onEvent(SelectionEvent event) {
        try {
            int i = stateCounter + 11;
            stateIndex = i % 128;
            if (i % 2 == 0) {}
            RecyclerView.Adapter conversationRecyclerAdapter = adapter;
            RecyclerView visibleRecyclerView = recyclerView;
            // The removals below change the event's own list, so the code that posted the event
            // sees it shrink. list.remove drops one occurrence, so a jid listed twice keeps one
            // copy and keeps the walk going.
            List<String> selectedJidList = event.jids;
            int firstVisibleItemPosition = ((LinearLayoutManager) visibleRecyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((LinearLayoutManager) visibleRecyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            if (firstVisibleItemPosition >= 0) {
                int i1 = stateIndex + 11;
                stateCounter = i1 % 128;
                if (i1 % 2 != 0) {}
                if (lastVisibleItemPosition >= 0) {
                    // Refresh only the visible rows whose jid is in the event; stop once all are found.
                    for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                        int i2 = stateCounter + 105;
                        stateIndex = i2 % 128;
                        row: {
                            ConversationRecyclerAdapter.ViewHolder viewHolder;
                            switch (i2 % 2 == 0 ? 95 : 13) {
                                case 95:
                                    {
                                        viewHolder = (ConversationRecyclerAdapter.ViewHolder) visibleRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                        int i3;
                                        try {
                                            ((ConversationsFragment) null).superHashCode();
                                            i3 = viewHolder != null ? 1 : 0;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                        switch (i3) {
                                            case 1:
                                                break;
                                            default:
                                                break row;
                                        }
                                        break;
                                    }
                                default:
                                    viewHolder = (ConversationRecyclerAdapter.ViewHolder) visibleRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                    switch (viewHolder != null ? 1 : 0) {
                                        case 1:
                                            break;
                                        default:
                                            break row;
                                    }
                                    break;
                            }
                            String holderJid;
                            try {
                                // A holder with no jid is skipped.
                                holderJid = viewHolder.jid;
                            } catch (Exception e) {
                                throw e;
                            }
                            if (holderJid != null) {
                                int i3 = stateIndex + 111;
                                stateCounter = i3 % 128;
                                Exception e;
                                if (i3 % 2 != 0) {
                                    boolean contains;
                                    try {
                                        contains = selectedJidList.contains(viewHolder.jid);
                                    } catch (Exception e1) {
                                        e = e1;
                                        throw e;
                                    }
                                    int i4;
                                    try {
                                        int i5 = 79 / 0;
                                        i4 = contains ? 0 : 1;
                                    } catch (Throwable e1) {
                                        throw e1;
                                    }
                                    switch (i4) {
                                        case 1:
                                            break row;
                                        default:
                                            break;
                                    }
                                } else if (!selectedJidList.contains(viewHolder.jid)) {
                                    break row;
                                }
                                String changedJid;
                                try {
                                    conversationRecyclerAdapter.notifyItemChanged(firstVisibleItemPosition);
                                    changedJid = viewHolder.jid;
                                } catch (Exception e1) {
                                    e = e1;
                                    throw e;
                                }
                                selectedJidList.remove(changedJid);
                            }
                        }
                        // Stops as soon as every listed jid has been found.
                        if (selectedJidList.size() <= 0) {
                            return;
                        }
                        int i3 = stateIndex + 61;
                        stateCounter = i3 % 128;
                        if (i3 % 2 != 0) {}
                    }
                    return;
                }
            }
            // Reached when the visible range is unknown, so every row is rebound.
            conversationRecyclerAdapter.notifyDataSetChanged();
            int i1 = stateIndex + 115;
            stateCounter = i1 % 128;
            if (i1 % 2 != 0) {
                try {
                    int i2 = 67 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rebinds every row on a DataChangedEvent, without diffing.
     */
    @Subscribe
    public void onEvent(DataChangedEvent refreshRecyclerMessage) {
        int i = stateIndex + 23;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        adapter.notifyDataSetChanged();
        int i1 = stateIndex + 67;
        stateCounter = i1 % 128;
        switch (i1 % 2 != 0 ? 24 : 72) {
            case 72:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Re-runs the presenter's load. onActivityCreated sets dataLoader before it registers with
     * EventBus, so the field is set when this arrives.
     */
    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        int i = stateIndex + 113;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        dataLoader.load();
        int i1 = stateIndex + 115;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
    }

    /**
     * Computes the changes between the old and new jid lists with DiffUtil, and dispatches
     * inserts, removals, moves and changes to the adapter through ConversationRecyclerAdapter$1
     * instead of rebinding everything. The diff runs on the calling thread. If StringDiffCallback
     * treats equal strings as the same item, old [a, b, c] and new [b, c, d] give a removal at
     * position 0 and an insertion at position 2.
     */
    @Override
    public final void applyDiff(List<String> oldJids, List<String> newJids) {
        MultiselectConversationRecyclerAdapter multiselectConversationRecyclerAdapter = adapter;
        DiffUtil.calculateDiff(new ConversationRecyclerAdapter.StringDiffCallback(oldJids, newJids))
                .dispatchUpdatesTo(new ConversationRecyclerAdapter$1(multiselectConversationRecyclerAdapter));
        int i = stateCounter + 55;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
    }

    /**
     * Repeats the observer unregister from onDestroyView. An exception from it is swallowed, and
     * super.onDetach runs either way.
     */
    @Override
    public void onDetach() {
        int i = stateIndex + 65;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        try {
            getActivity().getContentResolver().unregisterContentObserver(conversationObserver);
        } catch (Exception e) {
            super.onDetach();
            return;
        }
        int i1 = stateIndex + 11;
        stateCounter = i1 % 128;
        switch (i1 % 2 != 0 ? 72 : 33) {
            default:
                break;
        }
        super.onDetach();
    }

    /**
     * The emergency button opens EmergencyActivity with false when a context is available. The
     * new-chat button runs the page's openNewChat hook. Other ids are ignored.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_emergency_call:
                {
                    Context context = getContext();
                    if (context != null) {
                        int i = stateIndex + 117;
                        stateCounter = i % 128;
                        switch (i % 2 != 0 ? 0 : 1) {
                            case 0:
                                EmergencyActivity.start(context, false);
                                break;
                            default:
                                EmergencyActivity.start(context, false);
                                break;
                        }
                    }
                    break;
                }
            case R.id.fab_new_chat:
                {
                    openNewChat();
                    int i = stateCounter + 75;
                    stateIndex = i % 128;
                    switch (i % 2 == 0 ? 87 : 64) {
                        case 87:
                            try {
                                int length = ((Object[]) null).length;
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            break;
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Creates the PermissionHelper on first use with the current activity, and returns that same
     * instance afterwards, even if the activity changes. Being synchronized on the fragment, two
     * threads calling at once get one helper.
     */
    public final synchronized PermissionHelper getProgressDialog() {
        int i;
        try {
            int i1 = stateIndex + 17;
            stateCounter = i1 % 128;
            i = i1 % 2 != 0 ? 1 : 0;
        } catch (Exception e) {
            throw e;
        }
        created: {
            switch (i) {
                case 1:
                    {
                        PermissionHelper permissionHelper;
                        try {
                            permissionHelper = progressDialog;
                        } catch (Exception e) {
                            throw e;
                        }
                        try {
                            int i1 = 25 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (permissionHelper == null) {
                            break;
                        }
                        break created;
                    }
                default:
                    if (progressDialog == null) {
                        break;
                    }
                    break created;
            }
            Object companion = PermissionHelper.Companion;
            FragmentActivity activity = getActivity();
            progressDialog = new PermissionHelper(activity);
        }
        PermissionHelper permissionHelper = progressDialog;
        int i1 = stateCounter + 43;
        stateIndex = i1 % 128;
        switch (i1 % 2 == 0 ? 94 : 49) {
            case 94:
                try {
                    int i2 = 15 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
        return permissionHelper;
    }

    /**
     * Sets whether rows can be selected, then ends any open selection.
     */
    @Override
    public void setSelectable(boolean selectable) {
        try {
            int i = stateCounter + 27;
            stateIndex = i % 128;
            int i1 = i % 2;
        } catch (Exception e) {
            throw e;
        }
        adapter.selectable = selectable;
        dismissMultiChoice();
        int i = stateIndex + 81;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 21 : 76) {
            case 21:
                try {
                    int i1 = 84 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Puts the adapter in MODE_RESUMED after the base class resumes; before onActivityCreated
     * there is no adapter and nothing changes.
     */
    @Override
    public void onResume() {
        try {
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 25;
            int i2 = i1 % 128;
            Exception e1;
            try {
                stateIndex = i2;
            } catch (Exception e2) {
                e1 = e2;
                throw e1;
            }
            switch (i1 % 2 == 0 ? 12 : 88) {
                case 88:
                    super.onResume();
                    switch (adapter != null ? 42 : 32) {
                        case 32:
                            return;
                        default:
                            break;
                    }
                    break;
                default:
                    {
                        super.onResume();
                        MultiselectConversationRecyclerAdapter currentAdapter = adapter;
                        int i3;
                        try {
                            int i4 = 94 / 0;
                            i3 = currentAdapter != null ? 46 : 1;
                        } catch (Throwable e2) {
                            throw e2;
                        }
                        switch (i3) {
                            case 46:
                                break;
                            default:
                                return;
                        }
                        break;
                    }
            }
            resumeMode: {
                ConversationRecyclerAdapter currentAdapter;
                try {
                    int i3 = stateIndex + 83;
                    stateCounter = i3 % 128;
                    if (i3 % 2 != 0) {
                        break resumeMode;
                    }
                    currentAdapter = adapter;
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                try {
                    currentAdapter.setMode(ConversationRecyclerAdapter.MODE_RESUMED);
                    return;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
            adapter.setMode(ConversationRecyclerAdapter.MODE_RESUMED);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Puts the adapter in MODE_PAUSED after the base class pauses, when an adapter exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        switch (adapter != null ? 70 : 31) {
            case 31:
                break;
            default:
                {
                    int i = stateIndex + 111;
                    stateCounter = i % 128;
                    if (i % 2 != 0) {}
                    adapter.setMode(ConversationRecyclerAdapter.MODE_PAUSED);
                    int i1 = stateIndex + 73;
                    stateCounter = i1 % 128;
                    switch (i1 % 2 != 0 ? 60 : 20) {
                        default:
                            return;
                    }
                }
        }
    }

    /**
     * Puts the adapter in MODE_DESTROYED after the base class's onDestroy, when an adapter exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        switch (adapter != null ? 82 : 3) {
            case 82:
                {
                    int i = stateIndex + 15;
                    stateCounter = i % 128;
                    if (i % 2 != 0) {}
                    adapter.setMode(ConversationRecyclerAdapter.MODE_DESTROYED);
                    break;
                }
            default:
                break;
        }
        int i = stateIndex + 59;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
    }

    /**
     * Asks for confirmation before leaving a group: the message is formatted with the group name,
     * and the positive button runs ExitGroupClickListener for that jid. No negative button text is
     * set here.
     */
    static void showExitGroupDialog(ConversationsFragment fragment, String jid, String groupName) {
        DialogBuilder builder = new DialogBuilder(fragment.getActivity());
        builder.title = builder.context.getString(R.string.titleToBeSureAboutDeleteChatAndExitGroup);
        DialogBuilder messageBuilder = builder.setMessage(R.string.exitGroupAlertText, groupName);
        ExitGroupClickListener listener = new ExitGroupClickListener(fragment, jid);
        messageBuilder.positiveListener = listener;
        messageBuilder.show();
        try {
            int i = stateIndex + 51;
            stateCounter = i % 128;
            int i1 = i % 2;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * When empty, rebuilds the empty description with the page's icon inside the text, tinted with
     * the theme's blue; the resources come from getEmptyDescriptionRes and getEmptyIconRes. It
     * then shows the empty view and hides the list. When not empty, it only shows the list and
     * hides the empty view.
     */
    static void showEmptyView(ConversationsFragment fragment, boolean empty) {
        int i = stateCounter + 115;
        stateIndex = i % 128;
        describe: {
            switch (i % 2 == 0 ? 0 : 1) {
                case 0:
                    {
                        int i1;
                        try {
                            int i2 = 49 / 0;
                            i1 = empty ? 98 : 89;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (i1) {
                            case 98:
                                break;
                            default:
                                break describe;
                        }
                        break;
                    }
                default:
                    if (empty) {
                        break;
                    }
                    break describe;
            }
            String description = fragment.getString(fragment.getEmptyDescriptionRes());
            Drawable drawable = fragment.getResources().getDrawable(fragment.getEmptyIconRes());
            // A drawable drawn inside text needs bounds, so its intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Wrapping and mutating keep the colour filter on this copy instead of on other users
            // of the same drawable resource.
            Drawable tinted = DrawableCompat.wrap(drawable).mutate();
            // SRC_ATOP paints the colour over the icon's opaque pixels only, so its shape is kept.
            tinted.setColorFilter(ThemeManager.color(R.attr.staticColorBlue), PorterDuff.Mode.SRC_ATOP);
            SpannableString text = IconSpans.withIcon(description, tinted);
            ((TextView) fragment.emptyView.findViewById(R.id.tv_empty_desc)).setText(text);
        }
        // The two views are toggled against each other: exactly one of the empty view and the list
        // is visible.
        ViewVisibility.setVisible(empty, fragment.emptyView);
        boolean listVisible;
        if (!empty) {
            int i1 = stateCounter + 5;
            stateIndex = i1 % 128;
            listVisible = i1 % 2 == 0 ? true : true;
        } else {
            listVisible = false;
        }
        ViewVisibility.setVisible(listVisible, fragment.recyclerView);
        int i1 = stateIndex + 115;
        stateCounter = i1 % 128;
        switch (i1 % 2 != 0 ? 88 : 82) {
            case 82:
                break;
            default:
                try {
                    int i2 = 40 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Asks before deleting the selection. More than one selected item gives the plural message
     * with the count, so 3 formats the multiple-select string with 3. Otherwise the single
     * selected item's name goes into the message, and with no selected item no dialog appears. The
     * positive button runs DeleteConfirmListener with the fragment.
     */
    static void showDeleteDialog(ConversationsFragment fragment) {
        int size = fragment.adapter.selectedItems.size();
        dialog: {
            String message;
            switch (size > 1 ? 0 : 1) {
                case 1:
                    {
                        ConversationRecyclerAdapter.ConversationItem item = fragment.adapter.getSelectedItem();
                        switch (item != null ? 17 : 71) {
                            case 71:
                                break dialog;
                            default:
                                message = fragment.getString(R.string.delete_conversation_dialog_title, item.name);
                                break;
                        }
                        break;
                    }
                default:
                    {
                        message = fragment.getString(R.string.delete_conversation_dialog_title_with_multiple_select,
                                Integer.valueOf(size));
                        int i = stateCounter + 3;
                        stateIndex = i % 128;
                        if (i % 2 == 0) {}
                        break;
                    }
            }
            DialogBuilder builder = new DialogBuilder(fragment.getContext());
            builder.title = builder.context.getString(R.string.warning);
            // The message must be non-null before it is put in the dialog.
            Checks.checkNotNull(message, DialogBuilder.decodeString(5, '\0', 0).intern());
            builder.message = message;
            builder.negativeText = builder.context.getString(R.string.dialog_btn_cancel);
            DeleteConfirmListener listener = new DeleteConfirmListener(fragment);
            builder.positiveText = builder.context.getString(R.string.dialog_btn_delete);
            builder.positiveListener = listener;
            builder.show();
        }
        int i = stateIndex + 87;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
    }

    /**
     * Hands the fragment's context and a ContextTaskCallback built with the fragment to
     * ContextTaskRunner.
     */
    static void runContextTask(ConversationsFragment fragment) {
        try {
            ContextTaskRunner.run(fragment.getContext(), new ContextTaskCallback(fragment));
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 15;
            int i2 = i1 % 128;
            int i3;
            try {
                stateIndex = i2;
                i3 = i1 % 2 == 0 ? 89 : 34;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i3) {
                case 89:
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Turns each jid into a stream through UnmuteMapper. flatMap with Integer.MAX_VALUE as the
     * maximum concurrency subscribes to all of them at once and merges their results, so results
     * arrive in completion order rather than jid order. The merged stream goes through bindResult.
     */
    static void unmuteChats(ConversationsFragment fragment, Iterable jids) {
        fragment.bindResult(FlowStream.fromIterable(jids).flatMap(new UnmuteMapper(fragment), Integer.MAX_VALUE, FlowStream.bufferSize()));
        int i = stateCounter + 85;
        stateIndex = i % 128;
        switch (i % 2 == 0 ? 82 : 76) {
            case 76:
                break;
            default:
                try {
                    int i1 = 59 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Pins or unpins the given jids. The Single from ChatActions.setPinned is wrapped by
     * ScheduledSource with the io scheduler. A failure goes first to PinErrorConsumer, and the
     * success value goes to PinResultConsumer.
     */
    static void setPinned(ConversationsFragment fragment, Set jids, boolean pinned) {
        try {
            Single<Boolean> task;
            Scheduler scheduler;
            Exception e;
            try {
                task = ChatActions.setPinned(jids, pinned);
                scheduler = AppSchedulers.io();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            ScheduledSource source = new ScheduledSource<>(scheduler);
            Object composer;
            try {
                composer = NullChecks.requireNonNull(source, "transformer is null");
            } catch (Exception e1) {
                throw e1;
            }
            try {
                Single wrapped = Single.wrap(((SingleComposer) composer).apply(task));
                PinErrorConsumer onError = new PinErrorConsumer(fragment);
                NullChecks.requireNonNull(onError, "onError is null");
                // With ON_ERROR_MISSING as the subscriber's error handler, a failure also reaches
                // RxJava's global error handler after PinErrorConsumer has run.
                wrapped.doOnError(onError).subscribe(new PinResultConsumer(fragment), Functions.ON_ERROR_MISSING);
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i = stateIndex + 71;
            stateCounter = i % 128;
            switch (i % 2 != 0 ? 53 : 52) {
                case 53:
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the given activity for the single selected conversation, passing its jid under
     * extraKey; without a single selected jid nothing opens.
     */
    static void startActivityForSelected(ConversationsFragment fragment, Class activityClass, String extraKey) {
        int i = stateIndex + 117;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        String selectedJid = fragment.adapter.getSelectedJid();
        if (selectedJid != null) {
            Intent intent = new Intent(fragment.getContext(), activityClass);
            intent.putExtra(extraKey, selectedJid);
            fragment.startActivity(intent);
        }
        try {
            int i1 = stateIndex + 57;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unfollows the service behind jid, and ignores a jid that has no service entity. Otherwise it
     * sends an analytics record labelled with the service alias (empty when the alias is null),
     * then calls ServiceActions.unfollow with the lazily resolved presenter, the service id, the
     * jid and a fixed string.
     */
    static void unfollowService(ConversationsFragment fragment, String jid) {
        int i = 1;
        int i1 = stateIndex + 65;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
        ServiceEntity entity = ServiceLookup.findService(fragment.getContext(), jid, (String[]) null);
        if (entity != null) {
            ChatRecord.Builder builder = new ChatRecord.Builder();
            String category = decodeString(17, '\u1115', 119).intern();
            int i2 = category == null ? 0 : 1;
            try {
                switch (i2) {
                    case 0:
                        category = "";
                        break;
                    default:
                        break;
                }
                builder.category = category;
            } catch (Exception e) {
                throw e;
            }
            String rawAction;
            try {
                rawAction = decodeString(8, '\0', 136);
            } catch (Exception e) {
                throw e;
            }
            String action = rawAction.intern();
            switch (action == null ? 0 : 1) {
                case 1:
                    break;
                default:
                    action = "";
                    break;
            }
            builder.action = action;
            String alias = entity.getAlias();
            switch (alias != null ? 0 : i) {
                case 0:
                    break;
                default:
                    {
                        int i3 = stateIndex + 51;
                        stateCounter = i3 % 128;
                        if (i3 % 2 != 0) {}
                        alias = "";
                        break;
                    }
            }
            builder.label = alias;
            Analytics.track(new ChatRecord(builder.category, builder.action, builder.label, builder.extras, (byte) 0));
            // The int service id is boxed and widened to a long for the call.
            Long serviceId = Integer.valueOf(entity.getServiceId()).longValue();
            ServiceActions.unfollow(fragment.lazyPresenterProvider.get(), serviceId, jid, decodeString(21, '\0', 0).intern());
        }
    }

    /**
     * Runs ConversationSettingCallable for the jid and value through subscribeCallable, so the
     * outcome reaches the shared result observer.
     */
    static void applyConversationSettingAsync(ConversationsFragment fragment, String jid, String value) {
        try {
            fragment.subscribeCallable(new ConversationSettingCallable(jid, value));
            int i;
            Exception e;
            try {
                i = stateIndex;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 103;
            int i2 = i1 % 128;
            try {
                stateCounter = i2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i1 % 2 != 0 ? 1 : 0) {
                case 1:
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Clears a chat, backing it up first when the backup feature is enabled for this page. Each
     * item the chosen stream emits goes through ClearAfterBackupMapper. The result is composed
     * onto the io scheduler, bound to the activity's lifecycle when one is attached, and
     * subscribed with BackupClearedConsumer and BackupClearErrorConsumer built with the jid.
     */
    static void clearChatWithBackup(ConversationsFragment fragment, String jid) {
        // The setting is looked up by the concrete subclass's simple name, so each page has its
        // own switch.
        String simpleName = fragment.getClass().getSimpleName();
        FlowStream stream;
        if (fragment.appDataHolder.isEnabledFor(simpleName)) {
            stream = fragment.backupPresenter.get().backupManager.backupChat(jid);
            try {
                int i = stateIndex + 97;
                stateCounter = i % 128;
                int i1 = i % 2;
            } catch (Exception e) {
                throw e;
            }
        } else {
            // Without backup, FlowStream.just emits exactly one item, so the clearing mapper still
            // runs once.
            stream = FlowStream.just("");
            int i = stateCounter + 119;
            stateIndex = i % 128;
            if (i % 2 == 0) {}
        }
        ClearAfterBackupMapper mapper = new ClearAfterBackupMapper(jid);
        int i;
        FlowStream scheduled;
        try {
            FlowStream mapped = stream.flatMap(mapper, Integer.MAX_VALUE, FlowStream.bufferSize());
            scheduled = FlowStream.fromPublisher(NullChecks.requireNonNull(new SchedulerComposer(AppSchedulers.io()), "composer is null").apply(mapped));
            i = fragment.getActivity() != null ? 76 : 54;
        } catch (Exception e) {
            throw e;
        }
        switch (i) {
            case 54:
                break;
            default:
                {
                    int i1 = stateIndex + 83;
                    stateCounter = i1 % 128;
                    switch (i1 % 2 != 0 ? 0 : 1) {
                        case 0:
                            // The cast requires a BaseFragmentActivity host whenever an activity
                            // is attached.
                            scheduled = ((BaseFragmentActivity) fragment.getActivity()).bindToLifecycle(scheduled);
                            try {
                                int length = ((Object[]) null).length;
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            scheduled = ((BaseFragmentActivity) fragment.getActivity()).bindToLifecycle(scheduled);
                            break;
                    }
                    break;
                }
        }
        // Completion and subscription callbacks are no-ops; the two consumers carry the outcome.
        scheduled.subscribe(new BackupClearedConsumer(fragment, jid), new BackupClearErrorConsumer(jid), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Scrolls the list to the position sent by ScrollEvents; a null position would fail at
     * intValue().
     */
    public static void handleScrollEvent(ConversationsFragment fragment, Integer position) {
        try {
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 41;
            int i2 = i1 % 128;
            try {
                stateIndex = i2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            switch (i1 % 2 == 0 ? 38 : 87) {
                case 87:
                    ScrollEvents.scrollTo(position.intValue(), fragment.recyclerView);
                    break;
                default:
                    ScrollEvents.scrollTo(position.intValue(), fragment.recyclerView);
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
            }
            int i3 = stateIndex + 17;
            stateCounter = i3 % 128;
            switch (i3 % 2 != 0 ? 55 : 10) {
                case 55:
                    try {
                        int i4 = 56 / 0;
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the unmute stream for one jid, choosing the first matching kind in the order group,
     * broadcast, service, user. Groups and broadcasts map the messaging result. A service found by
     * lookup is unmuted through UnmuteServiceCallable when subscribed. A service without an
     * entity, or a jid of no listed kind, gets EmptyPublisher.INSTANCE.
     */
    public static StreamPublisher unmuteChat(ConversationsFragment fragment, String jid) {
        int i = stateCounter + 73;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        MessagingModel messaging = fragment.messagingPresenter.get();
        StreamPublisher publisher;
        if (JidUtils.isGroup(jid)) {
            FlowStream stream = messaging.groups.unmute(jid);
            GroupUnmuteResultMapper mapper = GroupUnmuteResultMapper.INSTANCE;
            NullChecks.requireNonNull(mapper, "mapper is null");
            publisher = new MappedStream<>(stream, mapper);
        } else if (JidUtils.isBroadcast(jid)) {
            FlowStream stream = messaging.unmute(jid);
            BroadcastUnmuteResultMapper mapper = BroadcastUnmuteResultMapper.INSTANCE;
            NullChecks.requireNonNull(mapper, "mapper is null");
            publisher = new MappedStream<>(stream, mapper);
        } else {
            switch (JidUtils.isService(jid) ? 1 : 0) {
                case 1:
                    {
                        TesPresenter presenter = fragment.lazyPresenterProvider.get();
                        ServiceEntity entity = ServiceLookup.findService(fragment.getContext(), jid, (String[]) null);
                        if (entity != null) {
                            UnmuteServiceCallable callable = new UnmuteServiceCallable(presenter, entity);
                            FlowStream stream;
                            try {
                                stream = FlowStream.fromCallable(callable);
                            } catch (Exception e) {
                                throw e;
                            }
                            publisher = stream;
                            int i1 = stateCounter + 33;
                            stateIndex = i1 % 128;
                            if (i1 % 2 == 0) {
                                return publisher;
                            }
                            return publisher;
                        }
                        break;
                    }
                default:
                    if (JidUtils.isUser(jid)) {
                        // Runs while the stream is being built, so the local setting goes to 0
                        // even if the returned stream is never subscribed.
                        MuteSettings.update(0, jid);
                        FlowStream stream = messaging.unmute(jid);
                        UserUnmuteResultMapper mapper = UserUnmuteResultMapper.INSTANCE;
                        NullChecks.requireNonNull(mapper, "mapper is null");
                        return new MappedStream<>(stream, mapper);
                    }
                    break;
            }
            publisher = EmptyPublisher.INSTANCE;
        }
        return publisher;
    }

    /**
     * Returns the mute stream for one jid for the given hours, using the same kind order as
     * unmuteChat. A found service gets an analytics record and then a MuteServiceCallable that
     * runs at subscription. A user gets MuteSettings.update(hours, jid) straight away, then an
     * analytics record labelled with the item's name and the messaging mute.
     */
    public static StreamPublisher muteChat(ConversationsFragment fragment, HashMap items, int hours, String jid) {
        int i1 = 1;
        // The map can lack the jid, giving null; that only skips the user's analytics record.
        ConversationRecyclerAdapter.ConversationItem item = (ConversationRecyclerAdapter.ConversationItem) items.get(jid);
        MessagingModel messaging = fragment.messagingPresenter.get();
        StreamPublisher publisher;
        if (JidUtils.isGroup(jid)) {
            FlowStream stream = messaging.groups.mute(jid, hours);
            GroupMuteResultMapper mapper = GroupMuteResultMapper.INSTANCE;
            NullChecks.requireNonNull(mapper, "mapper is null");
            publisher = new MappedStream<>(stream, mapper);
        } else if (JidUtils.isBroadcast(jid)) {
            FlowStream stream = messaging.mute(jid, hours);
            BroadcastMuteResultMapper mapper = BroadcastMuteResultMapper.INSTANCE;
            NullChecks.requireNonNull(mapper, "mapper is null");
            publisher = new MappedStream<>(stream, mapper);
        } else {
            switch (JidUtils.isService(jid) ? 1 : 0) {
                case 1:
                    {
                        TesPresenter presenter = fragment.lazyPresenterProvider.get();
                        ServiceEntity entity = ServiceLookup.findService(fragment.getContext(), jid, (String[]) null);
                        if (entity != null) {
                            ChatRecord.Builder builder = new ChatRecord.Builder();
                            String category = decodeString(17, '\u1115', 119).intern();
                            switch (category == null ? 74 : 86) {
                                case 86:
                                    break;
                                default:
                                    {
                                        int i3 = stateIndex + 85;
                                        stateCounter = i3 % 128;
                                        if (i3 % 2 != 0) {}
                                        category = "";
                                        break;
                                    }
                            }
                            try {
                                builder.category = category;
                            } catch (Exception e) {
                                throw e;
                            }
                            String action = decodeString(9, '\0', 706).intern();
                            builder.action = action == null ? "" : action;
                            String alias = entity.getAlias();
                            if (alias == null) {
                                int i3 = stateIndex + 39;
                                stateCounter = i3 % 128;
                                switch (i3 % 2 != 0 ? 0 : 1) {
                                    case 0:
                                        alias = "";
                                        try {
                                            int length = ((Object[]) null).length;
                                            break;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    default:
                                        alias = "";
                                        break;
                                }
                                int i4 = stateIndex + 79;
                                stateCounter = i4 % 128;
                                if (i4 % 2 != 0) {}
                            }
                            builder.label = alias;
                            Analytics.track(new ChatRecord(builder.category, builder.action, builder.label, builder.extras, (byte) 0));
                        }
                        if (entity != null) {
                            return FlowStream.fromCallable(new MuteServiceCallable(presenter, entity, hours));
                        }
                        break;
                    }
                default:
                    if (JidUtils.isUser(jid)) {
                        MuteSettings.update(hours, jid);
                        if (item != null) {
                            ChatRecord.Builder builder = new ChatRecord.Builder();
                            String category;
                            try {
                                String rawCategory = decodeString(17, '\u1115', 119).intern();
                                category = rawCategory == null ? "" : rawCategory;
                            } catch (Exception e) {
                                throw e;
                            }
                            builder.category = category;
                            String action = decodeString(9, '\0', 706).intern();
                            switch (action != null ? 0 : i1) {
                                case 0:
                                    break;
                                default:
                                    action = "";
                                    break;
                            }
                            builder.action = action;
                            String name = item.name;
                            builder.label = name == null ? "" : name;
                            Analytics.track(new ChatRecord(builder.category, builder.action, builder.label, builder.extras, (byte) 0));
                        }
                        FlowStream stream = messaging.mute(jid, hours);
                        UserMuteResultMapper mapper = UserMuteResultMapper.INSTANCE;
                        NullChecks.requireNonNull(mapper, "mapper is null");
                        return new MappedStream<>(stream, mapper);
                    }
                    break;
            }
            publisher = EmptyPublisher.INSTANCE;
        }
        return publisher;
    }

    /**
     * Logs the pin failure and clears queued snackbars; when the fragment has an activity, it
     * queues a generic error snackbar.
     */
    public static void handlePinError(ConversationsFragment fragment, Throwable error) {
        int i = 0;
        int i1 = stateIndex + 81;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
        Logger.error(decodeString(21, '\0', 0).intern(), decodeString(27, '\0', 679).intern(), error);
        SnackbarQueue.getInstance().clear();
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            try {
                String message = activity.getString(R.string.errorGeneric);
                SnackbarType type = SnackbarType.DEFAULT;
                SnackbarMessage snackbar = new SnackbarMessage(activity, message, type);
                SnackbarQueue queue = SnackbarQueue.getInstance();
                queue.pending.add(snackbar);
                queue.showNext();
            } catch (Exception e1) {
                throw e1;
            }
        }
        int i2 = stateCounter + 31;
        stateIndex = i2 % 128;
        switch (i2 % 2 == 0 ? 1 : i) {
            case 0:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e1) {
                    throw e1;
                }
        }
    }

    /**
     * TRUE means the pin change went through, and selection mode ends. FALSE shows the pin-limit
     * toast and keeps the selection, unless the previous toast's view exists and is still shown. A
     * toast whose getView() returns null, as text toasts do on newer Android releases, counts as
     * not shown, so a new one is made.
     */
    public static void handlePinResult(ConversationsFragment fragment, Boolean success) {
        try {
            int i;
            Exception e;
            try {
                i = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = i + 39;
            int i2 = i1 % 128;
            try {
                stateIndex = i2;
                int i3 = i1 % 2;
            } catch (Exception e1) {
                throw e1;
            }
            switch (success.booleanValue() ? 4 : 38) {
                case 4:
                    fragment.dismissMultiChoice();
                    return;
                default:
                    // Show the pin limit message unless it is already on screen.
                    if (fragment.toast != null) {
                        int i3 = stateIndex + 43;
                        stateCounter = i3 % 128;
                        int shown;
                        decided: {
                            notShown: {
                                View view;
                                switch (i3 % 2 != 0 ? 0 : 1) {
                                    case 0:
                                        view = fragment.toast.toast.getView();
                                        try {
                                            ((ConversationsFragment) null).superHashCode();
                                        } catch (Throwable e1) {
                                            throw e1;
                                        }
                                        if (view != null) {
                                            break;
                                        }
                                        break notShown;
                                    default:
                                        try {
                                            view = fragment.toast.toast.getView();
                                        } catch (Exception e1) {
                                            e = e1;
                                            throw e;
                                        }
                                        if (view != null) {
                                            break;
                                        }
                                        break notShown;
                                }
                                switch (view.isShown() ? 57 : 53) {
                                    case 57:
                                        {
                                            int i5 = stateIndex + 121;
                                            stateCounter = i5 % 128;
                                            if (i5 % 2 != 0) {}
                                            int i6 = stateCounter + 91;
                                            stateIndex = i6 % 128;
                                            shown = i6 % 2 == 0 ? 1 : 1;
                                            break decided;
                                        }
                                    default:
                                        break;
                                }
                            }
                            shown = 0;
                        }
                        if (shown != 0) {
                            return;
                        }
                    }
                    // The new toast replaces the stored one, so the next check looks at this
                    // toast.
                    fragment.toast = DialogFactory.make(R.string.pin_chats_limit, 0);
                    fragment.toast.toast.show();
                    return;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Mutes a service for a number of hours and returns TRUE; exceptions propagate. TimeUnit
     * converts the duration as hours × 3,600,000 ms in long arithmetic, because toMillis returns a
     * long, so 8 hours gives 28,800,000 and large hour counts do not overflow int.
     */
    public static Boolean muteService(TesPresenter presenter, ServiceEntity entity, int hours) {
        int i1 = stateIndex + 95;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
        Boolean result;
        try {
            ServiceActions.mute(presenter, Long.valueOf(Integer.valueOf(entity.getServiceId()).longValue()),
                    Long.valueOf(hours * TimeUnit.HOURS.toMillis(1L)), decodeString(21, '\0', 0).intern());
            result = Boolean.TRUE;
        } catch (Exception e) {
            throw e;
        }
        int i2 = stateIndex + 61;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {}
        return result;
    }

    /**
     * Unmutes a service and returns TRUE; the int service id is boxed and read back as a long, and
     * exceptions pass through rethrow.
     */
    public static Boolean unmuteService(TesPresenter presenter, ServiceEntity entity) {
        try {
            int i = stateIndex + 17;
            stateCounter = i % 128;
            if (i % 2 != 0) {}
            int serviceId;
            Exception e;
            try {
                serviceId = entity.getServiceId();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            Number number;
            try {
                number = serviceId;
            } catch (Exception e1) {
                throw e1;
            }
            Boolean result;
            try {
                ServiceActions.unmute(presenter, number.longValue(), decodeString(21, '\0', 0).intern());
                result = Boolean.TRUE;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i1 = stateIndex + 15;
            stateCounter = i1 % 128;
            switch (i1 % 2 != 0 ? 83 : 95) {
                case 95:
                    break;
                default:
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable e1) {
                        throw e1;
                    }
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Stores the conversation setting using the application context and returns TRUE.
     */
    public static Boolean applyConversationSetting(String jid, String value) {
        try {
            int i = stateIndex + 105;
            stateCounter = i % 128;
            if (i % 2 != 0) {}
            ConversationSettings.update(BipApplication.getAppContext(), jid, value);
            Boolean result = Boolean.TRUE;
            int i1;
            Exception e;
            try {
                i1 = stateCounter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int i2 = i1 + 103;
            int i3 = i2 % 128;
            try {
                stateIndex = i3;
                int i4 = i2 % 2;
                return result;
            } catch (Exception e1) {
                e = e1;
            }
            throw e;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns a stream that runs ClearHistoryCallable for the jid when subscribed; nothing is
     * cleared at call time.
     */
    public static StreamPublisher clearChatLater(String jid) {
        FlowStream stream = FlowStream.fromCallable(new ClearHistoryCallable(jid));
        int i = stateCounter + 97;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        return stream;
    }

    /**
     * Reports the cleared chat through ChatHistoryHelper. Then, when one item is selected, it
     * rebinds that item's row at item.position and ends selection mode; without a single selected
     * item, selection mode stays open.
     */
    public static void onBackupChatCleared(ConversationsFragment fragment, String jid) {
        int i = 0;
        int i1;
        try {
            i1 = stateCounter;
        } catch (Exception e) {
            throw e;
        }
        int i2 = i1 + 31;
        int i3 = i2 % 128;
        int i4;
        try {
            stateIndex = i3;
            i4 = i2 % 2 == 0 ? 1 : 0;
        } catch (Exception e) {
            throw e;
        }
        cleared: {
            ConversationRecyclerAdapter.ConversationItem selectedItem;
            switch (i4) {
                case 0:
                    ChatHistoryHelper.notifyCleared(BipApplication.getAppContext(), jid);
                    selectedItem = fragment.adapter.getSelectedItem();
                    if (selectedItem != null) {
                        break;
                    }
                    break cleared;
                default:
                    {
                        ChatHistoryHelper.notifyCleared(BipApplication.getAppContext(), jid);
                        selectedItem = fragment.adapter.getSelectedItem();
                        int i6;
                        try {
                            ((ConversationsFragment) null).superHashCode();
                            i6 = selectedItem == null ? 1 : i;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (i6) {
                            case 1:
                                break cleared;
                            default:
                                break;
                        }
                        break;
                    }
            }
            fragment.adapter.notifyItemChanged(selectedItem.position);
            fragment.dismissMultiChoice();
        }
        int i5 = stateIndex + 125;
        stateCounter = i5 % 128;
        if (i5 % 2 != 0) {}
    }

    /**
     * Logs the failed clear with the jid appended to a fixed text, then shows the generic error
     * through DialogFactory.
     */
    public static void onBackupChatClearFailed(String jid, Throwable error) {
        Logger.error(decodeString(21, '\0', 0).intern(), new StringBuilder().append(decodeString(24, '\u2463', 655).intern()).append(jid).toString(),
                error);
        DialogFactory.showResource(R.string.errorGeneric, 0);
        int i = stateIndex + 93;
        stateCounter = i % 128;
        switch (i % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e1) {
                    throw e1;
                }
        }
    }

    /**
     * Runs LeaveGroupCallable for the jid through subscribeCallable, so the outcome reaches the
     * shared result observer.
     */
    public static void leaveGroup(ConversationsFragment fragment, String jid) {
        fragment.subscribeCallable(new LeaveGroupCallable(fragment, jid));
        int i = stateCounter + 7;
        stateIndex = i % 128;
        switch (i % 2 == 0 ? 29 : 37) {
            case 29:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Clears one item's chat with flags true and false and returns TRUE; exceptions propagate to
     * the caller.
     */
    public static Boolean clearItemChat(ConversationRecyclerAdapter.ConversationItem item) {
        int i1 = stateCounter + 13;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {}
        Boolean result;
        try {
            ChatActions.clearChat(BipApplication.getAppContext(), item.jid, true, false);
            result = Boolean.TRUE;
        } catch (Exception e) {
            throw e;
        }
        int i2 = stateCounter + 21;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {}
        return result;
    }

    /**
     * Handles the outcome of a single-chat clear: with no error, the row at item.position is
     * rebound; with one, the error is logged. Either way the progress indicator is hidden, which
     * needs a BaseFragmentActivity context.
     */
    public static void onItemChatCleared(ConversationsFragment fragment, ConversationRecyclerAdapter.ConversationItem item, Throwable error) {
        int i1 = stateCounter + 69;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {}
        switch (error == null ? 98 : 70) {
            case 98:
                {
                    fragment.adapter.notifyItemChanged(item.position);
                    int i2 = stateCounter + 9;
                    stateIndex = i2 % 128;
                    if (i2 % 2 == 0) {}
                    break;
                }
            default:
                try {
                    Logger.error(decodeString(21, '\0', 0).intern(), decodeString(41, '\0', 614).intern(), error);
                    break;
                } catch (Exception e1) {
                    throw e1;
                }
        }
        ((BaseFragmentActivity) fragment.getContext()).showProgress(false);
        int i2 = stateCounter + 51;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {}
    }

    /**
     * Mutes each selected jid for the given hours. The keys of the live selection map go through
     * MuteMapper, which is also given the map so muteChat can look the item up, and the merged
     * results go through bindResult.
     */
    public static void muteSelectedChats(ConversationsFragment fragment, int hours) {
        HashMap<String, ConversationRecyclerAdapter.ConversationItem> selected = fragment.adapter.selectedItems;
        fragment.bindResult(FlowStream.fromIterable(selected.keySet()).flatMap(new MuteMapper(fragment, selected, hours), Integer.MAX_VALUE, FlowStream.bufferSize()));
        int i1 = stateIndex + 87;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
    }

    /**
     * Logs a failed deletion under a fixed message.
     */
    public static void logDeleteError(Throwable error) {
        int i = stateCounter + 67;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        Logger.error(decodeString(21, '\0', 0).intern(), decodeString(29, '\0', 585).intern(), error);
        try {
            int i1 = stateCounter + 47;
            stateIndex = i1 % 128;
            int i2 = i1 % 2;
            return;
        } catch (Exception e1) {
            throw e1;
        }
    }

    /**
     * Rebinds the adapter rows for the listed jids between the two given positions, passing the
     * list's RecyclerView to the adapter.
     */
    public static void refreshRowsOnUi(ConversationsFragment fragment, int firstPosition, int lastPosition, List jids) {
        int i2 = stateCounter + 99;
        stateIndex = i2 % 128;
        switch (i2 % 2 == 0 ? 62 : 84) {
            case 62:
                fragment.adapter.refreshRows(fragment.recyclerView, firstPosition, lastPosition, jids);
                try {
                    int i3 = 7 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                try {
                    fragment.adapter.refreshRows(fragment.recyclerView, firstPosition, lastPosition, jids);
                    break;
                } catch (Exception e) {
                    throw e;
                }
        }
    }

    /**
     * Leaves the group through the messaging model and returns TRUE; exceptions pass through
     * rethrow.
     */
    public static Boolean leaveGroupNow(ConversationsFragment fragment, String jid) {
        try {
            int i = stateIndex + 103;
            stateCounter = i % 128;
            Boolean result;
            switch (i % 2 != 0 ? 59 : 58) {
                case 58:
                    fragment.messagingPresenter.get().groups.leave(jid, true);
                    result = Boolean.TRUE;
                    break;
                default:
                    fragment.messagingPresenter.get().groups.leave(jid, false);
                    result = Boolean.TRUE;
                    break;
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Clears the chat with flags true and false, then returns a constant string.
     */
    public static String clearChatAfterBackup(String jid) {
        int i = stateIndex + 89;
        stateCounter = i % 128;
        if (i % 2 != 0) {}
        ChatActions.clearChat(BipApplication.getAppContext(), jid, true, false);
        int i1 = stateCounter + 109;
        stateIndex = i1 % 128;
        switch (i1 % 2 == 0 ? 16 : 56) {
            case 56:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return "";
    }

    // Decodes an obfuscated string from the fragment's cipher table.
    static String decodeString(int length, char key, int offset) {
        try {
            Exception e;
            try {
                int i2 = stateCounter + 81;
                stateIndex = i2 % 128;
                int i3 = i2 % 2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            // The result has exactly length characters, and character i reads cipherTable at
            // offset + i; a call with length 4 and offset 115 reads entries 115 to 118.
            char[] chars = new char[length];
            int i2 = 0;
            while (true) {
                switch (i2 < length ? 35 : 72) {
                    case 35:
                        {
                            int i3 = stateCounter + 123;
                            stateIndex = i3 % 128;
                            switch (i3 % 2 == 0 ? 1 : 0) {
                                case 1:
                                    {
                                        char[] table;
                                        try {
                                            table = cipherTable;
                                        } catch (Exception e1) {
                                            throw e1;
                                        }
                                        long value = table[offset >>> i2];
                                        long index = i2;
                                        try {
                                            chars[i2] = (char) (int) (value - (index & cipherSeed) ^ key);
                                            i2 += 21;
                                            continue;
                                        } catch (Exception e1) {
                                            e = e1;
                                            throw e;
                                        }
                                    }
                                default:
                                    // The table entry is combined by XOR with the index times
                                    // cipherSeed and with the call's key, computed as a long; the
                                    // int and char casts keep the low 16 bits.
                                    chars[i2] = (char) (int) (cipherTable[offset + i2] ^ i2 * cipherSeed ^ key);
                                    i2++;
                                    continue;
                            }
                        }
                    default:
                        return new String(chars);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Maps a packet reply to a Boolean: FALSE for a null packet, TRUE otherwise.
     */
    public static Boolean isPacketReceived(Packet packet) {
        boolean received = true;
        int i = stateCounter + 105;
        stateIndex = i % 128;
        switch (i % 2 == 0 ? 0 : 1) {
            case 0:
                {
                    int i1;
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        i1 = packet != null ? 58 : 52;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (i1) {
                        case 52:
                            {
                                boolean missing = false;
                                return missing;
                            }
                        default:
                            break;
                    }
                    break;
                }
            default:
                {
                    if (packet != null) {
                        break;
                    }
                    boolean missing = false;
                    return missing;
                }
        }
        int i1 = stateIndex + 97;
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {}
        return received;
    }

    /**
     * Computes packet != null as a Boolean.
     */
    public static Boolean hasPacket(Packet packet) {
        int i = 1;
        boolean present;
        switch (packet != null ? 49 : 50) {
            case 49:
                {
                    int i1 = stateCounter + 27;
                    stateIndex = i1 % 128;
                    if (i1 % 2 == 0) {}
                    present = true;
                    break;
                }
            default:
                present = false;
                break;
        }
        Boolean result = present;
        int i1 = stateIndex + 83;
        stateCounter = i1 % 128;
        switch (i1 % 2 == 0 ? 0 : i) {
            case 0:
                break;
            default:
                try {
                    int i2 = 50 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return result;
    }

    /**
     * TRUE for a non-null packet, FALSE for null.
     */
    public static Boolean gotPacket(Packet packet) {
        try {
            boolean present = false;
            switch (packet != null ? 0 : 1) {
                case 0:
                    {
                        int i;
                        Exception e;
                        try {
                            i = stateCounter;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        int i1 = i + 33;
                        int i2 = i1 % 128;
                        try {
                            stateIndex = i2;
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                        if (i1 % 2 == 0) {}
                        present = true;
                        break;
                    }
                default:
                    break;
            }
            Boolean result;
            try {
                result = present;
            } catch (Exception e) {
                throw e;
            }
            int i = stateIndex + 25;
            stateCounter = i % 128;
            if (i % 2 != 0) {}
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * FALSE for a null packet.
     */
    public static Boolean isResponded(Packet packet) {
        boolean present = false;
        int i = stateCounter + 121;
        stateIndex = i % 128;
        if (i % 2 == 0) {}
        switch (packet != null ? 45 : 22) {
            case 22:
                break;
            default:
                {
                    int i1 = stateCounter + 43;
                    stateIndex = i1 % 128;
                    switch (i1 % 2 == 0 ? 78 : 47) {
                        case 78:
                            break;
                        default:
                            present = true;
                            break;
                    }
                    break;
                }
        }
        try {
            return present;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each branch for a non-null packet sets i to 1, so the result is TRUE; a null packet gives
     * FALSE.
     */
    public static Boolean isPacketPresent(Packet packet) {
        int i = 0;
        switch (packet != null ? 0 : 1) {
            case 0:
                {
                    int i1 = stateCounter + 125;
                    stateIndex = i1 % 128;
                    if (i1 % 2 == 0) {
                        i = 1;
                    }
                    switch (i) {
                        case 0:
                            i = 1;
                            break;
                        default:
                            i = 1;
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        Boolean present = i != 0;
        int i1 = stateCounter + 21;
        stateIndex = i1 % 128;
        if (i1 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return present;
    }

    /**
     * Static wrapper around handleItemAction for callers that cannot declare checked exceptions;
     * rethrow passes the original exception on without wrapping it.
     */
    public static ConversationRecyclerAdapter.ConversationItem deleteConversationItem(ConversationsFragment fragment, Context context,
            ConversationRecyclerAdapter.ConversationItem item) {
        try {
            int i1 = 24;
            int i2 = stateIndex + 19;
            stateCounter = i2 % 128;
            ConversationRecyclerAdapter.ConversationItem result;
            switch (i2 % 2 != 0 ? 1 : 0) {
                case 1:
                    result = fragment.handleItemAction(context, item);
                    try {
                        ((ConversationsFragment) null).superHashCode();
                        break;
                    } catch (Throwable e) {
                        throw e;
                    }
                default:
                    result = fragment.handleItemAction(context, item);
                    break;
            }
            int i4;
            try {
                i4 = stateCounter;
            } catch (Exception e) {
                throw e;
            }
            int i5 = i4 + 109;
            int i6 = i5 % 128;
            int i7;
            try {
                stateIndex = i6;
                i7 = i5 % 2 != 0 ? 57 : i1;
            } catch (Exception e) {
                throw e;
            }
            switch (i7) {
                case 57:
                    break;
                default:
                    try {
                        int i8 = 24 / 0;
                        break;
                    } catch (Throwable e) {
                        throw e;
                    }
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * FALSE for a null packet.
     */
    public static Boolean packetArrived(Packet packet) {
        int i = 1;
        int i1;
        try {
            int i2 = stateIndex + 91;
            stateCounter = i2 % 128;
            i1 = i2 % 2 != 0 ? 47 : 64;
        } catch (Exception e) {
            throw e;
        }
        switch (i1) {
            case 64:
                if (packet != null) {
                    return i != 0;
                }
                break;
            default:
                try {
                    int i2 = 97 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (packet != null) {
                    return i != 0;
                }
                break;
        }
        int i2 = stateCounter + 53;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            i = 0;
        }
        switch (i) {
            case 0:
                i = 0;
                break;
            default:
                i = 0;
                break;
        }
        return i != 0;
    }

    /**
     * Description resource for the empty view, taken from the page's getEmptyHintResId.
     */
    protected int getEmptyDescriptionRes() {
        return getEmptyHintResId();
    }

    /**
     * Rows query from the page's createLoader; createConversationsLoader is the public way in.
     */
    protected CursorLoader createCursorLoader() {
        return createLoader();
    }

    /**
     * Run by the new-chat button in onClick; it goes to setupNewChatAction.
     */
    protected void openNewChat() {
        setupNewChatAction();
    }

    /**
     * Filter type handed to the presenter and compared with 10002 in onActivityCreated; it equals
     * the loader id.
     */
    int getFilterType() {
        return getLoaderId();
    }

    /**
     * Cache update callback; it changes nothing apart from the counter step.
     */
    @Override
    public final void onUpdate() {
        try {
            int i = stateIndex + 87;
            stateCounter = i % 128;
            int i1 = i % 2;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Icon resource for the empty view, taken from getIconResId.
     */
    protected int getEmptyIconRes() {
        return getIconResId();
    }

    // The two pages (ChatsFragment, ServicesFragment) give the hooks above under these names; each page overrides one of
    // each pair, and the other form hands on to it.

    /** The empty list's hint text. */
    protected abstract int getEmptyHintResId();

    /** The page's rows query (the conversations it lists). */
    protected abstract CursorLoader createLoader();

    /** The page's loader id, which is also its filter (10001 chats, 10002 services). */
    protected abstract int getLoaderId();

    /** The empty list's icon (the Chats page's form). */
    protected int getIconResId() {
        // getIconResId and getTabIconRes call each other, so a page must override at least one of
        // them; with neither overridden, the calls recurse until a StackOverflowError.
        return getTabIconRes();
    }

    /** The empty list's icon (the Services page's form). */
    protected int getTabIconRes() {
        return getIconResId();
    }

    /** The new-chat button (the Chats page's form). */
    protected void setupNewChatAction() {
        // Same pairing as the icon hooks: unless a page overrides one of the two, the new-chat
        // button recurses until a StackOverflowError.
        openServiceCategories();
    }

    /** The new-chat button (the Services page's form). */
    protected void openServiceCategories() {
        setupNewChatAction();
    }

    /** The rows query, as the list's loader asks for it. */
    public final CursorLoader createConversationsLoader() {
        // Public path to the rows query: createCursorLoader, then the page's createLoader.
        return createCursorLoader();
    }

    /** The list's permission helper, as the Chats page asks for it. */
    public final PermissionHelper getPermissionHelper() {
        // Returns the helper getProgressDialog manages, creating it if needed.
        return getProgressDialog();
    }

    /** The page came on screen or went: a selection does not outlive it. */
    public void onVisibilityChanged(boolean visible) {
        // Only hiding does anything: it ends selection mode. Becoming visible changes nothing.
        if (!visible) {
            dismissMultiChoice();
        }
    }

    /** A background step failed: the progress goes and the user is told. */
    public final void onOperationFailed() {
        // Unlike the other progress calls, this cast is guarded: a host of another type, or no
        // host at all, skips hiding the progress but still reaches showResource.
        if (getContext() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getContext()).showProgress(false);
        }
        DialogFactory.showResource(R.string.errorGeneric, 0);
    }

    /** The list's adapter, under the name the Services page reads it by. */
    MultiselectConversationRecyclerAdapter conversationAdapter;

    // The pieces of this page ($1 $3 $4 $6 $10) reach its static helpers by these names.
    static MultiselectConversationRecyclerAdapter access$2900(ConversationsFragment fragment) {
        // Each forward passes its arguments unchanged to the static helper above.
        return getAdapter(fragment);
    }

    static void access$3100(ConversationsFragment fragment) {
        finishMultiChoice(fragment);
    }

    static ConversationPresenter access$3200(ConversationsFragment fragment) {
        return getDataLoader(fragment);
    }

    static ActivityCallbacks access$3300(ConversationsFragment fragment) {
        return getHostListener(fragment);
    }

    static void access$3400(ConversationsFragment fragment, String jid, String name) {
        showExitGroupDialog(fragment, jid, name);
    }

    static void access$3500(ConversationsFragment fragment, boolean empty) {
        showEmptyView(fragment, empty);
    }

    static void access$3600(ConversationsFragment fragment) {
        showDeleteDialog(fragment);
    }

    static void access$3700(ConversationsFragment fragment) {
        runContextTask(fragment);
    }

    static void access$3800(ConversationsFragment fragment, Iterable jids) {
        unmuteChats(fragment, jids);
    }

    static void access$3900(ConversationsFragment fragment, Set jids, boolean pinned) {
        setPinned(fragment, jids, pinned);
    }

    static void access$4000(ConversationsFragment fragment, Class activityClass, String extraKey) {
        startActivityForSelected(fragment, activityClass, extraKey);
    }

    static void access$4100(ConversationsFragment fragment, String jid) {
        unfollowService(fragment, jid);
    }

    static void access$4200(ConversationsFragment fragment, String jid, String value) {
        applyConversationSettingAsync(fragment, jid, value);
    }

    static void access$4300(ConversationsFragment fragment, String jid) {
        clearChatWithBackup(fragment, jid);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is,
        // checked or not. The RuntimeException return type lets callers write throw rethrow(t), so
        // flow analysis sees a throw.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the hash from the base class.
        return super.hashCode();
    }
}
