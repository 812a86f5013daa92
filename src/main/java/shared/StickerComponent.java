package shared;

import common.StickerServiceProvider;

/** The sticker service's holder under the pack details screen's name (the app's one MyStickersService). */
public class StickerComponent extends StickerServiceProvider {
}
