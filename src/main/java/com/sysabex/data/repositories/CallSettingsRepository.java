package com.sysabex.data.repositories;

import com.sysabex.data.net.CallSettingsRestApi;

/** The call settings, as the server keeps them (its REST api is the only source). */
public class CallSettingsRepository {
    public final RemoteDataSource remoteDataSource;

    public CallSettingsRepository(CallSettingsRestApi api) {
        remoteDataSource = new RemoteDataSource(api);
    }

    public static final class RemoteDataSource {
        public final CallSettingsRestApi callSettingsRestApi;

        public RemoteDataSource(CallSettingsRestApi callSettingsRestApi) {
            this.callSettingsRestApi = callSettingsRestApi;
        }
    }
}
