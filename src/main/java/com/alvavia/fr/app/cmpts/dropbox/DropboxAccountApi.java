/*
 * Fetches the signed-in account from the Dropbox HTTP API and turns it into the app's
 * DropboxAccount model. The constructor builds a Retrofit service over the given OkHttp client,
 * with Gson for JSON and an RxJava call adapter. getCurrentAccount prefixes the token with "Bearer
 * ", posts to the current-account endpoint and maps the DropboxAccountInfoV2 reply onto a
 * DropboxAccountInfoImpl.
 */
package com.alvavia.fr.app.cmpts.dropbox;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccount;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoImpl;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoV2;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoV2Name;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.Retrofit;

import rx.Observable;

public class DropboxAccountApi {
    private AccountService service;

    /**
     * Package-private: outside code obtains instances through DropboxAccountApiFactory.
     */
    DropboxAccountApi(OkHttpClient client, Gson gson) {
        service = new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl("https://api.dropboxapi.com/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AccountService.class);
    }

    interface AccountService {
        /**
         * A relative path, resolved against the base URL given in the constructor.
         */
        @POST("2/users/get_current_account")
        Observable<DropboxAccountInfoV2> getCurrentAccount(@Header("Authorization") String token);
    }

    public Observable<DropboxAccount> getCurrentAccount(String token) {
        // The token is passed without the scheme; for example, token "abc" becomes the header
        // "Bearer abc".
        return service.getCurrentAccount("Bearer " + token)
                .map(info -> {
                    // A null reply is passed on as null instead of an account.
                    if (info == null) {
                        return null;
                    }
                    // The name object may be absent, in which case the display name stays null.
                    DropboxAccountInfoV2Name name = info.getName();
                    // Only seven fields are copied. uid, name details, team and quota info stay
                    // null, and the reply's account id, photo URL and disabled flag are dropped.
                    return DropboxAccountInfoImpl.builder()
                            .setCountry(info.getCountry())
                            .setDisplayName(name != null ? name.getDisplayName() : null)
                            .setEmail(info.getEmail())
                            .setEmailVerified(info.isEmailVerified())
                            .setLocale(info.getLocale())
                            .setPaired(info.isPaired())
                            .setReferralLink(info.getReferralLink())
                            .build();
                });

    }
}
