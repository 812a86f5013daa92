package sg.torneto.common.service;

import sg.torneto.common.service.game.ISdkGameServiceCallback;

/**
 * Game queries sent as network requests. Results come back through ISdkGameServiceCallback, and
 * tag is passed to each request so closeService can close the group.
 */
public interface ISdkGameService extends ISdkService {
    /**
     * 共享游戏战绩
     */
    void getTotalGameResult(Object tag,String gameId, ISdkGameServiceCallback callback);

    /**
     * 获取游戏房间的信息
     */
    void getGameRoomInfo(Object tag,String roomId, ISdkGameServiceCallback callback);

    /**
     * 创建邀请，
     * @param gameId      游戏Id
     * @param inviteId     邀请者邀请号
     */
    void createInvite(Object tag,String gameId, String inviteId);

    /**
     * 通过邀请号，进入游戏房间
     * @param gameId    游戏Id
     * @param roomId    房间号
     * @param openId    加入房间的用户Open号
     * @param callback  获取游戏房间的信息
     */
    void enterGameRoom(Object tag,String gameId, String roomId, String openId, ISdkGameServiceCallback callback);

    /**
     * 通过游戏ID，获取对战游戏列表数据
     * @param gameId    游戏Id
     */
    void getFightGameList(Object tag,String gameId, String page, String size, ISdkGameServiceCallback callback);

}
