package com.sysabex.bip.ui.chat;

/** The gallery strip's camera cell: hidden during a video call (the camera is the call's) or while media are picked. */
public final class CameraItemUpdater implements Runnable {
    private final ChatBottomMenuDialog dialog;
    private final boolean userInCall;
    private final boolean cameraAttached;
    private final boolean expanded;

    public CameraItemUpdater(ChatBottomMenuDialog dialog, boolean userInCall, boolean cameraAttached, boolean expanded) {
        this.dialog = dialog;
        this.userInCall = userInCall;
        this.cameraAttached = cameraAttached;
        this.expanded = expanded;
    }

    @Override
    public void run() {
        boolean show = !userInCall && !expanded;
        if (show != cameraAttached && dialog.galleryAdapter != null) {
            dialog.galleryAdapter.setCameraVisible(show);
        }
    }
}
