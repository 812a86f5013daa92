// Stand-in: the metrica SDK's reporter for a second API key (see YandexMetrica).
package com.yandex.metrica;

public interface IReporter {
    void reportEvent(String name);

    void reportEvent(String name, String value);

    void reportError(String name, Throwable error);

    void pauseSession();

    void resumeSession();
}
