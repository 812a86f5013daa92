package com.sysabex.bip.ui.settings.notification;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

import io.reactivex.functions.Action;
import com.sysabex.bip.logger.AppLogger;
import o.ChannelContext;
import o.ChannelRepository;
import o.ChannelSettings;
import o.CharCipher;
import io.reactivex.disposables.CompositeDisposable;
import o.ContactRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import o.PairTransform;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.rxkotlin.DisposableKt;

final class SaveClickListener implements View.OnClickListener {
    private static char keyChar1 = '\ub6e7';
    private static char keyChar2 = '\u13c8';
    private static char keyChar3 = '\u900e';
    private static char keyChar4 = '\uacf2';
    private static int keyState;
    private static int keyCounter = 1;

    final NotificationItemSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        NotificationItemSettingsFragment.getSettings(this.fragment).enabled =
                NotificationItemSettingsFragment.getCheckBox(this.fragment).isChecked();
        NotificationItemSettingsFragment.getSettings(this.fragment).secondaryId =
                NotificationItemSettingsFragment.getSecondaryId();
        ChannelSettings settings = (ChannelSettings) NotificationItemSettingsFragment.getSettings(this.fragment);
        String channelId = NotificationItemSettingsFragment.getChannelId();
        settings.targetId = channelId;
        NotificationItemSettingsFragment.getSettings(this.fragment).label =
                decode(new char[]{}).intern();
        Observable observableFromCallable = Observable.fromCallable(new Callable<Object>() {
            private static int callState;
            private static int callCounter = 1;

            @Override
            public final Object call() {
                Context context = SaveClickListener.this.fragment.requireContext();
                ChannelContext channelContext = new ChannelContext(context);
                ChannelSettings channelSettings = (ChannelSettings) NotificationItemSettingsFragment.getSettings(SaveClickListener.this.fragment);
                if (channelSettings.enabled) {
                    int step = callState + 29;
                    callCounter = step % 128;
                    String id = ChannelContext.Companion.buildChannelId(channelSettings.channelKey);
                    channelSettings.channelId = id;
                    channelContext.createChannel(channelSettings);
                    return channelSettings;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String oldChannelId = channelSettings.channelId;
                    channelContext.notificationManager.getValue().deleteNotificationChannel(oldChannelId);
                    int step = callCounter + 41;
                    callState = step % 128;
                }
                ChannelRepository.removeSettings(channelContext.appContext, channelSettings.channelId);
                return ChannelRepository.getSettings(channelContext.appContext, channelSettings.targetId, channelSettings.channelKey);
            }
        });
        Consumer<ChannelSettings> displayNameConsumer = new Consumer<ChannelSettings>() {
            @Override
            public final void accept(ChannelSettings channelSettings) {
                if (NotificationItemSettingsFragment.getChannelId().length() > 0) {
                    channelSettings.displayName = ContactRepository.getDisplayName(SaveClickListener.this.fragment.getContext(), NotificationItemSettingsFragment.getChannelId());
                }
            }
        };
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable withDisplayName = new ObservableDoOnEach(observableFromCallable, displayNameConsumer, emptyConsumer, emptyAction, emptyAction);
        Observable scheduled = Observable.wrap(ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null").apply(withDisplayName));
        Consumer selectionConsumer = new SettingsSelectionConsumer<>(this);
        Consumer emptyConsumer2 = Functions.emptyConsumer();
        Action emptyAction2 = Functions.EMPTY_ACTION;
        Observable withSelection = new ObservableDoOnEach(scheduled, selectionConsumer, emptyConsumer2, emptyAction2, emptyAction2);
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            private static int errorCounter = 1;
            private static char errorKey = '\u0005';
            private static int errorState;
            private static char[] errorTable = {};

            @Override
            public final void accept(Throwable th) {
                String tag = decode(11, (byte) 95, new char[]{}).intern();
                String message = new StringBuilder()
                        .append(decode(38, (byte) 58, new char[]{}).intern())
                        .append(NotificationItemSettingsFragment.getCheckBox(SaveClickListener.this.fragment).isChecked())
                        .append(decode(7, (byte) 41, new char[]{}).intern()).toString();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, th);
                int step = errorCounter + 109;
                errorState = step % 128;
                if (step % 2 == 0) {
                    return;
                }
                int unreachable = 67 / 0;
            }

            // Decodes a string enciphered in character pairs with a keyed square table.
            private static String decode(int length, byte offset, char[] data) {
                char[] table = errorTable;
                char key = errorKey;
                char[] result = new char[length];
                if (length % 2 != 0) {
                    int step = errorCounter + 37;
                    errorState = step % 128;
                    length--;
                    result[length] = (char) (data[length] - offset);
                }
                if (length > 1) {
                    for (int index = 0; index < length; index += 2) {
                        int step = errorState + 5;
                        errorCounter = step % 128;
                        char first;
                        char second;
                        if (step % 2 != 0) {
                            first = data[index];
                            second = data[index + 1];
                        } else {
                            first = data[index];
                            second = data[index + 0];
                        }
                        if (first == second) {
                            result[index] = (char) (first - offset);
                            result[index + 1] = (char) (second - offset);
                            continue;
                        }
                        int row1 = CharCipher.rowOf(first, key);
                        int column1 = CharCipher.columnOf(first, key);
                        int row2 = CharCipher.rowOf(second, key);
                        int column2 = CharCipher.columnOf(second, key);
                        if (column1 == column2) {
                            int nextRow1 = CharCipher.shift(row1, key);
                            int nextRow2 = CharCipher.shift(row2, key);
                            result[index] = table[CharCipher.indexAt(nextRow1, column1, key)];
                            result[index + 1] = table[CharCipher.indexAt(nextRow2, column2, key)];
                        } else if (row1 == row2) {
                            int rowStep = errorCounter + 87;
                            errorState = rowStep % 128;
                            int nextColumn1 = CharCipher.shift(column1, key);
                            int nextColumn2 = CharCipher.shift(column2, key);
                            result[index] = table[CharCipher.indexAt(row1, nextColumn1, key)];
                            result[index + 1] = table[CharCipher.indexAt(row2, nextColumn2, key)];
                        } else {
                            result[index] = table[CharCipher.indexAt(row1, column2, key)];
                            result[index + 1] = table[CharCipher.indexAt(row2, column1, key)];
                        }
                    }
                }
                return new String(result);
            }
        };
        Consumer emptyConsumer3 = Functions.emptyConsumer();
        Action emptyAction3 = Functions.EMPTY_ACTION;
        Disposable disposable = new ObservableDoOnEach(withSelection, emptyConsumer3, errorConsumer, emptyAction3, emptyAction3)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        CompositeDisposable disposables = NotificationItemSettingsFragment.getDisposables(this.fragment);
        DisposableKt.addTo(disposable, disposables);
        int step = keyCounter + 81;
        keyState = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int unreachable = 71 / 0;
    }

    // Decodes a length-prefixed string stored as transformed character pairs.
    private static String decode(char[] cArr) {
        int step = keyCounter + 29;
        keyState = step % 128;
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        int step2 = keyCounter + 113;
        keyState = step2 % 128;
        for (int i3 = 0; i3 < cArr.length; i3 += 2) {
            int loopStep = keyState + 23;
            keyCounter = loopStep % 128;
            cArr3[0] = cArr[i3];
            int next = i3 + 1;
            cArr3[1] = cArr[next];
            PairTransform.transform(cArr3, keyChar1, keyChar4, keyChar2, keyChar3);
            cArr2[i3] = cArr3[0];
            cArr2[next] = cArr3[1];
        }
        char length = cArr2[0];
        return new String(cArr2, 1, length);
    }

    SaveClickListener(NotificationItemSettingsFragment notificationItemSettingsFragment) {
        this.fragment = notificationItemSettingsFragment;
    }
}
