/*
 * Holds one diamond-to-gold exchange rate: quantity, price, an id and two currency codes.
 */
package sg.torneto.common.network.api.bean;

/**
 * 钻石金币兑现汇率
 */
public class DiamondGoldRate {
    public String paymentCurrencyCode;
    public float quantity;
    public float price;
    public String id;
    public String currencyCode;


}
