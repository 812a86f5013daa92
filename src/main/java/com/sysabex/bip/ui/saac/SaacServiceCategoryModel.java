/*
 * Serializable category record holding id, sort order, name and item count.
 */
package com.sysabex.bip.ui.saac;

import java.io.Serializable;

public class SaacServiceCategoryModel implements Serializable {
    public int id;
    int sortOrder;
    public String name;
    int itemCount;
}
