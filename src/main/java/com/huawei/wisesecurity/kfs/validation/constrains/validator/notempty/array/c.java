package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The app's collection helpers (Kotlin's toList/toMutableList) under an obfuscated library name. */
public final class c {
    private c() {
    }

    /** The map's values as a list (Map.values.toList()). */
    public static <V> ArrayList<V> k0(Map<?, V> map) {
        return new ArrayList<>(map.values());
    }

    /** A mutable copy of the collection (toMutableList()). */
    public static <T> ArrayList<T> l0(Collection<T> items) {
        return new ArrayList<>(items);
    }

    /** A one-element list (listOf(element)). */
    public static <T> List<T> i0(T element) {
        return Collections.singletonList(element);
    }

    /** The elements as a list (listOf(vararg elements)). */
    @SafeVarargs
    public static <T> List<T> j0(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /** The pairs as a map, in their order (mapOf(vararg pairs)), as the analytics events' properties are built. */
    @SafeVarargs
    public static <K, V> Map<K, V> j0(kotlin.Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new java.util.LinkedHashMap<>();
        for (kotlin.Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** The elements as a list (listOf(vararg elements)), as the startup initializers' dependencies() call it. */
    public static <T> List<T> n0(T[] elements) {
        return j0(elements);
    }

    /** Iris view model events as a web page takes them (IrisTokenReceived, IrisForceTokenReceived, IrisTokenError). */
    public static kotlinx.coroutines.flow.Flow<Object> H(kotlinx.coroutines.flow.Flow<com.sysabex.bip.iris.ui.IrisEvent> events) {
        return com.sysabex.bip.iris.ui.IrisEventsKt.toPageEvents(events);
    }

    /** The group_participants rows of the cursor (group_jid, user_jid), from its current position on. */
    public static List<com.sysabex.entities.sql.GroupParticipantEntity> a(android.database.Cursor cursor) {
        List<com.sysabex.entities.sql.GroupParticipantEntity> rows = new ArrayList<>();
        int groupJid = cursor.getColumnIndexOrThrow("group_jid");
        int userJid = cursor.getColumnIndexOrThrow("user_jid");
        while (cursor.moveToNext()) {
            rows.add(new com.sysabex.entities.sql.GroupParticipantEntity(cursor.getString(groupJid), cursor.getString(userJid)));
        }
        return rows;
    }

    /** The file path a picked image's Uri stands for (a file: Uri's path, else the media store's _data column), or null. */
    public static String Q(android.content.Context context, android.net.Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An image's MIME type (image/...). */
    public static boolean f0(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** A call control bar button of this type, with its icon and description. */
    public static com.sysabex.bip.voip.impl.incoming.control.CallControlItem p(
            com.sysabex.bip.voip.impl.incoming.control.CallControlView view,
            com.sysabex.bip.voip.impl.incoming.control.CallControlType type, boolean enabled, boolean activated) {
        int icon;
        int description;
        switch (type) {
            case SPEAKER: icon = com.sysabex.bip.R.drawable.ic_voip_call_speaker; description = com.sysabex.bip.R.string.in_call_control_speaker; break;
            case VIDEO: icon = com.sysabex.bip.R.drawable.ic_voip_call_video; description = com.sysabex.bip.R.string.in_call_control_video; break;
            case MIC: icon = com.sysabex.bip.R.drawable.ic_voip_call_mic; description = com.sysabex.bip.R.string.audioCallMuteBtnDesc; break;
            case BLUETOOTH: icon = com.sysabex.bip.R.drawable.ic_voip_call_bluetooth; description = com.sysabex.bip.R.string.in_call_control_bluetooth; break;
            case DIAL_PAD: icon = com.sysabex.bip.R.drawable.ic_voip_call_dialpad; description = com.sysabex.bip.R.string.in_call_control_dialpad; break;
            case CAMERA: icon = com.sysabex.bip.R.drawable.ic_voip_call_camera; description = com.sysabex.bip.R.string.in_call_control_camera; break;
            default: icon = com.sysabex.bip.R.drawable.ic_voip_call_hangup; description = com.sysabex.bip.R.string.in_call_control_hangup; break;
        }
        return new com.sysabex.bip.voip.impl.incoming.control.CallControlItem(type, icon, description, enabled, activated,
                0, com.sysabex.bip.voip.impl.incoming.control.CallControlItem.IconAnimation.NO_ANIMATION, 0f);
    }

    /** Whether the control bar's slide animations run with taps (the audio screen's bar stays put). */
    public static void t(com.sysabex.bip.voip.impl.incoming.control.CallControlView view, boolean interactive) {
        view.setInteractive(interactive);
    }

    /** Runs the action on each value of the flow (onEach). */
    public static <T> kotlinx.coroutines.flow.Flow<T> o0(kotlinx.coroutines.flow.Flow<T> flow,
            kotlin.jvm.functions.Function1<T, kotlin.Unit> action) {
        return kotlinx.coroutines.flow.FlowKt.onEach(flow, (value, continuation) -> action.invoke(value));
    }

    /** The flow without its first [count] values (drop). */
    public static <T> kotlinx.coroutines.flow.Flow<T> D(kotlinx.coroutines.flow.Flow<T> flow, int count) {
        return kotlinx.coroutines.flow.FlowKt.drop(flow, count);
    }

    /** Collects the flow in the application's lifetime (launchIn): its steps run as its values come. */
    public static kotlinx.coroutines.Job u(kotlinx.coroutines.flow.Flow<?> flow) {
        return kotlinx.coroutines.flow.FlowKt.launchIn(flow, kotlinx.coroutines.GlobalScope.INSTANCE);
    }

    /** The flow without repeats (distinctUntilChanged). */
    public static <T> kotlinx.coroutines.flow.Flow<T> B(kotlinx.coroutines.flow.Flow<T> flow) {
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(flow);
    }

    /** The flow run on this dispatcher (flowOn). */
    public static <T> kotlinx.coroutines.flow.Flow<T> K(kotlinx.coroutines.flow.Flow<T> flow,
            kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.flow.FlowKt.flowOn(flow, context);
    }

    /** A location message's text: a map link to the point at the given zoom. */
    public static String O(android.content.Context context, String latitude, String longitude, String zoom) {
        return "geo:" + latitude + "," + longitude + "?z=" + zoom;
    }

    /** Runs the block where it is called and gives its result. */
    public static <T> T x0(kotlin.jvm.functions.Function0<? extends T> block) {
        return block.invoke();
    }

    /** A state's values without the nulls (Flow.filterNotNull(): a state that starts empty shows from its first value). */
    public static <T> kotlinx.coroutines.flow.Flow<T> H(kotlinx.coroutines.flow.StateFlow<? extends T> flow) {
        return kotlinx.coroutines.flow.FlowKt.filterNotNull(flow);
    }
}
