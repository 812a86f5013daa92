package common;

/** A send-money page (QR scan/show, SIM check): a message the general view model tells it. */
public interface MessageView extends MessageCallback {
    void onMessage(String message);
}
