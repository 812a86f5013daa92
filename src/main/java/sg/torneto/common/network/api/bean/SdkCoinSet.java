/*
 * Groups one SdkCoinInfo each for diamond, USD and gold.
 */
package sg.torneto.common.network.api.bean;

public class SdkCoinSet {
    public SdkCoinInfo DIAMOND;
    public SdkCoinInfo USD;
    public SdkCoinInfo GOLD;
}
