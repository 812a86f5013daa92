package dagger

/** dagger.Lazy under the name the compiled view models use. */
typealias a_2 = dagger.Lazy<com.sysabex.bip.onboarding.terms.TermsUrlProvider>
