/*
 * Builds the two surprise-point requests from the caller's arguments, stamps each with the current
 * time, and passes them to repositories reached through a lazily injected presenter. The presenter
 * is created on the first get call inside a fetch method, so the injected field must be set before
 * either fetch runs. The access token setter writes a static field on the API factory, which every
 * user of that factory shares. The benefit call's raw result is turned into a Boolean stream
 * through one shared mapper instance.
 */
package com.sysabex.bip.surprisepoint.module;

import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftRequest;
import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftResponse;
import com.sysabex.bip.surprisepoint.net.entity.CommonRequest;
import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageRequest;

import dagger.Lazy;

import o.BaseProvider;
import o.BenefitPackageMapper;
import javax.inject.Inject;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import o.SurprisePointApiFactory;
import o.SurprisePointContract;
import o.SurprisePointOperations;

public class SurprisePointProvider extends BaseProvider implements SurprisePointOperations {

  @Inject
  public Lazy<SurprisePointContract.Presenter> surprisePointPresenterLazy;

  @Override
  public final void setAccessToken(String accessToken) {
    SurprisePointApiFactory.accessToken = accessToken;
  }

  @Override
  public final Observable<BeforeWinGiftResponse> fetchBeforeWinGift(int poiId, String msisdn,
      String token) {
    // Both fetch methods call get on the same Lazy, so they reuse one presenter after the first
    // call.
    SurprisePointContract.Presenter presenter = surprisePointPresenterLazy.get();
    BeforeWinGiftRequest beforeWinGiftRequest = new BeforeWinGiftRequest();
    beforeWinGiftRequest.setMsisdn(msisdn);
    beforeWinGiftRequest.setPoiId(poiId);
    beforeWinGiftRequest.setToken(token);
    CommonRequest commonRequest = beforeWinGiftRequest.getCommonRequest();
    // The constructor has already filled in the transaction id and user id, so only the action
    // date, in epoch milliseconds, is added here.
    commonRequest.setActionDate(System.currentTimeMillis());
    return presenter.giftRepository.beforeWinGift(beforeWinGiftRequest);
  }

  @Override
  public final Observable<Boolean> fetchBenefitPackages(String msisdn, String langCode,
      String token) {
    SurprisePointContract.Presenter presenter = surprisePointPresenterLazy.get();
    ListBenefitPackageRequest listBenefitPackageRequest = new ListBenefitPackageRequest();
    listBenefitPackageRequest.setMsisdn(msisdn);
    listBenefitPackageRequest.setLangCode(langCode);
    listBenefitPackageRequest.setToken(token);
    CommonRequest commonRequest = listBenefitPackageRequest.getCommonRequest();
    commonRequest.setActionDate(System.currentTimeMillis());
    // The repository result is held as a raw Observable, and its element type is left to the
    // mapper.
    Observable source = presenter.benefitRepository.listBenefitPackages(listBenefitPackageRequest);
    BenefitPackageMapper mapper = BenefitPackageMapper.INSTANCE;
    ObjectHelper.requireNonNull(mapper, "mapper is null");
    // ObservableMap applies the mapper to each emitted item once someone subscribes, just as map
    // on the source would.
    return new ObservableMap<>(source, mapper);
  }
}
