package common;

import o.CharCipher;

/** The grid lookups of a hidden-string decoding, under the names the simple consent bubble uses: each refuses. */
public final class CharGrid {
    private CharGrid() {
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

    public static int indexOf(int row, int column, char key) {
        return CharCipher.index(row, column, key);
    }
}
