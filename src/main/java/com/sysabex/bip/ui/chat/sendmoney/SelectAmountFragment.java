/*
 * Lets the user pick a transfer amount from a horizontal picker and reports the choice to
 * SendMoneyActivity. onCreateView inflates the picker and registers this fragment as both its
 * click and its selection listener. onItemSelected records the index and, when it falls inside the
 * amounts list, turns that TransferAmountList entry into a TransferAmountModel for the activity.
 * Theme changes recolor the picker text once the picker exists.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipHorizontalPicker;
import com.sysabex.biputil.ui.base.components.OnPickerItemClickedListener;
import com.sysabex.biputil.ui.base.components.OnPickerItemSelectedListener;
import com.sysabex.entities.SendMoney.RequestModel.initTransfer.TransferAmountModel;
import com.sysabex.entities.SendMoney.ResponseModel.transferAmount.TransferAmountList;

import java.util.List;

public class SelectAmountFragment extends BipFragment
        implements OnPickerItemClickedListener, OnPickerItemSelectedListener {

    /**
     * Raw list of TransferAmountList entries indexed by picker position; while it is null, a
     * selection only updates selectedPosition.
     */
    public List amounts = null;
    public BipHorizontalPicker amountPicker;
    public boolean sendOnSelect = true;
    public int selectedPosition = 0;


    public SelectAmountFragment() {
        // Required empty public constructor
    }

    public final void onAmountListReceived(TransferAmountList transferAmountList) {

        FragmentActivity parentFragment = getActivity();
        // Forwarding needs sendOnSelect, a non-null entry and a SendMoneyActivity host; otherwise
        // the selection is dropped without any message.
        if (sendOnSelect && transferAmountList!=null && parentFragment instanceof SendMoneyActivity) {

            TransferAmountModel transferAmountModel = new TransferAmountModel();
            transferAmountModel.setAmount(String.valueOf(transferAmountList.getAmount()));
            // The currency short code and id both come from the entry's currency object.
            transferAmountModel.setCurrency(transferAmountList.getCurrency().getCurrencyShortCode());
            transferAmountModel.setCurrencyId(transferAmountList.getCurrency().getCurrencyId());
            ((SendMoneyActivity) parentFragment).onTransferAmountChanged(transferAmountModel);
        }
    }

    /** The amount picked is the transfer's amount. */
    @Override
    public final void onItemSelected(int index) {
        selectedPosition = index;
        if (amounts != null && index < amounts.size()) {
            onAmountListReceived((TransferAmountList) amounts.get(index));
        }
    }

    @Override
    public final void onApplyTheme(Theme theme) {
        super.onApplyTheme(theme);
        // The picker is null until onCreateView runs, so theming before that leaves it alone.
        if (amountPicker != null) {
            amountPicker.setTextColor(ColorStateList.valueOf(theme.resolveColor(R.attr.themeTextPrimaryColor)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_amount, container, false);

        getFragmentComponent();
        amountPicker = view.findViewById(R.id.amountPicker);
        amountPicker.setMinimumWidth(40);
        amountPicker.setOnItemClickedListener(this);
        amountPicker.setOnItemSelectedListener(this);

        return view;
    }
}
