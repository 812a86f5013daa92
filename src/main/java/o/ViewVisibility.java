package o;

/** The view visibility helpers under the name this package's callers import. */
public class ViewVisibility extends com.sysabex.biputil.view.ViewVisibility {
}
