package unnamed;

/** A service category as the category list shows it: its id, order, name and whether it is active (1). */
public class SaacServiceCategoryItem {
    public int id;
    public int order;
    public String name;
    public int isActive;
}
