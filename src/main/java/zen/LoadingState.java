package zen;

/** What a loading button shows while a screen waits for its data: loading, or that loading failed. */
public enum LoadingState {
    Loading(NewPostsState.Loading),
    Error(NewPostsState.Error);

    /** The button's own state for it. */
    public final NewPostsState buttonState;

    LoadingState(NewPostsState buttonState) {
        this.buttonState = buttonState;
    }
}
