// Stand-in for FlexibleAdapter's ISectionable (eu.davidea:flexible-adapter; the served 5.1.0 is Java 21 bytecode).
// An item that belongs to a section: its head row, which the adapter shows before the section when headers are shown.
package eu.davidea.flexibleadapter.items;

public interface ISectionable {
    IFlexible getHeader();
}
