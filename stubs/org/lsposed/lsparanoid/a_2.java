// Stands in for the hidden-string table that the LSParanoid string obfuscator generates into the app at build time:
// the encoded chunks are not in the tree, so the table is empty (and the decoder refuses; see notempty.array.i).
package org.lsposed.lsparanoid;

public final class a_2 {
    private a_2() {
    }

    public static final String[] e = {};
}
