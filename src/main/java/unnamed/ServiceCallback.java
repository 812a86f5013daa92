package unnamed;

/** The answer to a service-list request: done, a result, or the failed request's transaction id and error. */
public interface ServiceCallback {
    void onSuccess();

    void onSuccess(Object result);

    void onFailure(Long transactionId, Exception e);
}
