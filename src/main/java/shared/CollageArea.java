package shared;

/** One cell of a collage layout, as PuzzleLayout.getCell hands it out; no member of it is called. */
public interface CollageArea {
}
