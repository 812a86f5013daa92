/*
 * Turns ISdkGameService calls into GameRequest network calls. Each call gets an IAPIListener that
 * forwards the success flag, result and int code to the caller's callback and drops the message
 * string. Four of the five request methods return without sending anything when the callback is
 * null. createInvite takes no callback and only logs the outcome.
 */
package sg.torneto.common.service.game;

import android.text.TextUtils;

import java.util.List;

import sg.torneto.common.data.SdkGlobalData;
import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.common.network.api.GameRequest;
import sg.torneto.common.network.api.IAPIListener;
import sg.torneto.common.network.api.bean.SdkGameInfoBean;
import sg.torneto.common.network.api.bean.SdkGameResult;
import sg.torneto.common.network.api.bean.SdkGameRoomInfo;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.common.service.ISdkGameService;

public class SdkGameServiceImpl implements ISdkGameService {
    @Override
    public void closeService(Object tag) {
        // Falls back to this service when tag is null. Of the requests here, only getFightGameList
        // uses the same fallback; the others pass tag unchanged.
        HttpUtil.close(tag != null ? tag : this);
    }

    @Override
    public void getTotalGameResult(Object tag, String gameId, ISdkGameServiceCallback callback) {
        // This is the only method that also checks its id. With an empty or null gameId no request
        // is sent and the callback never fires.
        if (callback == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        GameRequest.getGameTotalScore(tag, gameId, new IAPIListener<SdkGameResult>() {
            @Override
            public void onApiResp(boolean b, SdkGameResult gameResult, int i, String s) {
                callback.onGameTotalResult(b, gameResult, i);
            }
        });
    }

    @Override
    public void getGameRoomInfo(Object tag, String roomId, ISdkGameServiceCallback callback) {
        if (callback == null) {
            return;
        }
        // roomId is not checked, so a null or empty id still goes to GameRequest.
        GameRequest.getGameRoomInfo(tag, roomId, new IAPIListener<SdkGameRoomInfo>() {

            @Override
            public void onApiResp(boolean b, SdkGameRoomInfo result, int i, String s) {
                callback.onGameRoomInfo(b, result, i);
            }
        });

    }

    @Override
    public void createInvite(Object tag, String gameId, String inviteId) {
        // Both ids must be non-empty. If either is empty, nothing is sent or logged.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(inviteId)) {
            return;
        }
        GameRequest.createGameInvite(tag, gameId, inviteId, new IAPIListener<Boolean>() {
            @Override
            public void onApiResp(boolean b, Boolean created, int i, String s) {
                // Only the success flag is logged; the Boolean result, the code and the message
                // are ignored.
                SdkLogUtils.i("createInvite = " + b);
            }
        });
    }

    @Override
    public void enterGameRoom(Object tag, String gameId, String roomId, String openId, ISdkGameServiceCallback callback) {
        if (callback == null) {
            return;
        }

        GameRequest.enterGameRoom(tag, gameId, roomId, openId, new IAPIListener<SdkGameRoomInfo>() {

            @Override
            public void onApiResp(boolean b, SdkGameRoomInfo result, int i, String s) {
                // The room info is forwarded as is, so it may be null when b is false.
                callback.onEnterGameRoom(b, result, i);
            }
        });
    }

    @Override
    public void getFightGameList(Object tag, String gameId, String page, String size, ISdkGameServiceCallback callback) {
        if (callback == null) {
            return;
        }
        // Also sends the access token, read from SdkGlobalData each time the request is built.
        // page and size pass through as strings.
        GameRequest.getFightGameList(tag != null ? tag : this, gameId, SdkGlobalData.getAccessToken(), page, size, new IAPIListener<List<SdkGameInfoBean>>() {
            @Override
            public void onApiResp(boolean b, List<SdkGameInfoBean> lists, int i, String msg) {
                // A failure and a missing list both reach the callback as null with code i, so
                // callers test the list, not a flag.
                if (b && lists != null) {
                    callback.onFightGameList(lists, i);
                } else {
                    callback.onFightGameList(null, i);
                }
            }
        });

    }


}
