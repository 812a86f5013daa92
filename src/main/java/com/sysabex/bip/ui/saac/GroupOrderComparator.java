/*
 * Orders service groups by ascending categoryId, so the fixed ids -3, -2 and -1 sort ahead of any
 * id of 0 or more.
 */
package com.sysabex.bip.ui.saac;

import java.util.Comparator;

import o.ServiceCategory;

final class GroupOrderComparator<T> implements Comparator<ServiceCategory> {
    public static final GroupOrderComparator INSTANCE = new GroupOrderComparator();

    GroupOrderComparator() {
    }

    @Override
    public final int compare(ServiceCategory category, ServiceCategory category2) {
        ServiceCategory category3 = category;
        ServiceCategory category4 = category2;
        return category3.categoryId - category4.categoryId;
    }
}
