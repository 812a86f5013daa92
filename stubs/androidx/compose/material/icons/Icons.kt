// Stand-in for androidx.compose.material.icons.Icons (material-icons-core, not served by the registries).
package androidx.compose.material.icons

object Icons {
    object Filled
}
