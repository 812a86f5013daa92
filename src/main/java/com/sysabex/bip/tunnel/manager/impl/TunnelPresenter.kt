package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.data.net.ApiGwRestApi

/** The web pairing's way to the api gateway: presenter, its repositories and their data sources (AuthenticateKeysHandler). */
class TunnelPresenter(val repositoryHolder: RepositoryHolder) {
    class RepositoryHolder(val repositories: Repositories)

    class Repositories(val dataSourceFactory: DataSourceFactory)

    class DataSourceFactory(val restApi: ApiGwRestApi)
}
