package o

import android.content.Context
import okhttp3.ConnectionSpec
import javax.net.ssl.SSLSocket

/** A row of a cursor-backed shared-media list: the message's date (its month header follows from it). */
class CursorItem(@JvmField val date: Long)

/** The month headers of a shared-media list. */
class HeaderModel {
    /** A header: its title and the section (month) it opens. */
    class Header(@JvmField val title: String, @JvmField val sectionId: Int)
}

/** The font family of a weight kept as an integer resource (500: medium; others the regular family, bold given apart). */
object TypefaceHelper {
    @JvmStatic
    fun getFontFamily(weightRes: Int, context: Context): String =
        if (context.resources.getInteger(weightRes) in 500..599) "sans-serif-medium" else "sans-serif"
}

/** One TLS connection setting (OkHttp's ConnectionSpec under the name its selector takes). */
class ProtocolSpec(@JvmField val spec: ConnectionSpec) {
    /** Whether [socket] supports this setting's TLS versions and cipher suites. */
    fun isCompatible(socket: SSLSocket): Boolean = spec.isCompatible(socket)

    override fun toString(): String = spec.toString()
}

/** Applies a TLS setting to a socket: the enabled versions and cipher suites become those both sides have. */
class ProtocolRegistry {
    fun apply(protocolSpec: ProtocolSpec, socket: SSLSocket, isFallback: Boolean) {
        val spec = protocolSpec.spec
        spec.tlsVersions?.map { it.javaName }?.let { wanted ->
            socket.enabledProtocols = socket.enabledProtocols.filter { it in wanted }.toTypedArray()
        }
        spec.cipherSuites?.map { it.javaName }?.let { wanted ->
            var suites = socket.enabledCipherSuites.filter { it in wanted }
            // A retry after a failed handshake tells the server it is one (RFC 7507), where the socket knows the signal.
            if (isFallback && "TLS_FALLBACK_SCSV" in socket.supportedCipherSuites) suites = suites + "TLS_FALLBACK_SCSV"
            socket.enabledCipherSuites = suites.toTypedArray()
        }
    }

    companion object {
        @JvmField
        val instance = ProtocolRegistry()
    }
}
