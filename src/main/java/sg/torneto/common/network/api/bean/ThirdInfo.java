/*
 * Holds the yim app key and secret key.
 */
package sg.torneto.common.network.api.bean;

public class ThirdInfo {
    public String yimAppKey;
    public String yimSecretKey;
}
