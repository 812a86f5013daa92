/*
 * Holds win and loss counts for a game result.
 */
package sg.torneto.common.network.api.bean;

public class SdkGameResult {
    public int countWin;
    public int countLose;

}
