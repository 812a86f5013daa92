/*
 * Used as a zip function: each argument is one tag's ad list, converted by toAdsList and appended
 * in argument order, so the result keeps the tags' order.
 */
package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/** Joins the ads of each tag into one list. */
public final class AdsZipper implements Function<Object[], List> {
    public static final AdsZipper INSTANCE = new AdsZipper();

    @Override
    public List apply(Object[] adsLists) {
        List all = new ArrayList();
        for (Object ads : adsLists) {
            all.addAll(SAACServiceMainListFragment.toAdsList(((List) ads).toArray()));
        }
        return all;
    }
}
