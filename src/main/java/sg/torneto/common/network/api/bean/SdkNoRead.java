/*
 * Holds one integer count, zero until set.
 */
package sg.torneto.common.network.api.bean;

/**
 * 系统消息未读个数
 */
public class SdkNoRead {
    public int cnt;
}
