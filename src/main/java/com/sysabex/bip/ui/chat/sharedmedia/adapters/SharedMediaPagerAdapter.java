/*
 * Supplies the three tabs of a chat's shared content screen, media, documents and links, each a
 * fragment created for chatId through MediaFragmentFactory. getItem builds a tab's fragment on
 * first request and keeps it in fragmentCache, so later requests for the same position return the
 * same instance. getPageTitle gives each tab its label from string resources.
 */
package com.sysabex.bip.ui.chat.sharedmedia.adapters;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.R;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.ui.chat.media.presentation.preview.image.MediaFragmentFactory;
import com.sysabex.bip.ui.chat.sharedmedia.fragments.SharedMediaFragment;
import com.sysabex.bip.sms.ui.CachedFragmentStatePager;
import com.sysabex.entities.sharedmedia.SharedMediaType;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class SharedMediaPagerAdapter extends CachedFragmentStatePager {

    public final String chatId;
    /**
     * Fragments keyed by tab position; nothing here removes entries, so each position's fragment
     * is created at most once per adapter.
     */
    public final HashMap<Integer, SharedMediaFragment> fragmentCache;

    public SharedMediaPagerAdapter(FragmentManager fm, String chatId) {
        super(fm);
        this.chatId = chatId;
        this.fragmentCache = new HashMap<>();
    }

    @Override
    public final int getCount() {
        // Fixed at three tabs, matching the three titled positions 0 to 2.
        return 3;
    }

    @Override
    public final SharedMediaFragment getItem(int position) {
        SharedMediaFragment sharedMediaFragment = fragmentCache.get(position);
        if (sharedMediaFragment == null) {
            switch (position) {
                case 0:
                    sharedMediaFragment = MediaFragmentFactory.createFragment(chatId, SharedMediaType.TYPE_MEDIA, true);
                    break;
                case 1:
                    sharedMediaFragment = MediaFragmentFactory.createFragment(chatId, SharedMediaType.TYPE_DOCUMENTS, false);
                    break;
                case 2:
                    sharedMediaFragment = MediaFragmentFactory.createFragment(chatId, SharedMediaType.TYPE_LINKS, false);
                    break;
                default:
                    // any other position shows all media types
                    sharedMediaFragment = MediaFragmentFactory.createFragment(chatId, SharedMediaType.TYPE_ALL, true);
                    break;
            }
            // Caching the new fragment means a repeated getItem call for position 1, say, returns
            // the documents fragment built the first time rather than a new one.
            fragmentCache.put(position, sharedMediaFragment);
        }
        return sharedMediaFragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles are read through the application context; positions outside 0 to 2 return null.
        String title = null;
        switch (position) {
            case 0:
                title = AppContextHolder.getContext().getString(R.string.shared_media_tab_name);
                break;
            case 1:
                title = AppContextHolder.getContext().getString(R.string.shared_documents_tab_name);
                break;
            case 2:
                title = AppContextHolder.getContext().getString(R.string.shared_links_tab_name);
                break;
        }
        return title;
    }

}
