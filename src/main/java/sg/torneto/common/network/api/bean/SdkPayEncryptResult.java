/*
 * Tracks a payment order by number and status, plus Google token and order id fields that the
 * constructor leaves null. The three PAY_STATE constants give the named payStatus values -1, 0 and
 * 1.
 */
package sg.torneto.common.network.api.bean;

public class SdkPayEncryptResult {
    public final static int PAY_STATE_CLOSE=-1;
    public final static int PAY_STATE_ORDER=0;
    public final static int PAY_STATE_PAYED=1;

    public String orderNo;
    public String googleToken;
    public String googleOrderId;
    public int payStatus;

    public SdkPayEncryptResult(String orderNo,int payStatus) {
        this.orderNo=orderNo;
        this.payStatus=payStatus;
    }
}
