package o;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A warning dialog put together field by field, then shown. */
public class AlertMenuBuilder {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    /** The dialog closes when its button is pressed. */
    public boolean dismissOnAction = true;
    public Boolean cancelOnTouchOutside;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    /** The negative button's text (Cancel when none). */
    public CharSequence negativeText;

    public AlertMenuBuilder title(CharSequence title) { this.title = title; return this; }
    public AlertMenuBuilder content(CharSequence message) { this.message = message; return this; }
    public AlertMenuBuilder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    public AlertMenuBuilder positive(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /** A Cancel button running the listener. */
    public AlertMenuBuilder negative(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    /** Single-choice rows: the one checked when OK is pressed goes to the choice listener. */
    private CharSequence[] choiceItems;
    private int checkedItem = -1;
    private AppDialog.OnChoiceListener choiceListener;
    /** Told when OK is pressed (the dialog then has a Cancel button too). */
    public AppDialog.ConfirmListener confirmListener;
    /** confirmListener under the name the search rows set it by. */
    public AppDialog.ConfirmListener onConfirm;
    private CharSequence[] listItems;
    private DialogInterface.OnClickListener listListener;

    /** A menu: a tap on a row closes the dialog and tells the listener the row's index. */
    public AlertMenuBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        listItems = items;
        listListener = listener;
        return this;
    }

    /** A menu of the rows of the string array. */
    public AlertMenuBuilder setItems(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(context.getResources().getTextArray(arrayRes), listener);
    }

    public CharSequence getOkText() { return positiveText; }
    public void setOkText(CharSequence text) { positiveText = text; }
    public CharSequence getPositiveButtonText() { return positiveText; }
    public void setPositiveButtonText(CharSequence text) { positiveText = text; }
    public CharSequence getCancelText() { return negativeText; }
    public void setCancelText(CharSequence text) { negativeText = text; }

    public AlertMenuBuilder setSingleChoiceItems(CharSequence[] items, int checked, AppDialog.OnChoiceListener listener) {
        choiceItems = items;
        checkedItem = checked;
        choiceListener = listener;
        return this;
    }

    /** The string [resId] formatted with [args] as the message. */
    public AlertMenuBuilder setMessage(int resId, Object... args) {
        message = context.getString(resId, args);
        return this;
    }

    public AlertMenuBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable);
        if (listItems != null) {
            AlertDialog menu = builder.setItems(listItems, listListener).create();
            menu.show();
            return menu;
        }
        if (confirmListener == null) confirmListener = onConfirm;
        if (choiceItems != null) {
            builder.setSingleChoiceItems(choiceItems, checkedItem, (dialog, which) -> checkedItem = which);
        } else {
            builder.setMessage(message);
        }
        if (choiceListener != null || confirmListener != null) {
            DialogInterface.OnClickListener given = positiveListener;
            positiveListener = (dialog, which) -> {
                if (given != null) given.onClick(dialog, which);
                if (choiceListener != null) choiceListener.onChoice(checkedItem);
                if (confirmListener != null) confirmListener.onConfirm();
            };
            if (negativeListener == null) negativeListener = (dialog, which) -> { };
        }
        CharSequence button = positiveText != null ? positiveText : context.getString(android.R.string.ok);
        builder.setPositiveButton(button, (dialog, which) -> {
            if (positiveListener != null) positiveListener.onClick(dialog, which);
            if (dismissOnAction) dialog.dismiss();
        });
        if (negativeListener != null) {
            CharSequence negative = negativeText != null ? negativeText : context.getString(android.R.string.cancel);
            builder.setNegativeButton(negative, (dialog, which) -> {
                negativeListener.onClick(dialog, which);
                if (dismissOnAction) dialog.dismiss();
            });
        }
        AlertDialog dialog = builder.create();
        if (cancelOnTouchOutside != null) dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
