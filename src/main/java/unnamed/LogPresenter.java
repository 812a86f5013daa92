package unnamed;

/** The log presenter the older caps fragments are injected with (from the application's graph). */
public class LogPresenter {
}
