package kotlin.collections;

/**
 * Kotlin's collectionSizeOrDefault under an obfuscated name: the size of a collection, else 10 (how big a list
 * made from the items is started).
 */
public final class s {
    private s() {
    }

    public static int N0(Iterable<?> items) {
        return items instanceof java.util.Collection ? ((java.util.Collection<?>) items).size() : 10;
    }
}
