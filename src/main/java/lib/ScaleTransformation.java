package lib;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide's CenterCrop under the name the games grid chains it by. */
public class ScaleTransformation extends CenterCrop {
}
