/*
 * A bottom sheet that offers ways to add a card and starts a card-generation request. onCreateView
 * takes the presenter from the application component and reads the sender MSISDN from the hosting
 * activity's intent. It also sets listeners on the two option rows and the root view, and
 * registers this fragment as the presenter's view for that request. sendGenerateCardRequest sends
 * the stored MSISDN and transaction id, and the presenter answers through
 * onInitGenerateGalratorSuccess or onInitGenerateGalratorError. Every outcome except a success
 * without a context dismisses the sheet.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.entities.Galrator.model.IdentityInfo;
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.views.galrator.GenerateGalratorCardView;

public class DefineCardDialogFragment extends BottomSheetDialogFragment implements GenerateGalratorCardView {
    private static final String TAG = "DefineCardDialogFragment";
    public static final int DEFAULT_CODE;
    private Context context;
    private String msisdn;
    SendMoneyPresenter sendMoneyPresenter;
    /**
     * Set only through setTxnId; if it is not set before the request, both the request and the
     * next screen get null.
     */
    private String txnID;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Copies the given fragment's msisdn and txnID into a new request and passes it to that
     * fragment's presenter, so onCreateView must have run first.
     */
    public static void sendGenerateCardRequest(DefineCardDialogFragment defineCardDialogFragment) {
        InitGenerateGalratorCardReq initGenerateGalratorCardReq = new InitGenerateGalratorCardReq();
        IdentityInfo identityInfo = new IdentityInfo();
        identityInfo.setMsisdn(defineCardDialogFragment.msisdn);
        initGenerateGalratorCardReq.setIdentityInfo(identityInfo);
        initGenerateGalratorCardReq.setTxnId(defineCardDialogFragment.txnID);
        defineCardDialogFragment.sendMoneyPresenter.initGenerateGalratorCard(initGenerateGalratorCardReq);
    }

    @Override
    public final void hideLoading() {
        // Assumes the host is a SendMoneyActivity; the cast fails under any other activity.
        if (getActivity() != null) {
            ((SendMoneyActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public final void onInitGenerateGalratorSuccess(InitGenerateGalratorCardResp response) {
        // A null response or a null waiting flag is treated as failure and shown with code 999.
        if (response != null && response.getWaitingTckn() != null) {
            // Result code 0 continues to the next screen; any other code is passed to
            // SendMoneyErrorHandler unchanged, for example 12 goes in as 12.
            if (response.getOperationResult().getResultCode().intValue() == 0) {
                // With no context the success is dropped and the sheet stays open.
                if (this.context != null) {
                    Intent intent = new Intent(this.context, GalratorCardDefinitionActivity.class);
                    // EULA extras are added only when the response carries EULA info.
                    if (response.getEulaInfo() != null) {
                        String eulaId = response.getEulaInfo().getEulaId();
                        String eulaUrl = response.getEulaInfo().getEulaUrl();
                        String eulaUserFriendlyText = response.getEulaInfo().getEulaUserFriendlyText();
                        intent.putExtra("EULA_ID_TAG", eulaId);
                        intent.putExtra("EULA_URL_TAG", eulaUrl);
                        intent.putExtra("EULA_USER_FRIENDLY_TEXT_TAG", eulaUserFriendlyText);
                    }
                    intent.putExtra("IS_WAITING_TCKN_TAG", response.getWaitingTckn().booleanValue());
                    intent.putExtra("TXN_ID", this.txnID);
                    intent.putExtra("SENDER_MSISDN", this.msisdn);
                    this.context.startActivity(intent);
                    dismiss();
                }
            } else {
                SendMoneyErrorHandler.showError(getActivity(), response.getOperationResult().getResultCode(), null);
                dismiss();
            }
        } else {
            SendMoneyErrorHandler.showError(getActivity(), 999, null);
            dismiss();
        }
    }

    @Override
    public final void showLoading() {
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_define_card, container);
        BipApplication bipApplication = (BipApplication) getActivity().getApplicationContext();
        AppComponent4 appComponent = (AppComponent4) bipApplication.getAppComponent();
        this.sendMoneyPresenter = appComponent.getSendMoneyPresenter();
        // The hosting activity, kept to start the next activity from the success callback.
        this.context = getActivity();
        LinearLayout galratorContainer = (LinearLayout) rootView.findViewById(R.id.galrator_container);
        LinearLayout creditCardContainer = (LinearLayout) rootView.findViewById(R.id.credit_card_container);
        galratorContainer.setOnClickListener(new DefineCardClickListener(this, 0));
        creditCardContainer.setOnClickListener(new DefineCardClickListener(this, 1));
        // The root view gets a third listener with its own index, separate from the two option
        // rows.
        rootView.setOnClickListener(new DefineCardClickListener(this, 2));
        // Null when the activity was started without a SENDER_MSISDN extra; the value is passed on
        // unchanged in the request and the next intent.
        this.msisdn = getActivity().getIntent().getStringExtra("SENDER_MSISDN");
        this.sendMoneyPresenter.galratorViewHolder.attach(this);
        return rootView;
    }

    @Override
    public final void onInitGenerateGalratorError(@Nullable Throwable e) {
        AppLogger.error(TAG, "onInitGenerateGalratorError", e);
        SendMoneyErrorHandler.showError(getActivity(), 999, null);
        dismiss();
    }

    public final void setTxnId(String txnId) {
        this.txnID = txnId;
    }
}
