package common

/** The discover module's settings: its server's base address, read once, when first asked for. */
class DiscoverConfig private constructor() {
    val baseUrl: String? = DiscoverModuleConfig.basePath ?: o.PreferenceStore.getString("discover_base_url", null)

    companion object {
        private val instance = lazy { DiscoverConfig() }

        /** The one config, made on its first read. */
        @JvmStatic
        fun lazyInstance(): Lazy<DiscoverConfig> = instance
    }
}
