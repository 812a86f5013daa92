/*
 * Builds the conversation pages from two subclass switches: chats is page 0, services is page 1
 * when enabled, and channels comes next when enabled. getFragmentType maps a position to type 0, 1
 * or 2, or -1 for none. createFragment instantiates a page from that type, and getFragmentAt looks
 * up an existing page in the host's child fragment manager.
 */
package com.sysabex.bip.ui.main;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.main.conversation.ChannelsFragment;
import com.sysabex.bip.ui.main.conversation.ChatsFragment;
import com.sysabex.bip.ui.main.conversation.ServicesFragment;

/**
 * Viewpager adapteri.
 */
@StabilityInferred(parameters = 0)
public abstract class ConversationsPagerAdapter extends FragmentStateAdapter {
    /**
     * Pages are looked up in the host fragment's child manager, because FragmentStateAdapter adds
     * them there.
     */
    public final FragmentManager fragmentManager;

    public ConversationsPagerAdapter(final Fragment fragment) {
        super(fragment);
        NullChecks.checkNotNullParameter(fragment, "fragment");
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        NullChecks.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        fragmentManager = childFragmentManager;
    }

    /**
     * Adapter'de yönetilen fragmentaları verilen position'a göre döner.
     *
     * @param position Position değeri
     * @return Verilen position'a karşılık gelen fragment
     */
    public final Fragment getFragmentAt(final int position) {
        // FragmentStateAdapter tags each page "f" plus its item id, which is the position unless
        // getItemId is overridden; so page 1 is "f1". This returns null for a page that has not
        // been created yet.
        String tag = "f" + getItemId(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Verilen position'a göre hangi tip fragment olduğunu döner.
     *
     * @param position Position değeri
     * @return Fragment tipinin int karşılığı
     */
    public final int getFragmentType(int position) {
        // With both flags on, position 1 is type 1 and position 2 is type 2. With services off and
        // channels on, position 1 is type 2. Any position past the count gives -1.
        if (position == 0) {
            return 0;
        } else if (position == 1 && hasServices()) {
            return 1;
        } else if ((position == 1 && !hasServices() && hasChannels()) || (position == 2 && hasServices() && hasChannels())) {
            return 2;
        }
        return -1;
    }

    /**
     * Belirtilen pozisyondaki fragmentı döner.
     *
     * @param position pozisyon bilgisi.
     * @return Create edilen fragment.
     */
    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        switch (getFragmentType(position)) {
            case 0: {
                fragment = new ChatsFragment();
                break;
            }
            case 1: {
                fragment = new ServicesFragment();
                break;
            }
            case 2: {
                fragment = new ChannelsFragment();
                break;
            }
            default:
                // Reached only for type -1, that is, a position that the current flags do not turn
                // into a page.
                throw new IllegalArgumentException();
        }
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // Gives 1 to 3 pages and must agree with getFragmentType; for example, both flags on gives
        // 3, one for each type.
        return 1 + (hasServices() ? 1 : 0) + (hasChannels() ? 1 : 0);
    }

    /**
     * Read on every call and not cached, so count and type mapping follow the subclass's current
     * answers.
     */
    public abstract boolean hasChannels();

    public abstract boolean hasServices();
}
