package common;

/** Takes a value the chat screen got for a template bubble (a scanned code). */
public interface ActionListener {
    void onAction(String value);
}
