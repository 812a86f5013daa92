/*
 * Pairs a data string with an SdkBalance through getters and setters; nothing is set at
 * construction, so both start null.
 */
package sg.torneto.common.network.api.bean;

/**
 *  金额类
 *
 */
public class SdkMoneyModel {
    private String data;
    private SdkBalance values;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public SdkBalance getValues() {
        return values;
    }

    public void setValues(SdkBalance values) {
        this.values = values;
    }
}
