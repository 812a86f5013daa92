package unnamed;

import androidx.collection.LongSparseArray;

/** androidx.collection's LongSparseArray under its obfuscated name: values by a long key (a media id). */
public class lq<E> extends LongSparseArray<E> {
}
