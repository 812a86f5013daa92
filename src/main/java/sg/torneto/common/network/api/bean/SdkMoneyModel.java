package sg.torneto.common.network.api.bean;

/**
 *  金额类
 *
 */
public class SdkMoneyModel {
    private String data;
    /**
     * Balance counts travel as a nested SdkBalance object, not as flat fields.
     */
    private SdkBalance values;
}
