/*
 * Builds DropboxAccountApi for Dagger. get() and newInstance() draw a client and a Gson from the
 * providers on every call. create() builds one from values the caller already holds.
 */
package com.alvavia.fr.app.cmpts.dropbox;

import com.google.gson.Gson;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class DropboxAccountApiFactory implements Factory<DropboxAccountApi> {
    private javax.inject.Provider<OkHttpClient> clientProvider;
    private javax.inject.Provider<Gson> gsonProvider;

    public DropboxAccountApiFactory(
            javax.inject.Provider<OkHttpClient> clientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public DropboxAccountApi get() {
        // Builds a new instance on each call; nothing is cached here.
        return newInstance();
    }

    public DropboxAccountApi newInstance() {
        return new DropboxAccountApi(clientProvider.get(), gsonProvider.get());
    }

    public static DropboxAccountApi create(OkHttpClient client, Gson gson) {
        return new DropboxAccountApi(client, gson);
    }
}
