package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.ListRegisteredServiceResponseBean;

/** TesService's name for the TES answer ListRegisteredServiceResponseBean reads (the registered services). */
public class TesListRegisteredServiceResponseBean extends ListRegisteredServiceResponseBean {
}
