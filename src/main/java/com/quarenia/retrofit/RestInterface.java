/*
 * Retrofit service with one form-encoded POST to api.php, resolved against the base URL of the
 * Retrofit that creates it; the reply arrives as an RxJava Observable of VersionResponse.
 */
package com.quarenia.retrofit;

import com.quarenia.data.model.VersionResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * This file/class is used for the exposing services.
 */

public interface RestInterface
{
  /**
   * FormUrlEncoded is required for the Field parameters, which become the request body.
   */
  @FormUrlEncoded
  @POST("api.php")
  Observable<VersionResponse>getLatestVersion(@Field("purpose") String purpose,@Field("os_name") String osName, @Field("version") String version);
}
