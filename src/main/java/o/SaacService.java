package o;

/** The requests a service link makes: the service's page, or its chat (with a parameter or without). */
public interface SaacService {
    void requestUrl(Long serviceId, SaacServiceClient.Callback callback);

    void requestChat(Long serviceId, SaacServiceClient.Callback callback);

    void requestChatWithParameter(Long serviceId, String parameter, SaacServiceClient.Callback callback);
}
