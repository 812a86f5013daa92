package o;

import android.view.View;

import java.util.List;

/** The older chat list page as its steps drive it. */
public interface ConversationsView extends View.OnClickListener {
    void refreshList();

    void deleteSelectedChat();

    void showErrorToast(String message);

    void showMessageToast(String message);

    void showLoading();

    void hideLoading();

    void applyDiff(List<String> oldJids, List<String> newJids);

    /** The user confirmed deleting the selected chats. */
    void onSelectionChanged();
}
