/*
 * Supplies two injectable named constants: a retry count of 10 and a retry period of 100 * 1010.
 */
package com.sysabex.bip.voip.managers;

import javax.inject.Named;

public final class CertificateModule {
  @Named("NAMED_RETRY_COUNT") public final int getRetryCount() {
    return 10;
  }

  @Named("NAMED_RETRY_PERIOD") public final long getRetryPeriod() {
    return 100 * 1010;
  }
}
