/*
 * Holds win, loss and draw counts.
 */
package sg.torneto.common.network.api.bean;

public class SdkGameScore {
    public int win;
    public int lost;
    public int draw;

}
