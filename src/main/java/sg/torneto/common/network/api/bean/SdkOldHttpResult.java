package sg.torneto.common.network.api.bean;

/** The games server's older answer: stateCode 1 is success (resultInfo then holds the data), -1 no permission. */
public class SdkOldHttpResult {
    public int stateCode;
    public String resultInfo;
}
