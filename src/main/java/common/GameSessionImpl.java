package common;

import javax.inject.Inject;

/** The games session the games module hands out as {@link GameSession}. */
public class GameSessionImpl implements GameSession {
    @Inject
    public GameSessionImpl() {
    }
}
