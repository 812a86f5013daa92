/*
 * Wraps a popup flag with one game's details; GameInfo is a non-static inner class, so an instance
 * needs an enclosing SdkGameEval.
 */
package sg.torneto.common.network.api.bean;

public class SdkGameEval {
    public boolean popup;
    public GameInfo data;

    public class GameInfo {
        public int gameId;
        public String orType;
        public String icon;
        public String gamename;
        public String playurl;
        public boolean battleGame;
    }
}
