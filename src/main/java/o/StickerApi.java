package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The sticker server's files: the shop's packs in one language (e.g. publishstickers-tr.json). */
public interface StickerApi {
    @GET("{file}")
    Observable<List<StickersEntity>> getStickerPacks(@Path("file") String file);
}
