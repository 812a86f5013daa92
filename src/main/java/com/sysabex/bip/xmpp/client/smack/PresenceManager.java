/*
 * Connects XMPP presence on the Smack connection with the app's event bus, and matches mobile
 * presence against a web session's presence read from the tunnel store. start() registers a
 * listener for presence packets only and subscribes, on the io scheduler, to the store's
 * web-presence stream; stop() removes the listener and disposes that subscription. Presences from
 * other JIDs become ContactPresenceEvents, while presences from the user's own JID drive
 * unavailable handling and an extension check. updateMobilePresence records the last mobile
 * presence type, which onWebPresenceChanged later uses to decide what to resend when the web side
 * changes.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.View;
import android.view.ViewConfiguration;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.data.util.JidUtils;
import com.sysabex.tunnel.TunnelAction;
import com.sysabex.tunnel.entity.WebPresence;
import com.sysabex.tunnel.manager.TunnelConnectionManager;
import com.sysabex.tunnel.store.TunnelStore;
import com.sysabex.tunnel.store.impl.TunnelStoreImpl;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import o.ContactPresenceEvent;
import o.EventBus;
import o.GroupNameUtils;
import common.Logger;
import o.PresenceExtensionEvent;
import o.SharedDecodeState;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Sends & receives XMPP presence.
 */
public class PresenceManager {

  /**
   * Both counters are static, so every instance shares them; each update stores a sum modulo 128.
   */
  private static int flowState;
  private static int flowSeed = 1;
  private static char[] encodedChars = {'h', '\uabc8', '\u570c', '\u0344', '\uaeca', '\u5a83', '\u0647', '\ub24e', '\u5d81',
      '\u09fe', '\ub53a', '\u6171', '\u0ca2', '\ub8a2', '\u6427', '\u1076', '\ubba7', '\u6753', '\u1348',
      '\ube86', '\u6adf', '\u1618', '\uc247', '\u6d87', '\u19cf', '\uc530', '\u7137', '\u1cb9', '\uc8e5',
      '\u742f', '\u7137', '\uda89', '\u2647', '\u7203', '\udfc9', '\u2b94'};
  /**
   * Multiplied by the character index and XOR-ed into each character that decode produces.
   */
  private static long decodeKey = 2136299030462442428L;
  public final MessagingPresenter presenter;
  /**
   * Forwards to processPacket; start registers it with a Presence type filter, and processPacket's
   * cast relies on that filter.
   */
  public final PacketListener packetListener = packet -> {
    flowState = (flowSeed + 45) % 128;
    PresenceManager.this.processPacket(packet);
    int next = flowSeed + 115;
    flowState = next % 128;
    if (next % 2 != 0) {
      Object[] objArr = null;
      int length = objArr.length;
    }
  };
  /**
   * Subscription created by start; null when none is active, which disposeSubscription checks.
   */
  public Disposable presenceDisposable;
  @Inject public Lazy<TunnelConnectionManager> tunnelManagerProvider;
  /**
   * Last mobile presence type; null before any send or after a failed send, and set to unavailable
   * when updateMobilePresence skips sending because the web session is online.
   */
  public Presence.Type lastPresenceType;
  @Inject public Lazy<TunnelStore> tunnelStoreProvider;
  /**
   * Previous web presence, compared in onWebPresenceChanged to detect an ONLINE to OFFLINE change.
   */
  private WebPresence lastWebPresence;

  public PresenceManager(MessagingPresenter messagingPresenter) {
    this.lastPresenceType = null;
    this.lastWebPresence = null;
    this.presenceDisposable = null;
    this.presenter = messagingPresenter;
    // Fills the Lazy fields, which start and updateMobilePresence dereference.
    BipApplication.getInstance().getAppComponent().inject(this);
  }

  public final void start() {
    flowSeed = (flowState + 3) % 128;
    XMPPConnection connection = this.presenter.xmppConnection;
    if (connection != null) {
      // Removing before adding keeps repeated start calls from registering the listener twice.
      connection.removePacketListener(this.packetListener);
      connection.addPacketListener(this.packetListener, new PacketTypeFilter(Presence.class));
    }
    // Drops any earlier subscription so that repeated start calls leave only one active.
    disposeSubscription();
    Observable webPresences = ((TunnelStoreImpl) this.tunnelStoreProvider.get()).webPresence;
    Scheduler scheduler = Schedulers.io();
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    // subscribeOn(io) means onWebPresenceChanged runs on an io thread rather than the caller's;
    // stream errors go to RxJava's missing-error handler.
    this.presenceDisposable = RxJavaPlugins.onAssembly(new ObservableSubscribeOn(webPresences, scheduler)).subscribe(presence -> {
      flowState = (flowSeed + 97) % 128;
      PresenceManager.this.onWebPresenceChanged((WebPresence) presence);
      int next = flowState + 125;
      flowSeed = next % 128;
      if (next % 2 == 0) {
        int ignored = 39 / 0;
      }
    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    flowSeed = (flowState + 79) % 128;
  }

  public final void stop() {
    int next = flowSeed + 117;
    flowState = next % 128;
    if (next % 2 != 0) {
      Object[] objArr = null;
      int length = objArr.length;
    }
    // With no connection only the listener removal is skipped; the subscription is still disposed.
    if (this.presenter.xmppConnection != null) {
      next = flowSeed + 21;
      flowState = next % 128;
      this.presenter.xmppConnection.removePacketListener(this.packetListener);
      if (next % 2 != 0) {
        ((PresenceManager) null).superHashCode();
      }
    }
    disposeSubscription();
    flowState = (flowSeed + 35) % 128;
  }

  private void disposeSubscription() {
    int next = flowState + 109;
    flowSeed = next % 128;
    if (next % 2 == 0) {
      ((PresenceManager) null).superHashCode();
    }
    // The field is nulled after dispose, so a second call returns early.
    Disposable disposable = this.presenceDisposable;
    if (disposable == null) {
      return;
    }
    next = flowState + 51;
    flowSeed = next % 128;
    disposable.dispose();
    this.presenceDisposable = null;
    if (next % 2 == 0) {
      int ignored = 14 / 0;
    }
  }

  private void processPacket(Packet packet) {
    int next = flowState + 83;
    flowSeed = next % 128;
    try {
      Presence presence = (Presence) packet;
      // The bare JID drops the resource, so events are keyed by account, not by device.
      String jid = JidUtils.toBareJid(presence.getFrom());
      boolean ownJid = JidUtils.isOwnJid(jid);
      if (next % 2 == 0) {
        ((PresenceManager) null).superHashCode();
      }
      if (!ownJid) {
        boolean deactivated = false;
        // An element named "deactivated" in namespace "tims:xmpp:lastSeen" marks the contact as
        // deactivated; the event reports it as available only for type available, so every other
        // type reads as not available.
        if (packet.getExtension("deactivated", "tims:xmpp:lastSeen") != null) {
          flowSeed = (flowState + 59) % 128;
          deactivated = true;
        }
        EventBus.getInstance().post(new ContactPresenceEvent(jid, presence.getType() == Presence.Type.available, deactivated));
      } else {
        // For the own JID, group and tracker handling runs only on unavailable, but the extension
        // check runs for every own presence.
        if (presence.getType() == Presence.Type.unavailable) {
          GroupNameUtils.handleUnavailable(this.presenter.context, jid);
          this.presenter.presenceTracker.onUnavailable(jid);
        }
        handleExtension(presence);
      }
    } catch (Exception e) {
      // Any failure, including a failed cast inside handleExtension, is only logged, so the
      // listener stays registered.
      Logger.e("PresenceManager", "packetListener processPacket", e);
    }
  }

  /**
   * Looks up an extension by a name that decode builds, reads a value by a second decoded name,
   * and posts a PresenceExtensionEvent only when both are present.
   */
  private static void handleExtension(Packet packet) {
    int next = flowState + 91;
    flowSeed = next % 128;
    char key = (char) Color.alpha(0);
    int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 30;
    float maxVolume = AudioTrack.getMaxVolume();
    DefaultPacketExtension extension = (DefaultPacketExtension) packet.getExtension(decode(key, length,
        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern());
    if (extension != null) {
      next = flowState + 13;
      flowSeed = next % 128;
      String value;
      // The parity of the freshly updated counter picks which decode arguments name the value.
      if (next % 2 != 0) {
        value = extension.getValue(decode((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 29020),
            6 - (ViewConfiguration.getPressedStateDuration() >> 16), View.resolveSize(0, 0) + 30).intern());
      } else {
        value = extension.getValue(decode((char) (8251 >> ViewConfiguration.getWindowTouchSlop() * 7),
            114 << ViewConfiguration.getPressedStateDuration() / 97, View.resolveSize(1, 1) + 68).intern());
      }
      if (value != null) {
        EventBus.getInstance().post(new PresenceExtensionEvent());
      }
    }
  }

  public boolean sendPresence(Presence.Type type) {
    int next = flowSeed + 49;
    flowState = next % 128;
    // Returns false without sending when not connected or when sendPacket throws
    // NotConnectedException; returns true only after sendPacket returns.
    boolean connected = MessageManager.isConnected(this.presenter);
    if (next % 2 != 0) {
      int ignored = 87 / 0;
    }
    if (!connected) {
      return false;
    }
    try {
      Logger.d("PresenceManager", "presence sent -> " + type);
      this.presenter.sendPacket(new Presence(type));
    } catch (SmackException.NotConnectedException e) {
      Logger.e("PresenceManager", "sendPresence failed", e);
      return false;
    }
    next = flowState + 65;
    flowSeed = next % 128;
    if (next % 2 == 0) {
      ((PresenceManager) null).superHashCode();
    }
    return true;
  }

  public final boolean updateMobilePresence(boolean z) {
    // While the tunnel is connected, the mobile state is always relayed. Example: z=false with web
    // ONLINE sends no XMPP presence, so the web session keeps the account online, and stores
    // unavailable; a later web OFFLINE then sends unavailable.
    if (this.tunnelManagerProvider.get().isConnected()) {
      this.tunnelManagerProvider.get().send(new TunnelAction.Relay.MobilePresence(z));
      if (((TunnelStoreImpl) this.tunnelStoreProvider.get()).webPresence.getValue() == WebPresence.ONLINE && !z) {
        flowState = (flowSeed + 5) % 128;
        this.lastPresenceType = Presence.Type.unavailable;
        Logger.d("PresenceManager", "skip send presence because mobile offline and web is online");
        return false;
      }
    }
    // Example: z=true while connected sends available, stores available and returns true.
    Presence.Type type = z ? Presence.Type.available : Presence.Type.unavailable;
    boolean sendPresence = sendPresence(type);
    if (!sendPresence) {
      int next = flowSeed + 81;
      flowState = next % 128;
      if (next % 2 != 0) {
        int ignored = 92 / 0;
      }
      // A failed send leaves lastPresenceType null, so a later web OFFLINE change resends
      // nothing.
      type = null;
    }
    this.lastPresenceType = type;
    return sendPresence;
  }

  private void onWebPresenceChanged(WebPresence webPresence) {
    StringBuilder sb = new StringBuilder();
    sb.append("onWebPresenceChanged: ");
    sb.append(webPresence);
    sb.append(", old: ");
    sb.append(this.lastWebPresence);
    sb.append(", mobile: ");
    sb.append(this.lastPresenceType);
    Logger.d("PresenceManager", sb.toString());
    // If the web side goes from ONLINE to OFFLINE while mobile is unavailable, unavailable is sent
    // and the method returns early. Otherwise the last mobile type, if any, is resent, so OFFLINE
    // repeated with mobile available resends available.
    if (webPresence == WebPresence.OFFLINE) {
      flowSeed = (flowState + 11) % 128;
      if (this.lastWebPresence == WebPresence.ONLINE) {
        int next = flowState + 107;
        flowSeed = next % 128;
        if (next % 2 == 0) {
          int ignored = 7 / 0;
        }
        if (this.lastPresenceType == Presence.Type.unavailable) {
          sendPresence(Presence.Type.unavailable);
          this.lastWebPresence = webPresence;
          return;
        }
      }
      Presence.Type type = this.lastPresenceType;
      if (type != null) {
        sendPresence(type);
      }
    } else if (webPresence == WebPresence.ONLINE) {
      flowSeed = (flowState + 19) % 128;
      if (this.lastPresenceType != Presence.Type.available) {
        sendPresence(Presence.Type.available);
      }
    }
    // Recorded for any value, including values other than ONLINE and OFFLINE.
    this.lastWebPresence = webPresence;
  }

  // Rebuilds a string from encodedChars, starting at offset, XOR-ed with the key and a position-dependent mask.
  private static String decode(char key, int length, int offset) {
    String s;
    // SharedDecodeState.index is static shared state used as the loop counter, so the lock keeps
    // concurrent calls from interleaving it.
    synchronized (SharedDecodeState.lock) {
      char[] chars = new char[length];
      SharedDecodeState.index = 0;
      while (SharedDecodeState.index < length) {
        // Each character is table[index + offset] XOR index * decodeKey XOR key, cut to 16 bits by
        // the casts; offset + length must stay within encodedChars, or the read throws
        // ArrayIndexOutOfBoundsException.
        chars[SharedDecodeState.index] = (char) (int) (encodedChars[SharedDecodeState.index + offset]
            ^ SharedDecodeState.index * decodeKey ^ key);
        SharedDecodeState.index++;
      }
      s = new String(chars);
    }
    return s;
  }

  /**
   * Returns Object's hashCode for this instance, bypassing any override.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
