package o;

import com.sysabex.entities.Sql.UserEntity;

/** A screen that opens the contact list to have a contact picked. */
public interface ContactSelectionTarget {
    void onContactSelected(UserEntity user);
}
