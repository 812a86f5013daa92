package com.sysabex.bip.feature_onboarding.countrypick

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.biputil.countries.Country
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import shared.CountriesRepository

/**
 * Holds the country picker's state: the countries to show and the selected country, each exposed
 * as a read-only StateFlow. On creation it looks up the code stored under EXTRA_COUNTRY_CODE and
 * selects that country if the repository returns one. It then publishes the repository's full
 * country list.
 */
class CountryPickerViewModel(
  savedStateHandle: SavedStateHandle, private val countries: CountriesRepository
) : ViewModel() {
  internal val countriesState = MutableStateFlow<List<Country>>(listOf())
  val countriesFlow = countriesState.asStateFlow()

  private val selectedCountryState = MutableStateFlow<Country?>(null)
  val selectedCountryFlow = selectedCountryState.asStateFlow()

  internal val allCountries = lazy { countries.countryList }

  init {
    savedStateHandle.get<String>("EXTRA_COUNTRY_CODE")?.let {
      // A missing or unknown code leaves the selection null.
      countries[it]?.let { country -> selectedCountryState.update { country } }
    }

    countriesState.update { allCountries.value }
  }
}
