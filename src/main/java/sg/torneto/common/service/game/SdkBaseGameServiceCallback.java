/*
 * No-op adapter for ISdkGameServiceCallback. Each of the four methods has an empty body, so a
 * caller can pass an anonymous subclass that overrides only the result it waits for.
 */
package sg.torneto.common.service.game;

import java.util.List;

import sg.torneto.common.network.api.bean.SdkGameInfoBean;
import sg.torneto.common.network.api.bean.SdkGameResult;
import sg.torneto.common.network.api.bean.SdkGameRoomInfo;

public class SdkBaseGameServiceCallback implements ISdkGameServiceCallback {
    @Override
    public void onGameTotalResult(boolean success, SdkGameResult result, int errorState) {

    }

    @Override
    public void onGameRoomInfo(boolean success, SdkGameRoomInfo roomInfo, int errorState) {

    }

    @Override
    public void onEnterGameRoom(boolean success, SdkGameRoomInfo roomInfo, int errorState) {

    }

    @Override
    public void onFightGameList(List<SdkGameInfoBean> list, int errorState) {

    }
}
