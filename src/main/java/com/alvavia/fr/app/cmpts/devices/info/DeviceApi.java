/*
 * Declares the Retrofit endpoints for device binding, client setup, upgrade checks and media
 * upload, each returning an RxJava Observable of the decoded reply. Most replies are wrapped in
 * GenericValue, but putFile exposes the raw Response so the caller handles the status and body
 * directly. Fixed paths begin with a slash, so Retrofit resolves them against the root of the
 * configured base URL. putFile and postUploadCallback instead take a full URL from the caller
 * through @Url. User-scoped calls put the numeric user id into the path, and three of them also
 * send the access token as a query parameter.
 */
package com.alvavia.fr.app.cmpts.devices.info;

import com.alvavia.fr.app.cmpts.devices.modelv2.AppUpgradeInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.AddMediaResult;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.ClientInitParamData;
import com.alvavia.fr.app.cmpts.devices.modelv2.FiveStrings;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaKeyInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaLinkInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.MediaNameInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.PackDetails;
import com.alvavia.fr.app.cmpts.devices.modelv2.PackMeta;
import com.alvavia.fr.app.cmpts.devices.modelv2.TwitterBindResultType;
import com.alvavia.fr.app.cmpts.devices.modelv2.UnbindParamType;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface DeviceApi {

  /**
   * Lists the devices bound to one user; {id} takes the user id and the token travels as the
   * access_token query parameter.
   */
  @GET("/user/{id}/device/list")
  Observable<GenericValue<List<BoundDeviceInfo>>> listDevices(@Path("id") int userId,
                                                              @Query("access_token") String accessToken);

  /**
   * Unbinds a device for the user; Retrofit's configured converter serializes the UnbindParamType
   * body, and the reply carries only a string payload.
   */
  @POST("/user/{id}/v2/device/unbind")
  Observable<GenericValue<String>> unbindDevice(@Path("id") int userId,
                                                @Query("access_token") String accessToken,
                                                @Body UnbindParamType params);

  /**
   * Binds a device by posting a BoundDeviceInfo, the same type listDevices returns, and yields a
   * MediaLinkInfo in reply.
   */
  @POST("/user/{id}/v2/device/bind")
  Observable<GenericValue<MediaLinkInfo>> bindDevice(@Path("id") int userId,
                                                     @Query("access_token") String accessToken,
                                                     @Body BoundDeviceInfo params);

  /**
   * Fetches the shopify configuration for a client identified by its unique id string; no access
   * token is sent.
   */
  @GET("/client/{client_unique_id}/config/shopify")
  Observable<GenericValue<FiveStrings>> getShopifyConfig(@Path("client_unique_id") String clientUniqueId);

  /**
   * Initializes a client by posting its ClientInitParamData, and returns a MediaKeyInfo.
   */
  @POST("/client/{client_unique_id}/init")
  Observable<GenericValue<MediaKeyInfo>> initClient(@Path("client_unique_id") String clientUniqueId,
                                                    @Body ClientInitParamData body);

  /**
   * Reports an upload result to a fixed path keyed by the internal media id; postUploadCallback
   * sends the same body type and expects the same reply, but to a URL chosen by the caller.
   */
  @POST("/media/id/{internal_id}/upload/callback2")
  Observable<GenericValue<MediaNameInfo>> reportUploadCallback(@Path("internal_id") String internalId,
                                                               @Body AddMediaResult messageEntity);

  /**
   * Passes the code and state values as query parameters to the periscope bind callback and
   * returns the bind result.
   */
  @GET("/tp_bind/periscope/callback")
  Observable<GenericValue<TwitterBindResultType>> periscopeCallback(@Query("code") String code,
                                                                   @Query("state") String state);

  /**
   * Asks whether an upgrade exists for this client. The two int parameters are primitives and so
   * are always sent, while Retrofit leaves out a String query parameter passed as null.
   */
  @GET("/client/{client_unique_id}/upgrade")
  Observable<GenericValue<AppUpgradeInfo>> checkUpgrade(@Path("client_unique_id") String clientUniqueId,
                                                        @Query("pack_version") String packVersion,
                                                        @Query("pack_version_code") int packVersionCode,
                                                        @Query("client_type") int clientType,
                                                        @Query("target_branch_str") String targetBranch);

  /**
   * Sends a raw request body with PUT to a URL given at call time. Because the return type is
   * Response<ResponseBody> and not a GenericValue, the body is not decoded and the caller must
   * check the HTTP status itself.
   */
  @PUT
  Observable<Response<ResponseBody>> putFile(@Url String url,
                                             @Body RequestBody requestBody);

  @POST
  Observable<GenericValue<MediaNameInfo>> postUploadCallback(@Url String url,
                                                             @Body AddMediaResult messageEntity);

  /**
   * Creates a new media record for the user from a PackMeta body and returns the resulting
   * PackDetails.
   */
  @POST("/user/{id}/media/new")
  Observable<GenericValue<PackDetails>> createMedia(@Path("id") int userId,
                                                    @Body PackMeta params);
}
