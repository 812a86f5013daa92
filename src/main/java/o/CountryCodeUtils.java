package o;

/** The country lists' look-ups: the position of a country's ISO code (any letter case) in the codes list, -1 when absent. */
public final class CountryCodeUtils {
    private CountryCodeUtils() {
    }

    public static int indexOf(String[] codes, String iso) {
        if (codes == null || iso == null) return -1;
        for (int i = 0; i < codes.length; i++) {
            if (iso.equalsIgnoreCase(codes[i])) return i;
        }
        return -1;
    }
}
