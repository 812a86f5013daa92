package common;

/** The games part's session, as the games module binds it (GameSessionImpl); nothing in the tree reads a member. */
public interface GameSession {
}
