package common;

/** The games feature's session, as the games module binds it (GameSessionImpl); nothing in the tree reads a member. */
public interface GameSession {
}
