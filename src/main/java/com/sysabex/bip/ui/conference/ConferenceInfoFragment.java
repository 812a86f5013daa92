/*
 * Builds a detail screen for a past conference call from a serialized CallHistoryItemInfo stored
 * under the "info" argument. onCreateView parses the participants, works out direction and call
 * state, and fills in the call-type label and the date. It also loads the composite avatar and
 * sets up a participant list with dividers. A missing argument or an empty participant string
 * returns the inflated view with nothing filled in. The Rx work started here (avatar load,
 * background participant query and refresh events) is tracked in compositeDisposable.
 */
package com.sysabex.bip.ui.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ContactSuccessConsumer;
import com.sysabex.bip.di.AppComponentImpl;
import com.sysabex.bip.image.AvatarLoader;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.ThemeManager;
import o.ErrorConsumer;
import com.sysabex.bip.ui.localization.LocalizedDateFormatter;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo;
import com.sysabex.bip.voip.api.domain.models.ConferenceStatus;
import com.sysabex.bip.voip.conference.ConferenceParticipants;
import com.sysabex.bip.voip.util.CallAddressUtil;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.entities.Sql.BipartyCallParticipantEntity;
import com.sysabex.entities.sql.MessageDirection;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.util.time.provider.DefaultTimeProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.linphone.core.Call;

public class ConferenceInfoFragment extends BipNavigationChildFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled by ConferenceParticipants.populate from the party jid string before any view is
     * bound.
     */
    public final HashMap participants = new HashMap();
    public final ArrayList items = new ArrayList();

    /**
     * Both lazies are assigned at the start of onCreateView, before any early return. timeProvider
     * is only read after the argument checks pass.
     */
    public Lazy mainProvider;
    public Lazy timeProvider;

    public CallHistoryItemInfo callInfo;
    public String callState;
    public Long dateMillis;
    public int direction;
    public TextView callTypeView;
    public TextView dateView;
    public BipRecyclerView callLogView;
    public CallLogAdapter callLogAdapter;
    public PuzzleView avatarView;

    /**
     * Each emission is passed to ConferenceInfoConsumer in mode 0 through the subscription made at
     * the end of onCreateView.
     */
    public final PublishSubject refreshSubject = PublishSubject.create();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_conference_info, container, false);

        AppComponentImpl appComponent = (AppComponentImpl) getAppComponent();
        DoubleCheck.lazy(appComponent.auxiliaryProvider);
        mainProvider = DoubleCheck.lazy(appComponent.mainProvider);
        timeProvider = DoubleCheck.lazy(appComponent.timeProvider);

        Bundle arguments = getArguments();
        // Without an "info" key the screen stays empty, and the warning is the only trace.
        if (arguments == null || !arguments.containsKey("info")) {
            AppLogger.warn("ConferenceInfoFragment", "ConferenceInfoFragment hasn't history info in arguments!");
            return view;
        }

        callInfo = (CallHistoryItemInfo) arguments.getSerializable("info");
        if (callInfo == null) {
            AppLogger.warn("ConferenceInfoFragment", "CallHistoryItemInfo from extras for ConferenceInfoFragment can't be null");
            return view;
        }

        callState = callInfo.getCallState();
        dateMillis = callInfo.getDateLong();
        // An ADHOC_MULTIPARTY_CALL whose status lacks "SENT" is forced to the incoming direction,
        // and every other call keeps its stored direction. For example, an ad hoc call with status
        // "START" becomes incoming, while the same call with "SENT" in its status keeps
        // callInfo.getDirection(). A null status counts as empty, so it too becomes incoming.
        boolean isIncomingConference = callInfo.getType() == MessageType.ADHOC_MULTIPARTY_CALL.getValue();
        String callStatus = callInfo.getCallStatus() != null ? callInfo.getCallStatus() : "";
        boolean contains = callStatus.contains(BipartyCallParticipantEntity.EventType.SENT.name());
        boolean outGoingConference = isIncomingConference && !contains;
        direction = outGoingConference ? MessageDirection.INCOMING.getValue() : callInfo.getDirection();

        String biPartyJids = callInfo.getBiPartyJids();

        // A null or empty jid string stops setup before any view lookup, so callTypeView, dateView
        // and the list stay null.
        if (!TextUtils.isEmpty(biPartyJids)) {
            ConferenceParticipants.populate(biPartyJids, participants);
        } else {
            AppLogger.warn("ConferenceInfoFragment", "ConferenceInfoFragment can't show info with empty participants jids");
            return view;
        }

        callTypeView = view.findViewById(R.id.tvCallType);
        dateView = view.findViewById(R.id.tvDate);
        avatarView = view.findViewById(R.id.ivAvatar);

        callLogView = view.findViewById(R.id.call_log);
        // The list is tied to the view lifecycle, which can end before the fragment itself does.
        callLogView.setLifecycleOwner(getViewLifecycleOwner());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        callLogView.setLayoutManager(linearLayoutManager);
        int dividerColor = ThemeManager.INSTANCE.getAttrValue(R.attr.themeDividerColor);
        BipRecyclerViewItemDecoration decoration = new BipRecyclerViewItemDecoration();
        decoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        decoration.dividerSize = 1;
        decoration.dividerColor = dividerColor;
        decoration.startInset = 0;
        decoration.endInset = 0;
        decoration.drawLastDivider = false;
        decoration.dividerDrawable = null;
        // Gives one-unit dividers in the theme's divider color, full width and no inset, with no
        // divider after the last row.
        decoration.init(null, null, null);
        callLogView.addItemDecoration(decoration);
        // Without an item animator, list updates appear without animation.
        callLogView.setItemAnimator(null);

        // Only incoming calls can end up Missed. For an ad hoc call, success means the status has
        // START and none of JOIN, STOP or LEAVE. Other types succeed unless the status holds the
        // STOP value. Without success, a stored state containing "missed" in any case gives
        // Missed, and anything else falls back to Success. For example, status "START,JOIN" with
        // state "Missed" gives Missed, while a null status with a null state gives Success.
        if (direction == MessageDirection.INCOMING.getValue()) {
            String rawCallStatus = callInfo.getCallStatus();
            boolean statusIndicatesSuccess = false;
            if (rawCallStatus != null) {
                if (callInfo.getType() == MessageType.ADHOC_MULTIPARTY_CALL.getValue()) {
                    statusIndicatesSuccess = rawCallStatus.contains(BipartyCallParticipantEntity.EventType.START.name())
                            && !rawCallStatus.contains(BipartyCallParticipantEntity.EventType.JOIN.name())
                            && !rawCallStatus.contains(BipartyCallParticipantEntity.EventType.STOP.name())
                            && !rawCallStatus.contains(BipartyCallParticipantEntity.EventType.LEAVE.name());
                } else {
                    statusIndicatesSuccess = !rawCallStatus.contains(ConferenceStatus.STOP.getValue());
                }
            }
            if (statusIndicatesSuccess) {
                callState = Call.Status.Success.toString();
            } else if (callInfo.getCallState() != null && callInfo.getCallState().toLowerCase(Locale.US).contains("missed")) {
                callState = Call.Status.Missed.toString();
            } else {
                callState = Call.Status.Success.toString();
            }
        } else {
            callState = Call.Status.Success.toString();
        }

        String callType = callInfo.getCallType();
        boolean isVoiceCall;
        // A call counts as voice only when callType contains "voice". A null or empty callType
        // means it is not voice.
        if (!TextUtils.isEmpty(callType) && callType.contains("voice")) {
            isVoiceCall = true;
        } else {
            isVoiceCall = false;
        }

        callTypeView.setText(CallAddressUtil.getCallTypeLabel(getContext(), callState, callInfo.getType(), direction, isVoiceCall));
        // The stored epoch millis become a Date through the injected time provider, then a
        // localized date string.
        dateView.setText(LocalizedDateFormatter.format(((DefaultTimeProvider) timeProvider.get()).toDate(dateMillis), getContext()));

        // Builds the composite avatar from the party jids and the participant list. Success and
        // error go to consumers with modes 18 and 5.
        Disposable avatarDisposable = AvatarLoader.loadAvatar(avatarView, ThemeManager.INSTANCE.getCurrentTheme(), callInfo.getBiPartyJids(), callInfo.getParticipiantsJidsList()).subscribe(new ContactSuccessConsumer(18), new ErrorConsumer(5));
        compositeDisposable.add(avatarDisposable);

        // The callable built from this fragment passes through the ioToMain transformer, and its
        // result goes to ConferenceInfoConsumer in mode 1.
        Disposable participantsDisposable = Single.fromCallable(new androidx.work.impl.utils.a_2(this, 29)).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new ConferenceInfoConsumer(this, 1));
        compositeDisposable.add(participantsDisposable);

        compositeDisposable.add(refreshSubject.subscribe(new ConferenceInfoConsumer(this, 0)));

        return view;
    }

}
