package common;

/**
 * The form of a rich-media bubble kind that names its container getLayoutResId (and its bind bindViewHolder): the
 * same kind as [BaseDelegate], whose container id it hands on.
 */
public abstract class SubDelegate extends BaseDelegate {

    /** The id of the row's container this kind fills. */
    public abstract int getLayoutResId();

    @Override
    public final int getContainerId() {
        return getLayoutResId();
    }
}
