package o;

import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageResponse;

import io.reactivex.functions.Function;

/** A benefit package answer to whether the user has any benefit package. */
public final class BenefitPackageMapper implements Function<ListBenefitPackageResponse, Boolean> {
    public static final BenefitPackageMapper INSTANCE = new BenefitPackageMapper();

    private BenefitPackageMapper() {
    }

    @Override
    public Boolean apply(ListBenefitPackageResponse answer) {
        return answer.getBenefitPackageList() != null && !answer.getBenefitPackageList().isEmpty();
    }
}
