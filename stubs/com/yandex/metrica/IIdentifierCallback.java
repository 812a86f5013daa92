// Stand-in: the metrica SDK's callback type for its device identifiers request (see p). The app's callers implement
// none of its members, so it has none here.
package com.yandex.metrica;

public interface IIdentifierCallback {
}
