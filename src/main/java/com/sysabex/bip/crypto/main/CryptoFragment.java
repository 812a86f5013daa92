package com.sysabex.bip.crypto.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sysabex.bip.ui.web.BipProgressedWebView;

/** The crypto page: a web view with a progress bar, inside the crypto tab's container. */
public class CryptoFragment extends Fragment {

    public BipProgressedWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BipProgressedWebView(inflater.getContext(), null, 0);
        return webView;
    }

    @Override
    public void onDestroyView() {
        webView.release();
        super.onDestroyView();
    }
}
