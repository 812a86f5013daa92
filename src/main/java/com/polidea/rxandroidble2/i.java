package com.polidea.rxandroidble2;

import com.sysabex.bip.ui.chat.adapter.CallItemDelegate;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.voip.callhistory.DialpadCallFragment;
import com.sysabex.bip.voip.callhistory.vm.CallConfig;
import com.sysabex.bip.voip.callhistory.vm.GroupCallConfig;
import com.sysabex.bip.voip.conference.actionsheets.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener that picks its work by an int selector, named after a library class it is not. Case 1: the participants a chat's group-call
 * row sheet chose are called (CallItemDelegate.startGroupCall). Case 3: the participants the dial pad
 * page's group-call sheet chose are called, as the page's ad hoc group call (its call start, CallStartAction).
 */
public final class i implements content {
    private final Object owner;
    private final int selector;

    public i(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onParticipantsSelected(List<GroupNewSelectedUserInfo> participants, boolean isVoice) {
        List<String> jids = new ArrayList<>();
        for (GroupNewSelectedUserInfo participant : participants) {
            jids.add(participant.getJid());
        }
        if (selector == 1 && owner instanceof CallItemDelegate) {
            ((CallItemDelegate) owner).startGroupCall(jids);
            return;
        }
        if (selector != 3 || !(owner instanceof DialpadCallFragment)) return;
        ((DialpadCallFragment) owner).callHistoryVM.startCall(new CallConfig(null, null, null,
                new GroupCallConfig(null, null, null, jids), null, false, null, null));
    }
}
