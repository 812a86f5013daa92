package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Builds a MenuDialog: a title and a list of items, a tap on one tells the listener its index. */
public final class MenuDialogBuilder {
    public final Context context;
    public String title;
    private String[] items;
    private DialogInterface.OnClickListener listener;

    public MenuDialogBuilder(Context context) {
        this.context = context;
    }

    public MenuDialogBuilder items(String[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    public MenuDialog build() {
        return new MenuDialog(new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create());
    }
}
