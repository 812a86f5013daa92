package cipher;

import o.CharCipher;

/** The grid lookups of the hidden-string decoding under the name the MP4 box replacer imports: o.CharCipher's, which refuse. */
public final class CipherMath {
    private CipherMath() {
    }

    public static int rowOf(char c, char key) {
        return CharCipher.rowOf(c, key);
    }

    public static int columnOf(char c, char key) {
        return CharCipher.columnOf(c, key);
    }

    public static int shift(int value, char key) {
        return CharCipher.shift(value, key);
    }

    public static int indexAt(int row, int column, char key) {
        return CharCipher.index(row, column, key);
    }
}
