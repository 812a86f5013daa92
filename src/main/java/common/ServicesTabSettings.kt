package common

import com.sysabex.biputil.BipPreferences

/** The user's choice to show the services tab (chat settings row 303 stores it under service_tab_enabled; shown when unset). */
object ServicesTabSettings {
    @JvmStatic
    fun isServicesTabEnabled(): Boolean = BipPreferences.getBoolean("service_tab_enabled", true)
}
