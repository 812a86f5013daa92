package lib;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

/** Glide's MultiTransformation under the name the games views use: the transformations one after another. */
public class TransformationChain<T> extends MultiTransformation<T> {
    @SafeVarargs
    public TransformationChain(Transformation<T>... transformations) {
        super(transformations);
    }
}
