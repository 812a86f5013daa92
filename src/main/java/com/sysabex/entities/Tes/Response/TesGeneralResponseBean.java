package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.GeneralTesResponseBean;

/** TesService's name for the TES base answer (resultcode, txnid). */
public class TesGeneralResponseBean extends GeneralTesResponseBean {
}
