/*
 * Factory for ViewBindingDelegate that binds FragmentMediaAudioBinding to the fragment's already
 * inflated root view. requireView throws if the fragment has no view yet or its view is already
 * gone.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments

import androidx.fragment.app.Fragment
import com.sysabex.bip.databinding.FragmentMediaAudioBinding

class AudioBindingFactory : Function1<Fragment, FragmentMediaAudioBinding> {
    override fun invoke(fragment: Fragment): FragmentMediaAudioBinding {
        val fragmentMediaAudioBinding = FragmentMediaAudioBinding.bind(fragment.requireView())
        return fragmentMediaAudioBinding
    }
}
