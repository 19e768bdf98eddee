/*
 * Holds the shared SenderApi Retrofit client, built by initApi from SenderApi.BASE_URL with Gson
 * conversion. api stays null until initApi runs, so callers such as YpsService need it to run
 * first.
 */
package com.weltalor.sender.util;

import com.weltalor.sender.restapi.SenderApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YpsApi {
    public static SenderApi api;

    public static void initApi() {
        api = new Retrofit.Builder()
                .baseUrl(SenderApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SenderApi.class);
    }
}
