/*
 * Adds a game id and WebSocket and API URLs to SdkGameUser.
 */
package sg.torneto.common.network.api.bean;

/**
 * 游戏服务器与端之间的用户信息
 */
public class SdkGameUserEx extends SdkGameUser {
    public String gameId;
    public String websocketUrl;
    public String apiUrl;
}
