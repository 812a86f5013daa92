package unnamed;

/** An avatar's placeholder given as a drawable resource (AvatarLoader shows it while, or instead of, the avatar). */
public class AvatarPlaceholder {
    private final int drawableRes;

    public AvatarPlaceholder(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
