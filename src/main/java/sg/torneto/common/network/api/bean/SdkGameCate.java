/*
 * Pairs a category title with a list of game ids.
 */
package sg.torneto.common.network.api.bean;

import java.util.List;

public class SdkGameCate {
    public String title;
    public List<Integer> gameIdList;
}
