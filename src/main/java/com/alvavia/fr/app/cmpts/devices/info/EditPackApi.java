/*
 * Declares two Retrofit GET calls for the editor packs of one client: one lists packs filtered by
 * a pack_type integer, and the other fetches the items of a single pack by its id. Both key the
 * request on the client unique id and wrap their results in GenericValue.
 */
package com.alvavia.fr.app.cmpts.devices.info;

import com.alvavia.fr.app.cmpts.devices.modelv2.EditPackItem;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPacksData;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface EditPackApi {

    @GET("/client/{client_unique_id}/vd_editor/pack")
    Observable<GenericValue<List<EditPacksData>>> listEditPacks(@Path("client_unique_id") String clientUniqId,
                                                                @Query("pack_type") int packType);

    @GET("/client/{client_unique_id}/vd_editor/pack/{pack_id}")
    Observable<GenericValue<List<EditPackItem>>> getEditPack(@Path("client_unique_id") String clientUniqId,
                                                             @Path("pack_id") String packId);
}
