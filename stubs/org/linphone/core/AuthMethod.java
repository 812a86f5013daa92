// Stand-in for the Linphone SDK's org.linphone.core.AuthMethod (see Core.java): how the engine is asked for credentials.
package org.linphone.core;

public enum AuthMethod {
    HttpDigest, Tls
}
