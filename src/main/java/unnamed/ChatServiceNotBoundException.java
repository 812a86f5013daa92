package unnamed;

/** The chat service is not bound to the screen that needs it. */
public class ChatServiceNotBoundException extends RuntimeException {
    public ChatServiceNotBoundException(String message) {
        super(message);
    }
}
