package zen;

/** A card's text and its picture in four forms: for the dark and light themes, wide and square. */
public class ContentData {
    public String title = "";
    public String text = "";
    public String darkImageUrl = "";
    public String darkSquareImageUrl = "";
    public String lightImageUrl = "";
    public String lightSquareImageUrl = "";
}
