package zen;

import unnamed.Ad;

/** Told when an image holder's bitmap arrives (ImageHolder's listeners are Ads; this names the image part). */
public interface ImageListener extends Ad {
}
