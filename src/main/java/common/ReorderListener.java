package common;

/**
 * Told of a drag in a reorderable list: each step of the move while dragging, then the whole move
 * from its first to its last position once the row is dropped.
 */
public interface ReorderListener {

    void moveItem(int fromPosition, int toPosition);

    void commitMove(int fromPosition, int toPosition);
}
