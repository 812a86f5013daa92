/*
 * Describes a player in a game; userId and team are boxed, so unlike ints they can be null.
 */
package sg.torneto.common.network.api.bean;

public class SdkGameUser {
    public String headerImg;
    public Integer userId;
    public String nickname;
    public String userType;
    public String role;
    public Integer team;
    public String ticket;

}
