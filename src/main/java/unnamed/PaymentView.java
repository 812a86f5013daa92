package unnamed;

/** A payment screen that shows while its payment request runs. */
public interface PaymentView {
    void showProgress();

    void hideProgress();
}
