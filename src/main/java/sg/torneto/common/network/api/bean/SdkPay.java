package sg.torneto.common.network.api.bean;

import sg.torneto.common.util.SdkUtils;

/** A games page's payment: the store product (sku) for a Google payment, the order (JSON) for the host's payment. */
public class SdkPay {
    public String sku;
    public String order;

    /** Missing texts become empty ones. */
    public void safeStr() {
        sku = SdkUtils.safeStr(sku);
        order = SdkUtils.safeStr(order);
    }
}
