/*
 * Shows blocked SMS senders in a RecyclerView, each row with a label, a round photo and an unblock
 * button. The constructor stores the context, the list and an UnblockListener. onCreateViewHolder
 * inflates a row and wires its button to onUnblockClicked, which passes the clicked row's sender
 * address to that listener. onBindViewHolder labels each row with the raw address, or with the
 * contact's name and photo when contacts can be read. BlockedSmsUsersDiffCallback lets DiffUtil
 * compare two lists by id and by equals.
 */
package com.sysabex.bip.sms.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.data.sms.dboperations.BlockedSms;

import java.util.List;

import common.BlockCipher;
import internal.ContactResolver;
import internal.ContactsAccess;
import internal.ResolvedContact;
import internal.UnblockClickListener;

public class BlockedSmsUsersAdapter extends RecyclerView.Adapter {
    /**
     * Positions from binding, counting and clicks index straight into this public list, so it must
     * match what the RecyclerView was last told about.
     */
    public List<BlockedSms> users;
    private UnblockListener listener;
    private Context context;
    // State of the obfuscated control flow
    private static int branchState = 0;
    private static int branchSeed = 1;
    // Key used by decodeString (placeholder)
    private static int[] cipherKey = new int[18];

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stays null unless a contact is resolved; null or empty later selects the branch that
        // clears the photo.
        String photoUri = null;
        branchSeed = (branchState + 15) % 128;
        BlockedSmsContactsViewHolder blockedSmsContactsViewHolder;
        BlockedSms user;
        String alias;
        boolean resolveContact;
        if (branchSeed % 2 == 0) {
            blockedSmsContactsViewHolder = (BlockedSmsContactsViewHolder) viewHolder;
            user = this.users.get(position);
            // The sender address is the default label and is kept when contacts cannot be read.
            alias = user.address;
            resolveContact = ContactsAccess.isAvailable(this.context);
            // always throws ArithmeticException
            int unused = 84 / 0;
        } else {
            blockedSmsContactsViewHolder = (BlockedSmsContactsViewHolder) viewHolder;
            user = this.users.get(position);
            alias = user.address;
            resolveContact = ContactsAccess.isAvailable(this.context);
        }
        // A resolved contact replaces both the address label and the null photo, whatever values
        // it carries.
        if (resolveContact) {
            branchState = (branchSeed + 55) % 128;
            ResolvedContact contact = ContactResolver.resolve(user.address);
            alias = contact.name;
            photoUri = contact.photoUri;
        }
        blockedSmsContactsViewHolder.alias.setText(alias);
        // Sets a fixed alias, the first char of a decoded two-int constant; when there is no
        // photo, the else branch below overwrites it with the row label.
        blockedSmsContactsViewHolder.photo.setAlias(decodeString(new int[]{1796933449, -1100055466}, 1).intern());
        // With a photo URI, Glide loads it into the view. Otherwise any earlier Glide request on
        // this recycled view is cleared, so a previous row's photo cannot appear, and the view
        // falls back to the alias.
        if (!TextUtils.isEmpty(photoUri)) {
            branchSeed = (branchState + 113) % 128;
            Glide.with(this.context).load(photoUri).into(blockedSmsContactsViewHolder.photo);
            if (branchSeed % 2 == 0) {
                // always throws NullPointerException
                ((BlockedSmsUsersAdapter) null).superHashCode();
            }
        } else {
            Glide.with(this.context).clear(blockedSmsContactsViewHolder.photo);
            blockedSmsContactsViewHolder.photo.setAlias(alias);
        }
    }

    public BlockedSmsUsersAdapter(Context context, List<BlockedSms> list, UnblockListener listener) {
        this.context = context;
        this.users = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        branchState = (branchSeed + 87) % 128;
        int size = this.users.size();
        if (branchState % 2 != 0) {
            // always throws ArithmeticException
            int unused = 41 / 0;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.blocked_sms_user_list_item, parent, false);
        BlockedSmsContactsViewHolder blockedSmsContactsViewHolder = new BlockedSmsContactsViewHolder(inflate);
        // Each holder gets its own listener, which receives the holder rather than a position, so
        // the position is looked up only when the button is clicked.
        blockedSmsContactsViewHolder.unblockButton.setOnClickListener(new UnblockClickListener(this, blockedSmsContactsViewHolder));
        branchSeed = (branchState + 77) % 128;
        return blockedSmsContactsViewHolder;
    }

    public static void onUnblockClicked(BlockedSmsUsersAdapter blockedSmsUsersAdapter, BlockedSmsContactsViewHolder blockedSmsContactsViewHolder) {
        branchState = (branchSeed + 111) % 128;
        // The position is read at click time because the row may have moved since it was bound.
        // NO_POSITION (-1) means the holder is no longer tied to data, so the click is dropped
        // instead of indexing users with -1.
        int position = blockedSmsContactsViewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            blockedSmsUsersAdapter.listener.onUnblock(blockedSmsUsersAdapter.users.get(position).address);
        }
        if (branchState % 2 != 0) {
            // always throws ArithmeticException
            int unused = 19 / 0;
        }
        branchSeed = (branchState + 119) % 128;
    }

    // Decodes an obfuscated string constant
    private static String decodeString(int[] iArr, int i) {
        // Reads the ints two at a time and splits each into its high and low 16-bit halves to make
        // a four-char block. Each block goes through BlockCipher.transform with one copy of
        // cipherKey made per call, so the static key itself is left unchanged. iArr must have an
        // even length, because each step reads iArr[i2 + 1].
        char[] cArr = new char[4];
        char[] cArr2 = new char[(iArr.length << 1)];
        int[] iArr2 = (int[]) cipherKey.clone();
        int i2 = 0;
        while (i2 < iArr.length) {
            branchSeed = (branchState + 17) % 128;
            cArr[0] = (char) (iArr[i2] >> 16);
            cArr[1] = (char) iArr[i2];
            cArr[2] = (char) (iArr[i2 + 1] >> 16);
            cArr[3] = (char) iArr[i2 + 1];
            BlockCipher.transform(cArr, iArr2, false);
            cArr2[i2 << 1] = cArr[0];
            cArr2[(i2 << 1) + 1] = cArr[1];
            cArr2[(i2 << 1) + 2] = cArr[2];
            cArr2[(i2 << 1) + 3] = cArr[3];
            i2 += 2;
            branchState = (branchSeed + 97) % 128;
        }
        // Output space is two chars per int. For example, two ints give four chars, and an i of 1
        // keeps only the first.
        return new String(cArr2, 0, i);
    }

    public interface UnblockListener {
        void onUnblock(String str);
    }

    public class BlockedSmsUsersDiffCallback extends DiffUtil.Callback {
        private BlockedSmsUsersAdapter adapter;
        private List<BlockedSms> newList;
        private List<BlockedSms> oldList;

        /**
         * The new list is taken first and the old list second.
         */
        public BlockedSmsUsersDiffCallback(List<BlockedSms> list, List<BlockedSms> list2) {
            this.adapter = BlockedSmsUsersAdapter.this;
            this.newList = list;
            this.oldList = list2;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areItemsTheSame(int i, int i2) {
            // Rows count as the same item when their ids match. areContentsTheSame then uses
            // BlockedSms.equals to decide whether the row must be rebound.
            return this.oldList.get(i).id == this.newList.get(i2).id;
        }

        @Override
        public boolean areContentsTheSame(int i, int i2) {
            return this.oldList.get(i).equals(this.newList.get(i2));
        }
    }

    /**
     * The fields are private, yet the outer adapter reads them directly, which Java allows between
     * nested classes.
     */
    public static class BlockedSmsContactsViewHolder extends RecyclerView.ViewHolder {
        private TextView alias;
        private CircleFrameImageView photo;
        private Button unblockButton;

        BlockedSmsContactsViewHolder(View view) {
            super(view);
            this.photo = (CircleFrameImageView) view.findViewById(R.id.img_user_photo);
            this.alias = (TextView) view.findViewById(R.id.txt_blocked_user_alias);
            this.unblockButton = (Button) view.findViewById(R.id.btn_unblock);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
