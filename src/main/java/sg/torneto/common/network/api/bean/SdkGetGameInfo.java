/*
 * Holds a game's name, URL and icon.
 */
package sg.torneto.common.network.api.bean;

public class SdkGetGameInfo {
    public String gamename;
    public String url;
    public String icon;

}
