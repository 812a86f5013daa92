/*
 * Describes a game room: its number, a boxed type that may be null, a status, a user-id string, a
 * detail object and an array of users. Both inner classes are non-static, so each instance needs
 * an enclosing SdkGameRoomInfo, and detail and userInfos stay null until set.
 */
package sg.torneto.common.network.api.bean;

public class SdkGameRoomInfo {
    public String roomNo;
    public Long type;
    public RoomDetailInfo detail;
    public RoomUserInfo[] userInfos;
    public int status;
    public String userIds;

    public class RoomDetailInfo {
        public String gameMode;
        public String winnerIds;
        public String gameIcon;
        public String gameUrl;
        public String gameId;
    }

    public class RoomUserInfo {
        public String header;
        public String id;
        public String name;
        public String role;
        public String txnId;
    }
}
