/*
 * Binds rows of a conversation cursor into list items showing a title, date, last-message summary
 * and avatar, and lets the user select rows for a bulk action. bindConversation styles a row from
 * its cursor columns, paints any participants already cached in pendingBinds, then starts a
 * background loadParticipants whose result reaches refreshRow on the main thread. refreshRow
 * repaints only if the holder still sits at the position it had when the load began. Selection
 * state is the selectedPositions map (adapter position to conversation id), which toggleSelection
 * updates while reporting the start, progress and end of selection to the SelectionListener. A
 * click either opens the chat screen or, in selection mode, toggles the row, and disposables keeps
 * at most one running load per conversation id.
 */
package com.sysabex.bip.sms.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.SmsChatActivity;
import com.sysabex.bip.voip.biparty.CursorRecyclerViewAdapter;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipEmojiIconTextView;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import o.ActionModeHost;
import o.BlockedIndicator;
import common.SelectableAdapter;
import o.ConversationDates;
import o.DbUtils;
import o.FilteredObservable;
import o.Fonts;
import common.ImageRequests;
import o.InfoDialogBuilder;
import common.Logger;
import o.RowBindingFilter;
import o.RxDisposable;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import o.SelectionListener;
import o.SmsContactStore;
import o.SmsParticipant;
import o.SmsUtils;
import o.UiSchedulers;
import zen.ViewUtils;
import o.WorkerSchedulers;

/**
 * Extends the cursor-backed base adapter: its cursor field is read here directly for selection and
 * clicks, and bindConversation is the per-row hook it calls.
 */
@SuppressLint("UseSparseArrays")
public class SmsConversationsRecyclerAdapter extends CursorRecyclerViewAdapter implements SelectableAdapter {

    /**
     * Static counters shared by every instance; many methods add a constant to one and store the
     * result modulo 128 in the other, so both stay in 0..127.
     */
    private static int sSwitchState = 0;
    private static int sNextState = 1;
    /**
     * Inputs to decodeString's per-character XOR; neither is reassigned anywhere in this class.
     */
    private static long sSeed = 2250126918701793072L;
    private static char[] sCipherChars = {};

    /**
     * May be null; every call made on it in toggleSelection is guarded by a null check first.
     */
    public SelectionListener listener;
    /**
     * When true, bindConversation shows each row's select box, and a click toggles selection
     * instead of opening the chat.
     */
    public boolean selectionMode;
    /**
     * Key is the adapter position at the moment of toggling and value is the conversation id;
     * binding checks containsValue(id), while removal goes by position.
     */
    public HashMap<Integer, Long> selectedPositions = new HashMap<>();
    /** The selected rows (position to thread id), under the name the list page reads them by. */
    public HashMap<Integer, Long> selectedIds = selectedPositions;
    /** The listener when it is the page that runs the action mode (the list page's select-all updates it). */
    public ActionModeHost actionModeHost;
    /**
     * Used for strings, colors, fonts, Glide requests, dialogs and for starting the chat activity.
     */
    public Context context;

    /**
     * The last loaded RowBinding per conversation id, written by loadParticipants, so that a later
     * bind of the same conversation can paint names and avatar at once.
     */
    private HashMap<Long, RowBinding> pendingBinds = new HashMap<>();
    /**
     * At most one live subscription per conversation id: bindConversation disposes the existing
     * one before subscribing again, and refreshRow drops the entry once a result has been
     * delivered.
     */
    private HashMap<Long, RxDisposable> disposables = new HashMap<>();

    @SuppressLint("CheckResult")
    public SmsConversationsRecyclerAdapter(Context context, SelectionListener selectionListener) {
        // Starts with a null cursor; bindConversation and toggleSelection check for that before
        // reading rows.
        super(context, null);
        this.context = context;
        this.listener = selectionListener;
        // Set only when the listener also implements ActionModeHost; otherwise it is null.
        this.actionModeHost = selectionListener instanceof ActionModeHost ? (ActionModeHost) selectionListener : null;
    }

    /**
     * Toggles the row the holder currently shows and always returns false, which onItemLongClick
     * hands back to the long-click listener as "not consumed".
     */
    private boolean selectHolder(SmsConversationViewHolder holder) {
        int e = SmsConversationsRecyclerAdapter.sNextState + 51;
        SmsConversationsRecyclerAdapter.sSwitchState = e % 128;
        e %= 2;
        // getAdapterPosition is read at click time, so a recycled holder toggles whichever row it
        // is showing now.
        this.toggleSelection(holder.getAdapterPosition());
        e = SmsConversationsRecyclerAdapter.sSwitchState + 17;
        SmsConversationsRecyclerAdapter.sNextState = e % 128;
        e %= 2;
        return false;
    }

    /**
     * Fills one list item from the cursor's current row and does nothing when the cursor is null
     * or has no rows. Styling and text are set on every path, so a recycled holder never keeps the
     * previous row's look. Participant names are painted from the cache if possible and then
     * refreshed by an asynchronous load.
     */
    @Override
    @SuppressLint("CheckResult")
    public final void bindConversation(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        SmsConversationViewHolder holder = (SmsConversationViewHolder) viewHolder;
        if (cursor != null) {
            int e = sNextState + 103;
            sSwitchState = e % 128;
            e = e % 2;
            if (cursor.getCount() > 0) {
                e = sNextState + 91;
                sSwitchState = e % 128;
                e = e % 2;
                // This id is the key for pendingBinds and disposables and the value stored in
                // selectedPositions.
                long conversationId = cursor.getLong(cursor.getColumnIndex(decodeString(3, '\u160f', 15).intern()));
                long lastTimestamp = cursor.getLong(cursor.getColumnIndex(decodeString(4, '\0', 18).intern()));
                // -1 means the read column is absent; only a value of 0 gives the unread styling
                // below.
                int isRead = -1;
                String summary = null;
                // Cursor.getColumnIndex returns -1 for a missing column, so a cursor without the
                // read column leaves isRead at -1 and the row is styled as read.
                switch (cursor.getColumnIndex(decodeString(4, '\u3e61', 22).intern()) != -1 ? 0 : 1) {
                    case 0:
                        e = sSwitchState + 17;
                        sNextState = e % 128;
                        e = e % 2;
                        isRead = e == 0 ? cursor.getInt(cursor.getColumnIndex(decodeString(5, '\u3e61', 63).intern())) : cursor.getInt(cursor.getColumnIndex(decodeString(4, '\u3e61', 22).intern()));
                        break;
                    default:
                        break;
                }
                // If the summary column is missing, summary stays null and the last-message view
                // is given null text.
                if (cursor.getColumnIndex(decodeString(7, '\uf65c', 26).intern()) != -1) {
                    summary = cursor.getString(cursor.getColumnIndex(decodeString(7, '\uf65c', 26).intern()));
                    // An empty summary is replaced by the localized "no subject" string.
                    if (TextUtils.isEmpty(summary)) {
                        e = sSwitchState + 95;
                        sNextState = e % 128;
                        switch (e % 2 == 0 ? 1 : 0) {
                            case 1:
                                summary = this.context.getString(R.string.sms_no_subject);
                                ((SmsConversationsRecyclerAdapter) null).hashCode();
                                break;
                            default:
                                summary = this.context.getString(R.string.sms_no_subject);
                                break;
                        }
                    } else if (cursor.getColumnIndex(decodeString(10, '\0', 33).intern()) != -1) {
                        // A non-empty summary goes through SmsUtils.formatSnippet together with an
                        // integer taken from another column, but only when that column exists.
                        summary = SmsUtils.formatSnippet(summary, cursor.getInt(cursor.getColumnIndex(decodeString(10, '\0', 33).intern())));
                    }
                }

                // Member ids come as one delimited string; each piece is later parsed with
                // Long.valueOf in loadParticipants.
                String memberIdsStr = cursor.getString(cursor.getColumnIndex(decodeString(13, '\u25e6', 43).intern()));
                String[] memberIds = memberIdsStr.split(decodeString(1, '\0', 56).intern());

                holder.aliasText.setUseSystemDefault(true);
                // Unread rows (isRead 0) get a blue title in the heavier font and a blue date;
                // every other value gets the normal colors and the medium weight. Both branches
                // set all three properties because the holder is reused across rows.
                switch (isRead == 0 ? 91 : 70) {
                    case 91:
                        holder.aliasText.setTextColor(this.context.getResources().getColor(R.color.bip_blue));
                        holder.aliasText.setTypeface(Fonts.getTypeface(R.integer.m_700, this.context));
                        holder.dateText.setTextColor(this.context.getResources().getColor(R.color.bip_blue));
                        break;
                    default:
                        holder.aliasText.setTextColor(this.context.getResources().getColor(R.color.recent_conversation_list_alias));
                        holder.aliasText.setTypeface(Fonts.getTypeface(R.integer.m_500, this.context));
                        holder.dateText.setTextColor(this.context.getResources().getColor(R.color.color_7faaa9b8));
                        e = sSwitchState + 1;
                        sNextState = e % 128;
                        e = e % 2;
                        break;
                }

                // The last-message timestamp, as read from the cursor, is formatted by
                // ConversationDates for the date label.
                String lastMessageDateStr = ConversationDates.format(lastTimestamp, this.context);
                holder.dateText.setText(lastMessageDateStr);
                holder.lastMessageText.setUseSystemDefault(true);
                holder.lastMessageText.setText(summary);

                // A cached result from an earlier load lets the row show names and avatar right
                // away instead of staying blank while the new load runs.
                RowBinding cached = this.pendingBinds.get(conversationId);

                // With a cache hit the participants are painted and the switch falls through to
                // the empty default; without one, title and avatar alias are reset so a recycled
                // holder doesn't show another conversation's name.
                switch (cached != null ? 57 : 83) {
                    case 57:
                        bindParticipants(holder, cached.participants);
                    default:
                        break;
                    case 83:
                        holder.aliasText.setText("");
                        holder.userPhoto.setAlias(decodeString(1, '\0', 57).intern());
                        break;
                }

                // In selection mode the select box is shown and checked by id, and long press is
                // turned off so it can't toggle again; otherwise the box is unchecked and hidden
                // and long press is turned back on.
                if (this.selectionMode) {
                    e = sSwitchState + 61;
                    sNextState = e % 128;
                    View[] views;
                    if (e % 2 == 0) {
                        views = new View[0];
                        views[1] = holder.selectBox;
                    } else {
                        views = new View[]{holder.selectBox};
                    }
                    int i = 0;

                    // Runs exactly once, with i at 0, to make views[0] visible.
                    while (true) {
                        switch (i <= 0 ? 22 : 84) {
                            case 22:
                                ViewUtils.setVisible(true, views[0]);
                                i++;
                                continue;
                            default:
                                break;
                        }
                        break;
                    }

                    // The map is keyed by position, so the lookup is by value to follow the
                    // conversation id.
                    holder.selectBox.setChecked(this.selectedPositions.containsValue(conversationId));
                    holder.container.setLongClickable(false);
                } else {
                    try {
                        holder.selectBox.setChecked(false);
                        holder.selectBox.setVisibility(View.GONE);
                        holder.container.setLongClickable(true);
                    } catch (Exception e1) {
                        throw e1;
                    }
                }

                // Snapshots the holder and its position at bind time; refreshRow compares this
                // position with the holder's later one to notice that the holder was rebound.
                SmsConversationsRecyclerAdapter.RowBinding rowBinding = new SmsConversationsRecyclerAdapter.RowBinding(conversationId, memberIds, holder, holder.getAdapterPosition());

                // fromCallable defers loadParticipants until subscription, so the contact lookups
                // run on the scheduler chosen below and not during binding.
                Observable it = Observable.fromCallable(() -> loadParticipants(this, rowBinding));
                // Cancels a load still running for the same conversation, so only the most recent
                // bind delivers a result.
                RxDisposable disposable = this.disposables.get(rowBinding.conversationId);
                if (disposable != null) {
                    disposable.dispose();
                    this.disposables.remove(rowBinding.conversationId);
                }

                // Builds observeOn(main thread) wrapped in subscribeOn(background) by hand: the
                // subscription and the callable run on the background scheduler, and items and
                // errors are delivered on the main thread.
                Scheduler mainScheduler = UiSchedulers.mainThread();
                int minBufferSize = Observable.bufferSize();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                ObjectHelper.verifyPositive(minBufferSize, "bufferSize");

                // delayError is false, so an error is passed on without waiting for queued items;
                // the prefetch size is RxJava's default buffer size.
                ObservableObserveOn obsMainThread = new ObservableObserveOn<>(it, mainScheduler, false, minBufferSize);

                Scheduler backgroundScheduler = WorkerSchedulers.background();
                ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");

                ObservableSubscribeOn obsBackgroundThread = new ObservableSubscribeOn<>(obsMainThread, backgroundScheduler);

                // Only items that pass RowBindingFilter's predicate reach refreshRow.
                RowBindingFilter predicateFilter = RowBindingFilter.INSTANCE;
                ObjectHelper.requireNonNull(predicateFilter, "predicate is null");

                FilteredObservable obsFiltered = new FilteredObservable<>(obsBackgroundThread, predicateFilter);

                // Results go to refreshRow and errors to logLoadError; completion and onSubscribe
                // do nothing.
                disposable = obsFiltered.subscribe(
                        loaded -> refreshRow(this, rowBinding, (RowBinding) loaded),
                        throwable -> logLoadError(rowBinding, (Throwable) throwable),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

                // Kept so that the next bind of this conversation can cancel the load.
                this.disposables.put(rowBinding.conversationId, disposable);
                e = sSwitchState + 115;
                sNextState = e % 128;
                e = e % 2;
            }
        }
    }

    /**
     * A null or empty list changes nothing, so the title keeps whatever bindConversation left
     * there. With several participants their names are joined into the title and a group icon is
     * loaded. With one participant, the avatar is loaded from its URL or else drawn from its name,
     * the blocked indicator is updated and the name becomes the title.
     */
    private void bindParticipants(SmsConversationViewHolder holder, List<SmsParticipant> participants) {
        int e = sNextState + 105;
        sSwitchState = e % 128;
        boolean noParticipants;
        if (e % 2 != 0) {
            // Always throws ArithmeticException
            int trap = 17 / 0;
            noParticipants = participants == null || participants.isEmpty();
        } else {
            noParticipants = participants == null || participants.isEmpty();
        }
        if (noParticipants) {
            e = sNextState + 37;
            sSwitchState = e % 128;
            e %= 2;
        }
        if (!noParticipants) {
            SmsParticipant participant;
            String avatarLetter;
            String customerName;

            // More than one participant is a group row; exactly one is a single contact.
            if (participants.size() > 1) {
                List<String> namesList = new ArrayList<>();
                for (SmsParticipant nameItem : participants) {
                    namesList.add(nameItem.name);
                }
                // Names are joined in list order with a fixed separator; for two participants that
                // gives the first name, the separator, then the second name.
                avatarLetter = TextUtils.join(decodeString(2, '\ub0dd', 58).intern(), namesList);

                ((ImageRequests) Glide.with(this.context))
                        .loadResource(Integer.valueOf(R.drawable.group_empty_icon))
                        .applyDefaultOptions()
                        .into(holder.userPhoto);
            } else {

                participant = participants.get(0x0);
                customerName = participant.name;
                String imageUrl = participant.avatarUrl;

                // An empty or null URL falls back to the circle view's alias, built from the
                // participant's name.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ((ImageRequests) Glide.with(this.context)).loadUrl(imageUrl)
                            .applyDefaultOptions()
                            .into(holder.userPhoto);
                    int value = sNextState + 11;
                    sSwitchState = value % 128;
                } else {
                    holder.userPhoto.setAlias(customerName);
                }

                // Whether the participant's address is blocked decides whether BlockedIndicator
                // shows the container.
                boolean isAlreadyBlocked = SmsUtils.isBlocked(participant.address);

                BlockedIndicator.show(isAlreadyBlocked, holder.blockedContainer);

                int state = sNextState + 15;
                sSwitchState = state % 128;
                state = state % 2;
                avatarLetter = customerName;
            }

            // Reached only for a non-empty list, so the empty case never clears the title.
            holder.aliasText.setText(avatarLetter);
        }
    }

    /**
     * Adds or removes the row at pos, keyed by position with the conversation id as value. When
     * the map was empty beforehand, onSelectionStarted is sent first and all rows are rebound.
     * Afterwards an empty map ends selection through onSelectionEnded with a full rebind;
     * otherwise the title is updated with the count and onSelectionChanged is sent.
     */
    private void toggleSelection(int pos) {
        int nextState = sNextState + 125;
        sSwitchState = nextState % 128;

        int s0;
        switch (nextState % 2 != 0 ? 1 : 0) {
            case 0:
                s0 = this.selectedPositions.size();
                break;
            default:
                s0 = this.selectedPositions.size();
                ((SmsConversationsRecyclerAdapter) null).hashCode();
                break;
        }
        // An empty map before this toggle means this toggle starts selection.
        if (s0 == 0 && this.listener != null) {
            this.listener.onSelectionStarted();
            this.notifyDataSetChanged();
        }

        Cursor cursor = this.cursor;
        // With a null or closed cursor the map is left as it is, but the end or update step below
        // still runs.
        boolean cursorIsOpen = cursor != null && !cursor.isClosed();

        if (cursorIsOpen) {
            // The return value is ignored; a position outside the cursor shows up as the exception
            // caught below.
            DbUtils.CursorHelper.moveToPosition(cursor, pos);

            long id;
            try {
                // Read with getInt and widened to long; this is the value compared against the
                // map's values.
                id = cursor.getInt(cursor.getColumnIndex(decodeString(3, '\u160f', 15).intern()));

                // An id not yet present is added under pos, and one already present is removed by
                // pos. Example: toggling position 3 with id 42 puts 3→42, toggling it again
                // removes key 3, and the empty map then ends selection.
                switch ((!this.selectedPositions.containsValue(id) ? 1 : 0) != 0 ? 0 : 1) {
                    case 0:
                        nextState = sNextState + 109;
                        sSwitchState = nextState % 128;
                        nextState = nextState % 2;
                        this.selectedPositions.put(pos, id);
                        break;
                    default:
                        this.selectedPositions.remove(pos);
                        break;
                }
                // Only this row is rebound, which refreshes its check box.
                this.notifyItemChanged(pos);
            } catch (CursorIndexOutOfBoundsException exc) {
                // An invalid position is printed and leaves the map unchanged.
                exc.printStackTrace();
            }
        }

        // Example: after the second row is picked the size is 2, so the title becomes
        // delete_selected_conversations_count formatted with 2.
        switch (this.selectedPositions.size() == 0 ? 57 : 52) {
            case 57:
                nextState = sSwitchState + 77;
                sNextState = nextState % 128;
                this.selectionMode = nextState % 2 == 0;
                if (this.listener == null) break;
                nextState = sNextState + 37;
                sSwitchState = nextState % 128;
                nextState = nextState % 2;
                this.listener.onSelectionEnded();
                this.notifyDataSetChanged();
                return;
            default:
                switch (this.listener != null ? 53 : 61) {
                    case 61:
                        break;
                    default:
                        this.listener.setSelectionTitle(this.context.getString(R.string.delete_selected_conversations_count, this.selectedPositions.size()));
                        this.listener.onSelectionChanged();
                        break;
                }
                break;
        }

        nextState = sNextState + 35;
        sSwitchState = nextState % 128;
        nextState = nextState % 2;
        switch (nextState != 0 ? 56 : 85) {
            case 85:
                break;
            default:
                // Always throws ArithmeticException
                int trap = 63 / 0;
                break;
        }
    }

    // True when the read state column of any selected row holds 0.
    public final boolean hasInvalidSelection() {
        // Returns false for a null or closed cursor. Otherwise it walks the selected positions
        // (the keys, not the ids), moves the cursor to each one and returns true at the first row
        // whose read column is 0. Positions the cursor can't reach, a missing column or an
        // out-of-bounds read all count as -1 and are skipped.
        Cursor cursor = this.cursor;
        boolean cursorIsOpen = false;
        if (cursor != null && !cursor.isClosed()) {
            int e = sSwitchState + 89;
            sNextState = e % 128;
            e = e % 2;
            cursorIsOpen = true;
        }
        if (cursorIsOpen) {
            Iterator<Integer> positions = this.selectedPositions.keySet().iterator();

            while (positions.hasNext()) {
                int e = sNextState + 71;
                sSwitchState = e % 128;
                e = e % 2;
                int position = positions.next().intValue();
                // A position the cursor can't move to is skipped and not counted as unread.
                if (!DbUtils.CursorHelper.moveToPosition(cursor, position)) {
                    continue;
                }
                e = sNextState + 25;
                sSwitchState = e % 128;
                e = e % 2;

                int readState;
                try {
                    switch (cursor.getColumnIndex(decodeString(4, '\u3e61', 22).intern()) != -1 ? 35 : 30) {
                        case 35:
                            e = sNextState + 55;
                            sSwitchState = e % 128;
                            e = e % 2;
                            if (e != 0) {
                                readState = cursor.getInt(cursor.getColumnIndex(decodeString(4, '\u3e61', 73).intern()));
                            } else {
                                readState = cursor.getInt(cursor.getColumnIndex(decodeString(4, '\u3e61', 22).intern()));
                            }
                            break;
                        default:
                            readState = -1;
                            break;
                    }
                } catch (CursorIndexOutOfBoundsException exc) {
                    exc.printStackTrace();
                    // -1 never equals 0, so an unreadable row never makes the result true.
                    readState = -1;
                }
                if (readState == 0) {
                    return true;
                }
            }
            return false;
        }

        int e = sNextState + 115;
        sSwitchState = e % 128;
        e = e % 2;
        return false;
    }

    /** hasInvalidSelection under the name the list page calls: whether a selected row is unread. */
    public final boolean hasUnreadSelected() {
        return hasInvalidSelection();
    }

    /**
     * Returns early when nothing is selected, so an empty clear triggers no rebind. Otherwise the
     * map is emptied and all rows are rebound; the listener isn't called from here.
     */
    @Override
    public final void clearSelection() {
        try {
            int e = sNextState + 125;
            sSwitchState = e % 128;
            e = e % 2;
            switch (e == 0 ? 0 : 1) {
                case 1:
                    this.selectionMode = true;
                    if (this.selectedPositions.size() <= 0) {
                        return;
                    }
                    break;
                default:
                    this.selectionMode = false;
                    switch (this.selectedPositions.size() > 0 ? 92 : 34) {
                        case 34:
                            return;
                        default:
                            break;
                    }
                    break;
            }

            this.selectedPositions.clear();
            this.notifyDataSetChanged();
            e = sSwitchState + 29;
            sNextState = e % 128;
            e = e % 2;
        } catch (Exception e1) {
            throw e1;
        }
    }

    /**
     * Inflates the item with attachToRoot false, because RecyclerView attaches the view itself;
     * requireNonNull throws if the inflater service is missing. The click listeners are set once
     * per holder and read the holder's position at click time, so they stay correct after
     * recycling.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Objects.requireNonNull((LayoutInflater) parent.getContext().getSystemService(decodeString(15, '\u6df7', 0).intern())).inflate(R.layout.sms_conversations_list_item, parent, false);
        SmsConversationViewHolder holder = new SmsConversationViewHolder(v);
        holder.container.setOnClickListener(view -> onItemClick(this, holder));
        holder.container.setOnLongClickListener(view -> onItemLongClick(this, holder));
        try {
            int e = sSwitchState + 39;
            sNextState = e % 128;
            e = e % 2;
            return holder;
        } catch (Exception e1) {
            throw e1;
        }
    }

    /**
     * Outside selection mode it reads the conversation id at the clicked position. A conversation
     * that SmsContactStore doesn't know opens only while this is the default SMS app; otherwise a
     * warning dialog is shown and nothing else happens. In selection mode the click only toggles
     * the row.
     */
    public static void onItemClick(final SmsConversationsRecyclerAdapter adapter, final SmsConversationViewHolder holder) {
        int e = sNextState + 3;
        sSwitchState = e % 128;
        e = e % 2;
        final int position = holder.getAdapterPosition();

        if (!adapter.selectionMode) {
            long convId;
            e = sNextState + 109;
            sSwitchState = e % 128;
            e = e % 2;

            if (e != 0) {
                Cursor cursor = adapter.cursor;
                DbUtils.CursorHelper.moveToPosition(cursor, position);
                convId = cursor.getLong(cursor.getColumnIndex(decodeString(3, '\u160f', 66).intern()));
            } else {
                Cursor cursor = adapter.cursor;
                DbUtils.CursorHelper.moveToPosition(cursor, position);
                convId = cursor.getLong(cursor.getColumnIndex(decodeString(3, '\u160f', 15).intern()));
            }

            // Unknown conversations may only be opened while this is the default SMS app
            if (SmsContactStore.findConversation(convId) == null) {
                // Only reached when SmsContactStore.findConversation returns null for this id.
                e = sSwitchState + 47;
                sNextState = e % 128;
                e = e % 2;
                boolean isDefaultSmsApp;
                if (e == 0) {
                    isDefaultSmsApp = SmsUtils.isDefaultSmsApp();
                    ((SmsConversationsRecyclerAdapter) null).hashCode();
                } else {
                    isDefaultSmsApp = SmsUtils.isDefaultSmsApp();
                }
                if (!isDefaultSmsApp) {
                    // The dialog's fields are set directly, then built and shown; it can be
                    // cancelled and has only an OK button.
                    InfoDialogBuilder dialog = new InfoDialogBuilder(adapter.context);
                    dialog.cancelable = true;
                    dialog.message = dialog.context.getString(R.string.default_sms_app_permission);
                    dialog.title = dialog.context.getString(R.string.warning);
                    dialog.positiveText = dialog.context.getString(R.string.okButtonText);
                    dialog.build().show();
                    return;
                }
            }

            // The chat screen gets the integer 5 under one key and the conversation id under
            // another.
            Intent i = new Intent(adapter.context, SmsChatActivity.class);
            i.putExtra(decodeString(22, '\u7d30', 60).intern(), 5);
            i.putExtra(decodeString(13, '\0', 82).intern(), convId);
            adapter.context.startActivity(i);
        } else {
            adapter.toggleSelection(position);
        }
    }

    /**
     * Runs on the background scheduler. It fills rowBinding.participants, caches the binding in
     * pendingBinds and returns the same object, which then travels on to refreshRow. A parse
     * failure propagates out of the callable and reaches logLoadError as onError.
     */
    public static RowBinding loadParticipants(SmsConversationsRecyclerAdapter adapter, RowBinding rowBinding) {
        int e = sSwitchState + 79;
        sNextState = e % 128;
        if (e % 2 == 0) {}
        // Example: a member string that splits into two ids has length 2 and takes the group path;
        // one id takes the single path.
        if (rowBinding.memberIds.length > 1) {
            List<SmsParticipant> users = new ArrayList<>();

            for (String memberId : rowBinding.memberIds) {
                try {
                    long m = Long.valueOf(memberId);
                    SmsParticipant user = SmsContactStore.getParticipant(m);
                    users.add(user);
                } catch (Exception exc) {
                    throw exc;
                }
            }
            // The filtered participants are copied into a new ArrayList before being stored.
            rowBinding.participants = new ArrayList<>(SmsContactStore.filterParticipants(users));
        } else {
            SmsParticipant firstParticipant = SmsContactStore.findParticipant(Long.valueOf(rowBinding.memberIds[0x0]));
            // The single path looks the participant up by id and then passes it through
            // resolveParticipant; the result is wrapped in an immutable one-element list.
            firstParticipant = SmsContactStore.resolveParticipant(firstParticipant);
            rowBinding.participants = Collections.singletonList(firstParticipant);
        }

        adapter.pendingBinds.put(rowBinding.conversationId, rowBinding);
        e = sSwitchState + 25;
        sNextState = e % 128;
        e = e % 2;
        return rowBinding;
    }

    /**
     * Called on the main thread. In practice cached and rowBinding are the same object, since
     * loadParticipants returns its argument. The row is repainted only if the holder's current
     * position still equals the one recorded at bind time; otherwise the result waits in
     * pendingBinds for the next bind.
     */
    public static void refreshRow(SmsConversationsRecyclerAdapter adapter, RowBinding cached, RowBinding rowBinding) {
        int isRefresh = sSwitchState + 61;
        sNextState = isRefresh % 128;
        int var = isRefresh % 2;

        // If the positions match, case 11 paints the participants and falls through to the empty
        // default; if not, nothing is painted.
        switch (rowBinding.adapterPosition == rowBinding.holder.getAdapterPosition() ? 11 : 72) {
            case 11:
                adapter.bindParticipants(rowBinding.holder, rowBinding.participants);
            default:
                break;
        }
        // The finished subscription is dropped, so the next bind has nothing to dispose.
        adapter.disposables.remove(cached.conversationId);
        int v3 = sSwitchState + 111;
        sNextState = v3 % 128;
        v3 %= 2;
    }

    public static void logLoadError(RowBinding rowBinding, Throwable throwable) {
        // Logs a fixed tag and a message ending in the conversation id, together with the
        // throwable.
        Logger.error(decodeString(31, '\0', 95).intern(), decodeString(14, '\0', 126).intern() + rowBinding.conversationId, throwable);
        int e = sSwitchState + 15;
        sNextState = e % 128;
        e = e % 2;
    }

    /**
     * Builds a string of length chars, starting at cipherOffset in sCipherChars. Each char is that
     * cipher char XORed with i*sSeed (a long) and with mask, then narrowed to char, which keeps
     * the low 16 bits. At i = 0 the seed term is 0, so only the mask applies. Callers intern the
     * result so that repeated lookups share one String instance.
     */
    public static String decodeString(int length, char mask, int cipherOffset) {
        int nextState = sNextState + 115;
        sSwitchState = nextState % 128;
        char[] result = new char[length];
        int i = nextState % 2 != 0 ? 1 : 0;
        while (true) {
            switch (i < length ? 42 : 17) {
                case 17:
                    break;
                default:
                    result[i] = (char) (((int) (sCipherChars[cipherOffset + i] ^ i * sSeed ^ mask)));
                    i++;
                    continue;
            }
            String strValue = new String(result);
            nextState = sNextState + 65;
            sSwitchState = nextState % 128;
            switch (nextState % 2 == 0 ? 0 : 1) {
                case 0:
                    break;
                default:
                    // Always throws NullPointerException
                    int trap = ((Object[]) null).length;
                    break;
            }
            return strValue;
        }
    }

    /** decodeString under the name the list page's select-all calls (a hidden column name). */
    public static String decodeText(int length, char mask, int cipherOffset) {
        return decodeString(length, mask, cipherOffset);
    }

    /**
     * Delegates to selectHolder and returns its false. bindConversation turns long click off while
     * in selection mode, so this runs only when selection mode is off at bind time.
     */
    public static boolean onItemLongClick(SmsConversationsRecyclerAdapter adapter, SmsConversationViewHolder holder) {
        int currentState = sSwitchState + 81;
        sNextState = currentState % 128;
        currentState = currentState % 2;
        boolean selectResult;
        switch (currentState == 0 ? 0 : 1) {
            case 1:
                selectResult = adapter.selectHolder(holder);
                break;
            default:
                selectResult = adapter.selectHolder(holder);
                SmsConversationsRecyclerAdapter none = (SmsConversationsRecyclerAdapter) null;
                none.hashCode();
                break;
        }
        return selectResult;
    }

    /**
     * Carries one load from bind to refresh: the id, the raw member ids, and the holder with its
     * position at bind time. participants is set by loadParticipants.
     */
    public static final class RowBinding {
        public SmsConversationViewHolder holder;
        List<SmsParticipant> participants;
        long conversationId;
        String[] memberIds;
        int adapterPosition;

        RowBinding(long id, String[] ids, SmsConversationViewHolder smsConversationViewHolder, int i) {
            this.conversationId = id;
            this.holder = smsConversationViewHolder;
            this.memberIds = ids;
            this.adapterPosition = i;
        }
    }

    /**
     * Holds the child views of one inflated conversation item.
     */
    public class SmsConversationViewHolder extends RecyclerView.ViewHolder {
        View container;
        RadioButton selectBox;
        BipEmojiIconTextView aliasText;
        TextView dateText;
        private ImageView messageIcon;
        private ImageView rightBottomIcon;
        BipEmojiIconTextView lastMessageText;
        CircleFrameImageView userPhoto;
        private ImageView mutedIcon;
        View blockedContainer;

        /**
         * Each child view is looked up once, when the holder is created, and the references are
         * reused on every bind.
         */
        SmsConversationViewHolder(View v) {
            super(v);
            this.container = v.findViewById(R.id.sms_conversation_container);
            this.selectBox = (RadioButton) v.findViewById(R.id.rb_select_chat);
            this.aliasText = (BipEmojiIconTextView) v.findViewById(R.id.txt_alias);
            this.dateText = (TextView) v.findViewById(R.id.txt_date);
            this.messageIcon = (ImageView) v.findViewById(R.id.message_icon);
            this.lastMessageText = (BipEmojiIconTextView) v.findViewById(R.id.txt_last_message);
            this.userPhoto = (CircleFrameImageView) v.findViewById(R.id.img_user_photo);
            this.mutedIcon = (ImageView) v.findViewById(R.id.img_muted);
            this.blockedContainer = v.findViewById(R.id.is_blocked_container);
            this.rightBottomIcon = (ImageView) v.findViewById(R.id.img_right_bottom);
        }
    }
}
