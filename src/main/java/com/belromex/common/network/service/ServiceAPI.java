package com.belromex.common.network.service;

import com.belromex.common.enums.FactorStatus;
import com.belromex.common.network.request.AccountDTO;
import com.belromex.common.network.request.AddressDTO;
import com.belromex.common.network.request.KserviceDTO;
import com.belromex.common.network.request.MyOrdersDTO;
import com.belromex.common.network.request.TaskDTO;
import com.belromex.common.network.response.AccountModel;
import com.belromex.common.network.response.AddressModel;
import com.belromex.common.network.response.AppUpdateModel;
import com.belromex.common.network.response.CategoryModel;
import com.belromex.common.network.response.KserviceModel;
import com.belromex.common.network.response.TaskModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceAPI {

    // Authentication: the credentials go in a form body, so they stay out of the URL.
    @FormUrlEncoded
    @POST(ServicePath.LOGIN)
    Call<ServiceResponse<String>> login(@Field("username") String username, @Field("password") String password);

    /**
     * Takes no parameters. The Void payload means only the status and errors of the reply are
     * meaningful.
     */
    @POST(ServicePath.LOGOUT)
    Call<ServiceResponse<Void>> logout();

    // Account
    @GET(ServicePath.ACCOUNT_ACTIVE)
    Call<ServiceResponse<Boolean>> accountActive(@Path("activationCode") String verificationCode, @Path("sessionID") String sessionID);

    /**
     * The phone number fills {cellPhone} in the path, and Retrofit URL-encodes it because encoded
     * is not set.
     */
    @GET(ServicePath.ACCOUNT_RENEW_ACTIVATION_CODE)
    Call<ServiceResponse<String>> accountRenewActivationCode(@Path("cellPhone") String cellPhone);

    /**
     * Sends the whole AccountDTO as the request body and expects the saved AccountModel back.
     */
    @POST(ServicePath.ACCOUNT_SAVE_CUSTOMER)
    Call<ServiceResponse<AccountModel>> accountSaveCustomer(@Body AccountDTO accountDTO);

    /**
     * Takes the same AccountDTO body as accountSaveCustomer but posts it to the update route.
     */
    @POST(ServicePath.ACCOUNT_UPDATE_MY_PROFILE)
    Call<ServiceResponse<AccountModel>> accountUpdateMyProfile(@Body AccountDTO accountDTO);

    // Category

    @POST(ServicePath.CATEGORY_SEARCH)
    Call<ServiceResponse<List<CategoryModel>>> getCategories();

    // Services

    @POST(ServicePath.SERVICE_SEARCH)
    Call<ServiceResponse<List<KserviceModel>>> getServices(@Body KserviceDTO kserviceDTO);

    // Task

    @POST(ServicePath.TASK_SEARCH)
    Call<ServiceResponse<List<TaskModel>>> searchTask(@Body MyOrdersDTO myOrdersDTO);

    /**
     * Sends a TaskDTO body and receives a TaskModel. getTask and cancelTask below take a task id
     * as a path segment instead of a body.
     */
    @POST(ServicePath.SAVE_TASK)
    Call<ServiceResponse<TaskModel>> saveTask(@Body TaskDTO task);

    /**
     * The id fills {id} in task/{id}, and the request is a GET with no body.
     */
    @GET(ServicePath.GET_TASK)
    Call<ServiceResponse<TaskModel>> getTask(@Path("id") String id);

    /**
     * Cancelling is a GET on task/cancel/{id}, and the Boolean data carries the server's answer.
     */
    @GET(ServicePath.TASK_CANCEL)
    Call<ServiceResponse<Boolean>> cancelTask(@Path("id") String id);

    // Address

    @POST(ServicePath.ADDRESS_SAVE)
    Call<ServiceResponse<AddressModel>> saveAddress(@Body AddressDTO addressDTO);

    /**
     * Sends the same AddressDTO body as saveAddress, but to the update route.
     */
    @POST(ServicePath.ADDRESS_UPDATE)
    Call<ServiceResponse<AddressModel>> updateAddress(@Body AddressDTO addressDTO);

    /**
     * The token goes in the query string as ?token=... rather than in the path. Retrofit leaves
     * the parameter out when the value is null.
     */
    @GET(ServicePath.SET_FCM_TOKEN)
    Call<ServiceResponse<Boolean>> setFcmToken(@Query("token") String fcmToken);

    // Application Info
    @GET("item/check-app-update/{applicationId}/{versionCode}")
    Call<ServiceResponse<AppUpdateModel>> checkAppUpdate(@Path("applicationId") String applicationId, @Path("versionCode") int versionCode);

    // Factor
    @GET(ServicePath.FACTOR_CHANGE_STATUS)
    Call<ServiceResponse<Boolean>> changeFactorStatus(@Path("id") String id, @Path("status") FactorStatus status);

    /**
     * The boolean status is written into the path as true or false. changeFactorStatus above puts
     * its FactorStatus there through the string converter, which by default uses toString().
     */
    @GET(ServicePath.FACTOR_ACCEPT)
    Call<ServiceResponse<Boolean>> acceptFactor(@Path("id") String id, @Path("status") boolean status);
}
