package common;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide's CenterCrop under the name the games views chain it by. */
public class ImageCropTransformation extends CenterCrop {
}
