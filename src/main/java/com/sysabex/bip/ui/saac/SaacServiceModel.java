/*
 * Serializable service record filled from provider rows. The booleans mirror 0/1 columns, and
 * heroOrder, newOrder and trendOrder hold the ranking columns.
 */
package com.sysabex.bip.ui.saac;

import java.io.Serializable;
import java.util.List;

public class SaacServiceModel implements Serializable {
    public long id;
    public boolean registered;
    public boolean subscriptable;
    public boolean visible;
    public String name;
    String description;
    public String icon;
    String heroImageUrl;
    boolean searchable;
    List<String> categoryIds;
    public int heroOrder;
    public int newOrder;
    public int trendOrder;
    public boolean demoAccount;
}
