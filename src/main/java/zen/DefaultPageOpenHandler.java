package zen;

import com.yandex.zenkit.ZenPageOpenHandler;

/** The feed's own way of opening a page (no handler of the host's): the feed opens it itself. */
public class DefaultPageOpenHandler implements ZenPageOpenHandler {
}
