/*
 * Receives the results of ISdkGameService requests as a success flag, the parsed bean and an int
 * code. onFightGameList has no flag, and SdkGameServiceImpl sends it a null list on failure.
 */
package sg.torneto.common.service.game;

import java.util.List;

import sg.torneto.common.network.api.bean.SdkGameInfoBean;
import sg.torneto.common.network.api.bean.SdkGameResult;
import sg.torneto.common.network.api.bean.SdkGameRoomInfo;

public interface ISdkGameServiceCallback {
    /**
     * 共享游戏战绩
     */
    void onGameTotalResult(boolean success,SdkGameResult result,int errorState);
    void onGameRoomInfo(boolean success,SdkGameRoomInfo roomInfo,int errorState);
    void onEnterGameRoom(boolean success,SdkGameRoomInfo roomInfo,int errorState);
    void onFightGameList(List<SdkGameInfoBean> list, int errorState);
}
