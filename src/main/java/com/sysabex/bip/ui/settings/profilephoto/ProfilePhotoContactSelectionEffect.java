package com.sysabex.bip.ui.settings.profilephoto;

/** The profile photo privacy screen's effect of opening the contact selection (contacts allowed, or denied). */
public abstract class ProfilePhotoContactSelectionEffect {
}
