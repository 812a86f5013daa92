package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentSimpleRmm;

import java.io.StringWriter;

import common.Logger;
import common.ConsentResponse;
import android.text.TextUtils;
import common.CharGrid;
import com.sysabex.bip.theme.Theme;
import common.ThemeUtil;
import common.RmmResponseHandler;
import common.MessageLongClickListener;
import common.SubDelegate;

import org.simpleframework.xml.core.Persister;

public abstract class ConsentSimpleRmmDelegate extends SubDelegate {
    private static char cipherKey = '\u0005';
    private static char[] cipherTable = {};
    private RmmResponseHandler responseHandler = new RmmResponseHandler() {
        @Override
        public final void onResponse(String response, String messageId) {
            onConsentResponse(response, messageId);
        }
    };
    private View.OnClickListener clickListener = view -> onButtonClick(this, view);

    public ConsentSimpleRmmDelegate() {

    }

    @Override
    public final int getLayoutResId() {
        return R.id.rmm_container_consent_simple;
    }

    @Override
    public final SubDelegateViewHolder createViewHolder(View rootView) {
        ConsentSimpleRmmViewHolder holder = new ConsentSimpleRmmViewHolder(rootView);

        holder.buttonContainer = rootView.findViewById(R.id.buttonContainer);

        holder.descriptionView = (TextView) rootView.findViewById(R.id.rmm_desc);

        holder.confirmButton = (Button) rootView.findViewById(R.id.rmm_btn_confirm);
        holder.confirmButton.setOnClickListener(clickListener);

        holder.cancelButton = (Button) rootView.findViewById(R.id.rmm_btn_cancel);
        holder.cancelButton.setOnClickListener(clickListener);

        holder.resultView = (TextView) rootView.findViewById(R.id.txtResult);

        holder.itemView.setOnLongClickListener(new MessageLongClickListener());

        return holder;
    }

    @Override
    public final void bindViewHolder(Context ctx, SubDelegateViewHolder holder, String json, String fromId, String previousButtonID, String msgId) throws Exception {
        ConsentSimpleRmmViewHolder consentsimpleRmmHolder = (ConsentSimpleRmmViewHolder) holder;

        StringWriter writer = null;
        try {
            ConsentSimpleRmm consentsimpleRmm = serializer.read(ConsentSimpleRmm.class, json, false);

            consentsimpleRmmHolder.cancelButton.setText(consentsimpleRmm.leftbutton.text);
            consentsimpleRmmHolder.confirmButton.setText(consentsimpleRmm.rightbutton.text);
            consentsimpleRmmHolder.descriptionView.setText(consentsimpleRmm.description);

            if (TextUtils.isEmpty(previousButtonID)) {

                consentsimpleRmmHolder.resultView.setVisibility(View.GONE);
                consentsimpleRmmHolder.buttonContainer.setVisibility(View.VISIBLE);
                consentsimpleRmmHolder.cancelButton.setEnabled(true);
                consentsimpleRmmHolder.confirmButton.setEnabled(true);

                writer = new StringWriter();

                Persister persister = new Persister();
                ConsentResponse cs = new ConsentResponse();
                cs.consentid = consentsimpleRmm.consentid;

                cs.button = consentsimpleRmm.leftbutton.id;
                persister.write(cs, writer);
                String cancelData = writer.getBuffer().toString();

                consentsimpleRmmHolder.cancelButton.setTag(R.id.PID, msgId);
                consentsimpleRmmHolder.cancelButton.setTag(R.id.EXT_B, cancelData);
                consentsimpleRmmHolder.cancelButton.setTag(R.id.EXT_A, decode((byte) 13, 14, new char[]{}).intern());


                writer.getBuffer().delete(0, writer.getBuffer().length());

                cs.button = consentsimpleRmm.rightbutton.id;
                persister.write(cs, writer);
                String confirmData = writer.getBuffer().toString();

                consentsimpleRmmHolder.confirmButton.setTag(R.id.PID, msgId);
                consentsimpleRmmHolder.confirmButton.setTag(R.id.EXT_B, confirmData);
                consentsimpleRmmHolder.confirmButton.setTag(R.id.EXT_A, decode((byte) 13, 14, new char[]{}).intern());


            } else {
                ConsentResponse cs = serializer.read(ConsentResponse.class, previousButtonID, false);
                Logger.log(ConsentSimpleRmm.class.getSimpleName(), decode((byte) 100, 43, new char[]{}).intern());
                consentsimpleRmmHolder.cancelButton.setEnabled(false);
                consentsimpleRmmHolder.confirmButton.setEnabled(false);

                consentsimpleRmmHolder.buttonContainer.setVisibility(View.GONE);
                consentsimpleRmmHolder.resultView.setVisibility(View.VISIBLE);

                consentsimpleRmmHolder.resultView.setCompoundDrawablesWithIntrinsicBounds((cs.button == consentsimpleRmm.leftbutton.id) ? R.drawable.b2_icon_dialog_no : R.drawable.b2_icon_dialog_yes, 0, 0, 0);
                consentsimpleRmmHolder.resultView.setText(ctx.getString((cs.button == consentsimpleRmm.leftbutton.id)
                        ? R.string.rmm_consent_message_rejected
                        : R.string.rmm_consent_message_request_received));

            }
        } catch (Exception e) {
            Logger.logError(decode((byte) 89, 24, new char[]{}).intern(), decode((byte) 58, 42, new char[]{}).intern() + msgId, e);
            consentsimpleRmmHolder.cancelButton.setVisibility(View.GONE);
            consentsimpleRmmHolder.confirmButton.setVisibility(View.GONE);
            consentsimpleRmmHolder.descriptionView.setText(R.string.errorGeneric);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Logger.logError(decode((byte) 89, 24, new char[]{}).intern(), decode((byte) 70, 24, new char[]{}).intern(), e);
                }
            }
        }
    }

    public static void onButtonClick(ConsentSimpleRmmDelegate delegate, View view) {
        String msgId = view.getTag(R.id.PID).toString();
        String cData = view.getTag(R.id.EXT_B).toString();
        Logger.log(decode((byte) 89, 24, new char[]{}).intern(), decode((byte) 108, 28, new char[]{}).intern() + cData);
        delegate.responseHandler.sendResponse(view.getContext(), cData, decode((byte) 13, 14, new char[]{}).intern(), msgId);
    }

    // Decodes an encoded string pair by pair through the character grid; an odd last character is only shifted.
    private static String decode(byte shift, int length, char[] encoded) {
        char[] table = cipherTable;
        char key = cipherKey;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (encoded[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = encoded[i];
                char second = encoded[i + 1];
                if (first == second) {
                    decoded[i] = (char) (first - shift);
                    decoded[i + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = CharGrid.rowOf(first, key);
                int firstColumn = CharGrid.columnOf(first, key);
                int secondRow = CharGrid.rowOf(second, key);
                int secondColumn = CharGrid.columnOf(second, key);
                if (firstColumn == secondColumn) {
                    int shiftedFirstRow = CharGrid.shift(firstRow, key);
                    int shiftedSecondRow = CharGrid.shift(secondRow, key);
                    int firstIndex = CharGrid.indexOf(shiftedFirstRow, firstColumn, key);
                    int secondIndex = CharGrid.indexOf(shiftedSecondRow, secondColumn, key);
                    decoded[i] = table[firstIndex];
                    decoded[i + 1] = table[secondIndex];
                } else if (firstRow != secondRow) {
                    int firstIndex = CharGrid.indexOf(firstRow, secondColumn, key);
                    int secondIndex = CharGrid.indexOf(secondRow, firstColumn, key);
                    decoded[i] = table[firstIndex];
                    decoded[i + 1] = table[secondIndex];
                } else {
                    int shiftedFirstColumn = CharGrid.shift(firstColumn, key);
                    int shiftedSecondColumn = CharGrid.shift(secondColumn, key);
                    int firstIndex = CharGrid.indexOf(firstRow, shiftedFirstColumn, key);
                    int secondIndex = CharGrid.indexOf(secondRow, shiftedSecondColumn, key);
                    decoded[i] = table[firstIndex];
                    decoded[i + 1] = table[secondIndex];
                }
            }
        }
        return new String(decoded);
    }

    public abstract void onConsentResponse(String response, String messageId);

    static class ConsentSimpleRmmViewHolder extends SubDelegateViewHolder {
        View buttonContainer;
        Button cancelButton;
        TextView descriptionView;
        Button confirmButton;
        TextView resultView;

        ConsentSimpleRmmViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public final void applyTheme(Theme themeHolder) {
            super.applyTheme(themeHolder);

            ThemeUtil.applyTextColor(themeHolder, descriptionView, R.attr.themeTextPrimaryColor);
            ThemeUtil.applyTextColor(themeHolder, resultView, R.attr.themeTextPrimaryColor);
            ThemeUtil.applyTextColor(themeHolder, cancelButton, R.attr.themeTextPrimaryColor);
            ThemeUtil.applyBackground(themeHolder, cancelButton, R.attr.themeSelectorPrimaryDeclineAction);
            ThemeUtil.applyBackground(themeHolder, confirmButton, R.attr.themeSelectorPrimaryConfirmAction);
        }
    }
}
