package com.alvavia.fr.app.cmpts.dropbox;

import com.google.gson.e;

import dagger.internal.b_2;

import okhttp3.w;

/**
 * newInstance() reads both providers on every call. create() builds directly from the client and
 * Gson it is given.
 */
public final class DropboxAccountApiFactory implements b_2<DropboxAccountApi> {
    private javax.a.a_2<w> clientProvider;
    private javax.a.a_2<e> gsonProvider;

    @Override
    public Object b() {
        return newInstance();
    }

    public DropboxAccountApi newInstance() {
        return new DropboxAccountApi(clientProvider.b(), gsonProvider.b());
    }

    public static DropboxAccountApi create(w client, e gson) {
        return new DropboxAccountApi(client, gson);
    }
}
