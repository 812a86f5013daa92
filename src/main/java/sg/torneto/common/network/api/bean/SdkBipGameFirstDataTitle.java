/*
 * Pairs a language key with a values string through getters and setters; neither field is checked
 * or defaulted, so both start null.
 */
package sg.torneto.common.network.api.bean;

public class SdkBipGameFirstDataTitle {

    private String lang;
    private String values;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
