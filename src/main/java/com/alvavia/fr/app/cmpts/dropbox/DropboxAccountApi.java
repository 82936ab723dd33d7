package com.alvavia.fr.app.cmpts.dropbox;

import com.google.gson.e;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccount;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoImpl;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoV2;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccountInfoV2Name;

import okhttp3.w;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.b.i;
import retrofit2.b.o;
import retrofit2.m;

import rx.d_2;

/**
 * Reads the signed-in Dropbox account over HTTP, using the supplied client and Gson.
 */
public class DropboxAccountApi {
    private AccountService service;

    DropboxAccountApi(w client, e gson) {
        // Retrofit requires the base URL to end with "/" so that the relative endpoint path
        // resolves under it.
        service = new m.a_2()
                .a(retrofit2.a.a.a_2.a(gson))
                .a(client)
                .a("https://api.dropboxapi.com/")
                .a(RxJavaCallAdapterFactory.a())
                .a()
                .a(AccountService.class);
    }

    /**
     * The header value must be the full "Bearer <token>" form. getCurrentAccount below builds it.
     */
    interface AccountService {
        @o(a = "2/users/get_current_account")
        d_2<DropboxAccountInfoV2> getCurrentAccount(@i(a = "Authorization") String token);
    }

    public d_2<DropboxAccount> getCurrentAccount(String token) {
        // Callers pass the bare token. The "Bearer " prefix is added here, so it must not already
        // be present.
        return service.getCurrentAccount("Bearer " + token)
                .d(info -> {
                    if (info == null) {
                        return null;
                    }
                    DropboxAccountInfoV2Name name = info.getName();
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
