/*
 * Plain holder for a user's gold, diamond and energy counts.
 */
package sg.torneto.common.network.api.bean;

public class SdkBalance {
    public int gold;
    public int diamond;
    public int energy;   // 当前体力
}
