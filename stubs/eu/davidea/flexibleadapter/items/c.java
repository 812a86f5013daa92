// Stand-in for FlexibleAdapter's sectionable item type under its short name (eu.davidea:flexible-adapter; the served
// 5.1.0 is Java 21 bytecode): an item of a list that belongs to a head row's section.
package eu.davidea.flexibleadapter.items;

public interface c extends IFlexible, ISectionable {
}
