/*
 * Builds games-server request URLs from the SDK's server address and a path, packs the call's
 * arguments into a parameter map, and hands both to HttpUtil with a listener that parses the
 * answer into the caller's type. GET and POST calls share the same helpers; POST calls pass a null
 * body, so all data travels in the map.
 */
package sg.torneto.common.network.api;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.torneto.common.network.api.bean.SdkGameInfoBean;
import sg.torneto.common.network.api.bean.SdkGameResult;
import sg.torneto.common.network.api.bean.SdkGameRoomInfo;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.tgasdk.TgaSdk;

/**
 * The games server's game calls, on its address (TgaSdk.getServerUrl): the parameters go as headers, as every call of
 * the SDK's sends them; the answers are read into the SDK's beans.
 */
public final class GameRequest {
    private GameRequest() {
    }

    private static String url(String path) {
        // Plain concatenation, so the server address must end with a slash, since paths such as
        // "game/total" have none.
        return TgaSdk.inst().getServerUrl() + path;
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Reads name/value pairs; an odd trailing name is ignored and a pair whose value is null
        // is dropped, so params("gameId", "7", "token", null) yields {gameId=7}.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** A game's total result. */
    public static void getGameTotalScore(Object tag, String gameId, IAPIListener<SdkGameResult> listener) {
        HttpUtil.get(tag, url("game/total"), params("gameId", gameId), IAPIListener.parsing(SdkGameResult.class, listener));
    }

    public static void getGameRoomInfo(Object tag, String roomId, IAPIListener<SdkGameRoomInfo> listener) {
        HttpUtil.get(tag, url("game/room"), params("roomId", roomId), IAPIListener.parsing(SdkGameRoomInfo.class, listener));
    }

    public static void createGameInvite(Object tag, String gameId, String inviteId, IAPIListener<Boolean> listener) {
        HttpUtil.post(tag, url("game/invite"), params("gameId", gameId, "inviteId", inviteId), null,
                IAPIListener.parsing(Boolean.class, listener));
    }

    public static void enterGameRoom(Object tag, String gameId, String roomId, String openId, IAPIListener<SdkGameRoomInfo> listener) {
        HttpUtil.post(tag, url("game/room/enter"), params("gameId", gameId, "roomId", roomId, "openId", openId), null,
                IAPIListener.parsing(SdkGameRoomInfo.class, listener));
    }

    /** A game's battle games, one page of them. */
    public static void getFightGameList(Object tag, String gameId, String token, String page, String size,
                                        IAPIListener<List<SdkGameInfoBean>> listener) {
        // The anonymous TypeReference subclass keeps List<SdkGameInfoBean> at runtime, so fastjson
        // parses each element as a bean instead of a generic map.
        HttpUtil.get(tag, url("game/fight"), params("gameId", gameId, "token", token, "page", page, "size", size),
                IAPIListener.parsing(new TypeReference<List<SdkGameInfoBean>>() {
                }.getType(), listener));
    }
}
