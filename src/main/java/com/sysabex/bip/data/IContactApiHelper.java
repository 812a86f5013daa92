/*
 * Abstract base for contact API helpers, typed by the response bean and by the response that
 * carries such beans. Subclasses supply loading, uploading, key building and conversion to upload
 * beans. This class writes ContentValues rows for contact storage, with column names produced by
 * decodeChars. The static put methods take a ContactRecord, a ContactElementBean or a response
 * bean, and putBeanValues combines a bean with its element. Several of them set the same column,
 * decoded from ('\0', 14, 32), to a fixed integer.
 */
package com.sysabex.bip.data;

import android.content.ContentValues;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.Imos.request.ContactElementBean;
import com.sysabex.entities.Imos.request.LoadContactsRequestBean;
import com.sysabex.entities.Imos.response.IContactsResponse;
import com.sysabex.entities.Imos.response.IResponseContactBean;

import dagger.Lazy;

import java.util.Collection;
import java.util.List;

import o.AuthPresenter;
import o.ContactNames;
import o.ContactRecord;
import o.ContactsResult;
import javax.inject.Inject;
import io.reactivex.Observable;

public abstract class IContactApiHelper<Bean extends IResponseContactBean, Response extends IContactsResponse<Bean>> {

    // Rolling counters driving the parity checks in each method.
    private static int parity;
    private static int counter = 1;

    private static char[] keyChars = {};
    /**
     * Mixed with each char index in decodeChars. It has no other use here.
     */
    private static long keyMask = -4493916241704938128L;

    /**
     * Public so a subclass's Dagger component can inject it. ContactApiHelperInterConnect reads it
     * in loadContacts.
     */
    @Inject
    public Lazy<AuthPresenter> imosPresenter;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    IContactApiHelper() {
    }

    /**
     * Null display name, jid and phone are each stored as "". The column that the other put
     * methods set to 1 is set to 17 here.
     */
    public static void putContactFields(ContentValues values, ContactRecord record) {
        int next = counter + 109;
        parity = next % 128;
        String nameKey = decodeChars('\0', 8, 0).intern();
        String displayName = record.displayName;
        values.put(nameKey, displayName == null ? "" : displayName);
        String jidKey = decodeChars('\0', 10, 8).intern();
        String jid = record.jid;
        if (jid == null) {
            next = parity + 13;
            counter = next % 128;
            if (next % 2 == 0) {
                int trap = 18 / 0;
            }
            jid = "";
        }
        values.put(jidKey, jid);
        String phoneKey = decodeChars('\0', 14, 18).intern();
        String phone = record.phone;
        // Starts as "", so a null phone keeps the empty string and only a non-null phone replaces
        // it.
        String phoneValue = "";
        if (phone == null) {
            next = counter + 69;
            parity = next % 128;
            next = counter + 117;
            parity = next % 128;
        } else {
            next = parity + 119;
            counter = next % 128;
            phoneValue = phone;
        }
        values.put(phoneKey, phoneValue);
        values.put(decodeChars('\0', 14, 32).intern(), Integer.valueOf(17));
    }

    /**
     * Writes the element's contact, raw and photo ids, its alias and a normalized alias, and sets
     * the shared column to 1. The alias is stored exactly as given.
     */
    public static void putElementValues(ContentValues values, ContactElementBean element) {
        int next = counter + 11;
        parity = next % 128;
        values.put(decodeChars('\0', 14, 32).intern(), Integer.valueOf(1));
        values.put(decodeChars('\u658a', 10, 46).intern(), Long.valueOf(element.contactId));
        values.put(decodeChars('\0', 6, 56).intern(), Long.valueOf(element.androidRawId));
        values.put(decodeChars('\u9f70', 13, 62).intern(), Long.valueOf(element.androidPhotoFileId));
        values.put(decodeChars('\u5c39', 5, 75).intern(), element.alias);
        values.put(decodeChars('\u2d99', 15, 80).intern(), ContactNames.normalize(element.alias));
        next = counter + 57;
        parity = next % 128;
        if (next % 2 != 0) {
            int trap = 55 / 0;
        }
    }

    public static void putResponseValues(ContentValues values, IResponseContactBean bean, boolean includeRaw) {
        int next = parity + 93;
        counter = next % 128;
        String bipKey;
        if (next % 2 == 0) {
            bipKey = decodeChars('\u7fff', 39, 37).intern();
        } else {
            bipKey = decodeChars('\u7fff', 12, 95).intern();
        }
        // A null hasBip is stored as 0, the same as false.
        Boolean hasBip = bean.hasBip();
        if (hasBip == null) {
            next = counter + 41;
            parity = next % 128;
            hasBip = Boolean.FALSE;
        }
        values.put(bipKey, Integer.valueOf(hasBip.booleanValue() ? 1 : 0));
        values.put(decodeChars('\0', 14, 32).intern(), Integer.valueOf(1));
        String formattedKey = decodeChars('\0', 5, 107).intern();
        String formatted = bean.getFormatted();
        // A null formatted number is stored as "". The raw value is written only when includeRaw
        // is set, and is not replaced when null.
        values.put(formattedKey, formatted == null ? "" : formatted);
        if (includeRaw) {
            values.put(decodeChars('\0', 9, 112).intern(), bean.getRaw());
        }
    }

    public abstract MessagingPresenter getMessagingPresenter();

    public abstract Observable<Response> loadContacts(LoadContactsRequestBean loadContactsRequestBean);

    public abstract String toContactKey(Bean bean);

    /**
     * Emits a ContactsResult that wraps the uploaded contacts as ContactRecord lists.
     */
    public abstract Observable<ContactsResult<List<ContactRecord>>> uploadContacts(List<Bean> list);

    public abstract List<Bean> toUploadBeans(Collection<ContactElementBean> collection);

    /**
     * Writes every bean and element column in a single row. Unlike putResponseValues, a null
     * formatted value is stored as null rather than "". The bip column holds 1 only when hasBip is
     * TRUE.
     */
    public void putBeanValues(ContentValues values, Bean bean, ContactElementBean element) {
        int next = parity + 17;
        counter = next % 128;
        Boolean hasBip = bean.hasBip();
        if (next % 2 == 0) {
            int trap = 62 / 0;
        }
        Boolean bip = hasBip != null ? hasBip : Boolean.FALSE;
        boolean isBip = bip;
        values.put(decodeChars('\0', 5, 107).intern(), bean.getFormatted());
        values.put(decodeChars('\0', 9, 112).intern(), bean.getRaw());
        values.put(decodeChars('\u5c39', 5, 75).intern(), element.alias);
        values.put(decodeChars('\u2d99', 15, 80).intern(), ContactNames.normalize(element.alias));
        values.put(decodeChars('\0', 6, 56).intern(), Long.valueOf(element.androidRawId));
        values.put(decodeChars('\u658a', 10, 46).intern(), Long.valueOf(element.contactId));
        values.put(decodeChars('\u9f70', 13, 62).intern(), Long.valueOf(element.androidPhotoFileId));
        values.put(decodeChars('\0', 14, 32).intern(), Integer.valueOf(1));
        String bipKey = decodeChars('\u7fff', 12, 95).intern();
        int bipValue = 0;
        if (isBip) {
            next = counter + 93;
            parity = next % 128;
            bipValue = 1;
        }
        values.put(bipKey, Integer.valueOf(bipValue));
    }

    // Decodes a string of the given length from keyChars starting at offset.
    private static String decodeChars(char key, int length, int offset) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int next = counter + 123;
            parity = next % 128;
            if (next % 2 != 0) {
                chars[index] = (char) (int) ((keyChars[offset >> index] & (index ^ keyMask)) % key);
                index += 109;
            } else {
                // The long XOR of the key char, index * keyMask and key is narrowed to char, which
                // keeps only its low 16 bits.
                chars[index] = (char) (int) (keyChars[offset + index] ^ index * keyMask ^ key);
                index++;
            }
        }
        String result = new String(chars);
        int next = counter + 25;
        parity = next % 128;
        if (next % 2 != 0) {
            int trap = 26 / 0;
        }
        return result;
    }

}
