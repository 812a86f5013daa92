package unnamed;

/** Generated code that binds its views once the screen's content is set. */
public interface gog {
    void onViewChanged(gof hasViews);
}
