package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.List;

/** What the sticker presenter drives in the my-stickers service: a fetched pack list, and its start and stop. */
public interface StickersLifecycle {
    void refreshStickers(List<StickersEntity> stickers);

    void onStart();

    void onStop();
}
