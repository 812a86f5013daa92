/*
 * Defines one home module by name, URL and a type string; TYPE_H5 and TYPE_IM are the two named
 * type values.
 */
package sg.torneto.common.network.api.bean;

/**
 * 首页模块定义
 */
public class SdkHomeModel {
    public final static String TYPE_H5 = "h5";
    public final static String TYPE_IM = "im";
    public String name;
    public String type;
    public String url;


}
