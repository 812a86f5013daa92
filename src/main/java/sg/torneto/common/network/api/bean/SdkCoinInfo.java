/*
 * Describes one coin type: display prefix, unit and name, recharge and withdraw flags, balance,
 * frozen amount and a type number.
 */
package sg.torneto.common.network.api.bean;

public class SdkCoinInfo {
    public String prefix;
    public String unit;
    public String name;
    public boolean allowRecharge;
    public boolean allowWithdraw;
    public long balance;
    public long freeze;
    public int type;
}
