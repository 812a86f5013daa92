package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.RegistrationServiceResponseBean;

/** TesService's name for the TES answer RegistrationServiceResponseBean reads (returnjid and servicejid). */
public class TesRegistrationServiceResponseBean extends RegistrationServiceResponseBean {
}
