// Stand-in for OkGo (an HTTP client over OkHttp that no registry here serves): the cache modes; requests are never cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
