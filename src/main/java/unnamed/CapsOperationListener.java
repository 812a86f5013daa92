package unnamed;

/** The caps browser's owner, kept weakly by CapsManager while the browser is open. */
public interface CapsOperationListener {
}
