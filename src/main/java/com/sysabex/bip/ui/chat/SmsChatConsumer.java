/*
 * Takes the SMS chat screen's answers to background work; the kind decides which answer each
 * callback handles. One class serves as an Rx Consumer, an Rx BiConsumer and a fragment result
 * listener, so a screen can hand out one instance per kind. Every error is logged under
 * BaseChatActivity, and only an error reaching kind 0's single-argument callback closes the
 * screen. The block result writes the normalized address as a blocked number. That work is
 * composed with ioToMain and held in the screen's disposables, then marks the screen blocked when
 * it succeeds.
 */
package com.sysabex.bip.ui.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.image.ImageEvent;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.entities.SmsEntity;

import java.util.List;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * The SMS chat screen's answers, by kind. 0: the address's blocked state (SmsChatCallable 1) updates the screen; an
 * error resolving the conversation closes it. 1: the contacts read again (SmsChatCallable 2) update the header and
 * panel; a changed picture (ImageEvent) redraws the header. 2: the block dialog's result blocks the address.
 */
public final class SmsChatConsumer implements Consumer<Object>, BiConsumer<Object, Throwable>, FragmentResultListener {
    private final SmsChatActivityJava activity;
    private final int kind;

    public SmsChatConsumer(SmsChatActivityJava activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // In the single-argument callback a Throwable is handled as the stream's error. Apart from
        // kind 1's ImageEvent, any other value is ignored.
        if (value instanceof Throwable) {
            AppLogger.error("BaseChatActivity", "sms conversation", (Throwable) value);
            if (kind == 0) {
                activity.finish();
            }
        } else if (kind == 1 && value instanceof ImageEvent) {
            activity.updateHeader();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value, Throwable error) {
        if (error != null) {
            AppLogger.error("BaseChatActivity", "sms conversation", error);
            return;
        }
        if (kind == 0 && value instanceof Boolean) {
            activity.updateBlockedState((Boolean) value);
        } else if (kind == 1 && value instanceof List && activity.smsConversation != null) {
            List<SmsEntity> contacts = (List<SmsEntity>) value;
            if (activity.smsConversation.isGroup) {
                activity.smsConversation.contacts = contacts;
            } else if (!contacts.isEmpty()) {
                activity.smsConversation.contact = contacts.get(0);
            }
            activity.updateContactPanel();
        }
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // The result must carry RESULT_BLOCKED as true; a missing key reads as false and blocks
        // nothing.
        if (kind == 2 && result.getBoolean(ContactsPanelClickListener.RESULT_BLOCKED) && activity.smsConversation != null) {
            com.sysabex.data.sms.dboperations.BlockedSms user = new com.sysabex.data.sms.dboperations.BlockedSms();
            user.address = com.sysabex.bip.sms.helpers.AddressFormatter.normalize(activity.smsConversation.address);
            // The inserted row's id is not used; any success marks the screen blocked, and a
            // failure is only logged.
            activity.disposables.add(io.reactivex.Single.fromCallable(() -> new com.sysabex.bip.sms.helpers.InsertSmsNumberAction(user)
                            .invoke(com.sysabex.bip.sms.helpers.MessageRepositoryImpl.getBlockedSmsDao()))
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .subscribe(id -> activity.updateBlockedState(true), error -> AppLogger.error("BaseChatActivity", "block", (Throwable) error)));
        }
    }
}
