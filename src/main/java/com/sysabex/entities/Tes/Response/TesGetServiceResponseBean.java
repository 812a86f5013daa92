package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.GetServiceResponseBean;

/** TesService's name for the TES answer GetServiceResponseBean reads (the service and its resources). */
public class TesGetServiceResponseBean extends GetServiceResponseBean {
}
