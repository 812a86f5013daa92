package o;

import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftRequest;
import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftResponse;
import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageRequest;
import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

/** The surprise-point feature's presenter and its repositories over the surprise-point server's API. */
public final class SurprisePointContract {
    private SurprisePointContract() {
    }

    /** The surprise-point presenter: the gift and benefit package repositories. */
    public static class Presenter {
        public final GiftRepository giftRepository;
        public final BenefitRepository benefitRepository;

        @Inject
        public Presenter(SurprisePointApi api) {
            giftRepository = new GiftRepository(api);
            benefitRepository = new BenefitRepository(api);
        }
    }

    /** Whether a point of interest's gift may be won (the server's answer before the gift). */
    public static class GiftRepository {
        private final SurprisePointApi api;

        GiftRepository(SurprisePointApi api) {
            this.api = api;
        }

        public Observable<BeforeWinGiftResponse> beforeWinGift(BeforeWinGiftRequest request) {
            return api.beforeWinGift(request);
        }
    }

    /** The user's benefit packages. */
    public static class BenefitRepository {
        private final SurprisePointApi api;

        BenefitRepository(SurprisePointApi api) {
            this.api = api;
        }

        public Observable<ListBenefitPackageResponse> listBenefitPackages(ListBenefitPackageRequest request) {
            return api.listBenefitPackages(request);
        }
    }
}
