package sg.torneto.common.network.api.bean;

/** The games server's answer: success with its data, or the error code (401: no permission). */
public class SdkHttpResult {
    public boolean success;
    public int code;
    public String data;
}
