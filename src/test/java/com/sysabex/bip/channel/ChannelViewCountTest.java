/*
 * Runs a channel refresh on one server answer built from JSON and checks two outcomes: no view
 * counter exists for the message's id, and an ERROR log names both a hidden string and
 * ViewCountExtension.decodeName. The application is started in a fixed order before the refresh: a
 * new process, then the startup provider, then the messaging presenter component.
 */
package com.sysabex.bip.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.entities.channel.response.SendMessageChannelResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import common.RefreshChannelsAction;

import java.util.Collections;

import o.ContentCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The channel refresh hands the server's channel messages to the connection's SafeRestMessageSender; it stops at the
 * view count extension's hidden key name (no decoder), logs, and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelViewCountTest {
    @Test
    public void refreshedChannelMessageStopsAtTheHiddenViewCountKey() throws Exception {
        HostStart.newProcess();
        BipApplication app = ApplicationProvider.getApplicationContext();
        // The androidx-startup provider must be set up under this authority before AppInitializer
        // can initialize a single component by class.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
        AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
        // A nanoTime suffix makes the id unique, so a counter left by another test in the same
        // process cannot decide the null check.
        String pid = "vc" + System.nanoTime();
        // As the channel server's answer arrives (Gson; the setters' null checks name hidden strings).
        JsonObject json = new JsonObject();
        json.addProperty("messageid", pid);
        json.addProperty("viewCount", "7");
        // The stanza's id equals messageid, so both fields name the one message a counter would be
        // keyed by.
        json.addProperty("message", "<message id=\"" + pid + "\" from=\"news@channel.bip.test\" to=\"90555@bip.test\"><body>hi</body></message>");
        SendMessageChannelResponse response = new Gson().fromJson(json, SendMessageChannelResponse.class);

        // The action takes a list; a singleton list passes exactly one response through the
        // manager.
        new RefreshChannelsAction(BipChannelManager.getInstance()).accept(Collections.singletonList(response));

        // findCounter is asked by the same pid; null means the refresh stored nothing for that
        // message.
        assertNull(ContentCounter.findCounter(app, pid, null));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR
                && log.msg.contains("hidden string") && log.msg.contains("ViewCountExtension.decodeName")));
    }
}
