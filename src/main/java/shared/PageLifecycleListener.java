package shared;

/** A wallet web page's events under the name the detail page uses (the same events as common.PageListener). */
public interface PageLifecycleListener extends common.PageListener {
}
