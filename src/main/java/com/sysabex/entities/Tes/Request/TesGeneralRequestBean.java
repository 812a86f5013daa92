package com.sysabex.entities.Tes.Request;

import com.sysabex.util.ParticlesContent;

/**
 * Base of the TES requests: a txnid generated per instance, as in TxnRequestBean.
 */
public class TesGeneralRequestBean {
	protected String txnid = ParticlesContent.generateTxnId();
}
