/*
 * Creates a new Simple XML Persister with default settings on each call.
 */
package com.sysabex.bip.games.repository

import org.simpleframework.xml.core.Persister

internal class GamesMessageRepositoryImplXmlSerializer2 : () -> Persister {
    override fun invoke() = Persister()
}
