package com.sysabex.bip.ui.conference;

import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.entities.Sql.UserEntity;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The conference info screen's steps: 1 shows the loaded participants in its list (whose call buttons report to the
 * screen's action subject); 0 calls the participant a button was tapped for (voice, or video for mode 1).
 */
final class ConferenceInfoConsumer implements Consumer<Object> {
    private final ConferenceInfoFragment fragment;
    private final int step;

    ConferenceInfoConsumer(ConferenceInfoFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (step == 1) {
            if (fragment.callLogAdapter == null) {
                fragment.callLogAdapter = new CallLogAdapter(fragment.refreshSubject);
                fragment.callLogView.setAdapter(fragment.callLogAdapter);
            }
            fragment.callLogAdapter.submitList((List<Object>) value);
        } else {
            kotlin.Pair<UserEntity, Integer> action = (kotlin.Pair<UserEntity, Integer>) value;
            CallManager.getInstance().startCall(action.getFirst().getJid(), CallOrigin.CONFERENCE_INFO,
                    action.getSecond() == 1 ? "video" : null);
        }
    }
}
