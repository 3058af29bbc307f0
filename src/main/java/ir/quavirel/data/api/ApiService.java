/*
 * Declares the Retrofit endpoints the app calls, each resolved against the base URL of the
 * Retrofit instance that creates the service. Most POSTs are form-encoded, so every @Field becomes
 * a name=value pair in the request body, while @Query on get_advertisement goes into the URL.
 * Methods that return Call are started by the caller with enqueue or execute. Those that return
 * Single are RxJava streams that send nothing until subscribed. A Void body marks endpoints where
 * only the HTTP status matters.
 */
package ir.quavirel.data.api;

import io.reactivex.Single;

import ir.quavirel.data.model.Advertisement;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.EntryData;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.LangsData;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.PackageData;
import ir.quavirel.data.model.Setting;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.data.model.User;
import ir.quavirel.data.model.Version;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * A GET with no parameters. Its body carries both the language list and the dictionaries,
     * which SelectLangCallback reads.
     */
    @GET("langsdata")
    Call<LangsData> getListLangs();


    @FormUrlEncoded
    @POST("get_entry_data")
    Call<EntryData> get_entry_data(@Field("lang_id") int lang_id);


    @FormUrlEncoded
    @POST("get_stories")
    Call<List<Story>> get_stories(@Field("lang_id") int lang_id);


    @FormUrlEncoded
    @POST("get_grammars")
    Call<List<Grammar>> get_grammars(@Field("lang_id") int lang_id);


    /**
     * This returns a Single, so the request runs once per subscription and errors arrive in
     * onError rather than in a Callback's onFailure.
     */
    @FormUrlEncoded
    @POST("get_free_studies")
    Single<FreeStudyData> get_free_studies(@Field("lang_id") int lang_id);


    @FormUrlEncoded
    @POST("get_sentences")
    Call<List<DailySentence>> get_sentences(@Field("lang_id") int lang_id);


    /**
     * This list is what case 0 of ApiManagerRunnable scans for the offer icon and writes to the
     * local database.
     */
    @FormUrlEncoded
    @POST("get_settings")
    Call<List<Setting>> get_settings(@Field("lang_id") int lang_id);


    /**
     * Exchanges a Google token id for a User. GoogleAuthObserver consumes the result and stores
     * its api token and profile fields.
     */
    @FormUrlEncoded
    @POST("googleTokenSingIn")
    Single<User> googleSingIn(@Field("tokenId") String tokenId);


    /**
     * Both values are plain form fields, so the image travels in the encoded body as a string
     * rather than as a multipart part.
     */
    @FormUrlEncoded
    @POST("update_user_image")
    Call<Void> update_user_image(@Field("image_file") String image_file,
                                 @Field("image_name") String image_name);


    @FormUrlEncoded
    @POST("update_user_name")
    Call<Void> update_user_name(@Field("user_name") String user_name);


    @GET("logout")
    Call<Void> logout();


    @FormUrlEncoded
    @POST("login_mobile")
    Call<Void> login_mobile(@Field("mobile") String mobile);


    /**
     * Sends the number again together with the code so the server can check the pair. The result
     * is the signed-in User.
     */
    @FormUrlEncoded
    @POST("confirm_activation_mobile_code")
    Call<User> confirm_activation_email_code(@Field("mobile") String mobile,
                                             @Field("verify_code") String verify_code);


    @FormUrlEncoded
    @POST("get_packages")
    Call<PackageData> get_packages(@Field("lang_id") int lang_id);


    @FormUrlEncoded
    @POST("get_package_content")
    Single<List<PackageContent>> get_package_content(@Field("package_id") int package_id);


    /**
     * The user is identified by both the numeric id and the uid string; the support submit and
     * close calls take the same pair.
     */
    @FormUrlEncoded
    @POST("get_support_requests")
    Call<List<SupportRequest>> getSupportRequests(
            @Field("user_id") int user_id,
            @Field("user_uid") String user_uid
    );


    /**
     * The argument order differs from getSupportRequests, with uid before id here, so positional
     * calls must follow this declaration.
     */
    @FormUrlEncoded
    @POST("submit_support_request")
    Single<SupportRequest> submitSupportRequest(
            @Field("title") String title,
            @Field("message") String message,
            @Field("user_uid") String user_uid,
            @Field("user_id") int user_id,
            @Field("lang_id") int lang_id);


    @FormUrlEncoded
    @POST("get_support_request_messages")
    Call<List<SupportMessage>> getSupportRequestMessages(
            @Field("request_support_id") int request_support_id
    );


    /**
     * As in submitSupportRequest, uid comes before id, and close_support_request below keeps the
     * same order.
     */
    @FormUrlEncoded
    @POST("submit_support_message")
    Single<SupportMessage> submitSupportMessage(
            @Field("support_request_id") int support_request_id,
            @Field("message") String message,
            @Field("user_uid") String user_uid,
            @Field("user_id") int user_id
    );


    @FormUrlEncoded
    @POST("close_support_request")
    Call<Void> close_support_request(
            @Field("support_request_id") int support_request_id,
            @Field("user_uid") String user_uid,
            @Field("user_id") int user_id
    );

    @GET("get_user_purchase_data")
    Call<List<Transaction>> get_user_purchase_data();

    @GET("get_advertisement")
    Call<List<Advertisement>> get_advertisement(@Query("lang_id") int lang_id);

    @GET("get_last_version")
    Call<Version> getLastVersion();


    /**
     * Records a purchase. The gate_* fields carry the gateway's name, order id and purchase token,
     * and type and payload are passed through as given.
     */
    @FormUrlEncoded
    @POST("store_purchase_package")
    Call<Void> save_transaction(@Field("lang_id") int lang_id,
                                @Field("price_id") int price_id,
                                @Field("gate_name") String gate_name,
                                @Field("gate_order_id") String gate_order_id,
                                @Field("gate_purchase_token") String gate_purchase_token,
                                @Field("type") String type,
                                @Field("payload") String payload);
}
