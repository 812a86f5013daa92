package com.sysabex.bip.crypto.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.sysabex.bip.ui.web.BipProgressedWebView;

/**
 * The crypto page: a web view with a progress bar, inside the crypto tab's container. It shows the address its view
 * model makes (the token service's page for the user), or that address's error. Opened from the tab, the screen name
 * it reports is the tab's, CRYPTO.
 */
public class CryptoFragment extends Fragment {

    public BipProgressedWebView webView;
    private String loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (!args.containsKey("ARG_SCREEN_NAME")) {
            args.putString("ARG_SCREEN_NAME", "CRYPTO");
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BipProgressedWebView(inflater.getContext(), null, 0);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CryptoViewModel viewModel = new ViewModelProvider(this,
                CryptoViewModelFactory.create(requireContext().getApplicationContext())).get(CryptoViewModel.class);
        FlowLiveDataConversions.asLiveData(viewModel.getLinkState()).observe(getViewLifecycleOwner(), state -> {
            if (state.getLink() != null && !state.getLink().equals(loaded)) {
                loaded = state.getLink();
                webView.getWebView().loadUrl(loaded);
            }
            if (state.getError() != null) {
                Toast.makeText(requireContext(), state.getError(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        webView.release();
        loaded = null;
        super.onDestroyView();
    }
}
