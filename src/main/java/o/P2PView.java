package o;

import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;
import com.sysabex.views.galrator.GenerateGalratorCardView;

/**
 * A chat row that asked for a new Galrator card (a money-transfer row's accept): it hears the answer of the card's
 * first step as handleCardResponse, or its failure as handleError.
 */
public interface P2PView extends GenerateGalratorCardView {
    void handleCardResponse(InitGenerateGalratorCardResp response);

    void handleError(Throwable throwable);

    @Override
    default void onInitGenerateGalratorSuccess(InitGenerateGalratorCardResp response) {
        handleCardResponse(response);
    }

    @Override
    default void onInitGenerateGalratorError(Throwable error) {
        handleError(error);
    }
}
