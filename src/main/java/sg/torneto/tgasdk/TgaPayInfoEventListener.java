package sg.torneto.tgasdk;

/** The host's side of the games SDK's payments: the user's number, encrypted, for the host's in-app payment. */
public interface TgaPayInfoEventListener {
    String getEncryptedMsisdn();
}
