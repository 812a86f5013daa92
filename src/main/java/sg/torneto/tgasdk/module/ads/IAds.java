package sg.torneto.tgasdk.module.ads;

/** An ad network's manager in the games SDK, as its listener (IAdsListener) is told which one speaks. */
public interface IAds {
}
