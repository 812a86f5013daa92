/*
 * Bundles a list of game categories, a description and a list of games.
 */
package sg.torneto.common.network.api.bean;

import java.util.List;

public class SdkHomeGameList {
    public List<SdkGameCate> data;
    public String desc;
    public List<SdkGameInfo> gameList;
}
