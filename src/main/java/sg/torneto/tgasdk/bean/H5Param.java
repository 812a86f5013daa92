/*
 * Holds public fields for app, session, user, display and talk settings. It extends BaseObject,
 * and its fields start at Java's defaults of null and false.
 */
package sg.torneto.tgasdk.bean;

import sg.torneto.common.data.BaseObject;

public class H5Param extends BaseObject {
    public String appId;
    public String token;
    public String refreshToken;
    public String msisdn;
    public String appVersion;
    public String lang;
    public String theme;
    public boolean navigationBar;
    public String avatar;
    public String nickName;
    public String txnId;
    public boolean talk;
}
