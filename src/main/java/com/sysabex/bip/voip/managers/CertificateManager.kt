package com.sysabex.bip.voip.managers

/**
 * The SIP client-certificate manager, as its steps name it: the CertificateManager* files extend it (the start and
 * success logs, the certificate and pem check, the final error log). Its work, fetching the certificate from the
 * certificate server (ImosCertificateRequest) over the VoIP session with CertificateModule's retries, is not in the
 * tree, so nothing starts it and it has no members of its own.
 */
class CertificateManager
