package common;

import android.database.Cursor;

/** A contact as a list row holds it: the phone number, the name registered on the app and the cloud user name. */
public class Contact {
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_REGISTERED_NAME = "registered_name";
    public static final String COLUMN_CLOUD_USERNAME = "cloud_username";

    public String number;
    public String registeredName;
    public String cloudUsername;

    /** The contact of the cursor's current row; a column the cursor lacks stays null (the number stays ""). */
    public static Contact fromCursor(Cursor cursor) {
        Contact contact = new Contact();
        String number = string(cursor, COLUMN_NUMBER);
        contact.number = number == null ? "" : number;
        contact.registeredName = string(cursor, COLUMN_REGISTERED_NAME);
        contact.cloudUsername = string(cursor, COLUMN_CLOUD_USERNAME);
        return contact;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
