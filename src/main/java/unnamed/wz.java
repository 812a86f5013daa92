package unnamed;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

/** Glide's MultiTransformation under its obfuscated name: the transformations one after another. */
public class wz<T> extends MultiTransformation<T> {
    @SafeVarargs
    public wz(Transformation<T>... transformations) {
        super(transformations);
    }
}
