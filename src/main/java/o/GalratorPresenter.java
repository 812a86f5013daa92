package o;

/**
 * The send-money presenter's side for chat rows: the money-transfer row attached last (view), which hears the
 * answer of a card request while viewAttached holds.
 */
public final class GalratorPresenter {
    public P2PView view;
    public boolean viewAttached;
}
