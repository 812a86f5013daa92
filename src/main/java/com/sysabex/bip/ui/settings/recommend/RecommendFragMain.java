/*
 * Fragment for the recommend screen, offering three share channels. onCreateView inflates the
 * layout and stores the header and the three container views. onViewCreated then relies on those
 * fields, so it must run after them. It fills the header text and turns taps on each container
 * into RecommendClickConsumer calls, tagged 0, 1 or 2. The inherited compositeDisposable holds
 * every click subscription.
 */
package com.sysabex.bip.ui.settings.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.strings.StringUtils;

import java.util.concurrent.TimeUnit;

public class RecommendFragMain extends BipFragment {
    public TextView descriptionHeaderView;
    public View smsContainer;
    public View emailContainer;
    public View otherAppsContainer;

    public static final int INITIAL_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = layoutinflater.inflate(R.layout.recommend_frag_main, viewgroup, false);
        smsContainer = view.findViewById(R.id.sms_container);
        emailContainer = view.findViewById(R.id.email_container);
        otherAppsContainer = view.findViewById(R.id.other_apps_container);
        descriptionHeaderView = view.findViewById(R.id.description_header_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The description string is formatted with the postfix_1 string inserted as its argument.
        // requireContext throws if the fragment is not attached, which cannot happen here.
        descriptionHeaderView.setText(StringUtils.getFormattedString(requireContext(), R.string.no_app_contacts_desc, ViewUtils.getString(R.string.postfix_1, requireContext())));
        // throttleFirst lets the first tap through and drops any further taps for the next 200 ms.
        // For example, taps at 0, 150 and 250 ms reach the consumer at 0 and 250 only, so a double
        // tap opens one share flow.
        compositeDisposable.add(
                RxView.clicks(smsContainer)
                        .throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .subscribe(new RecommendClickConsumer(this, 0))
        );
        // Same throttling as the SMS container; the consumer gets tag 1.
        compositeDisposable.add(
                RxView.clicks(emailContainer)
                        .throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .subscribe(new RecommendClickConsumer(this, 1))
        );
        // Same throttling again; tag 2 marks the other-apps container.
        compositeDisposable.add(
                RxView.clicks(otherAppsContainer)
                        .throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .subscribe(new RecommendClickConsumer(this, 2))
        );
    }
}
