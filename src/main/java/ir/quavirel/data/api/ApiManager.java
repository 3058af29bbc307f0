/*
 * Wraps the app's REST endpoints. The constructor builds one OkHttp client and one Retrofit
 * instance, keeps them in static fields of RetrofitService and lets every later ApiManager reuse
 * them, and each method then starts one call through the generated ApiService. Most calls take the
 * current language from the CurrentLangId preference, 0 if unset. They hand the result either to a
 * page callback or, through RxJava Completables, to App.localDatabaseManager. Several handlers
 * cast the page interface to a concrete fragment, so callers must pass that fragment type, and the
 * background download methods leave all response handling to separate callback and observer
 * classes.
 */
package ir.quavirel.data.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerGrammarsInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerGrammarsInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerStoriesInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerStoriesInsertAction;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.Setting;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.data.sharedPrefrence.PrefManager;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.story.StoryFragment;
import ir.quavirel.util.MethodsAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Created for each instance from the shared Retrofit; every method sends its request through
     * it.
     */
    public ApiService apiService;
    /**
     * Used for Glide preloads and for the private log directory; the interceptors hold the context
     * of whichever instance built the client first.
     */
    public Context context;


    /**
     * Only the first construction builds the client, so the context and prefManager passed then
     * stay in the interceptors for the rest of the process; later arguments only set this.context.
     */
    public ApiManager(Context context, PrefManager prefManager) {

        // the http client and the retrofit instance are created once and shared
        if (RetrofitService.okHttpClient == null) {
            // Connect, read and write each time out after 15 seconds, so a stalled request ends in
            // onFailure instead of waiting forever.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in the order they are added, so the
            // connectivity check runs first; if it throws, the request is never logged or seen by
            // the later interceptors.
            builder.addInterceptor(new RetrofitService.NetworkConnectionInterceptor(context));
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Bodies carry the API token and purchase tokens, so only a debuggable build logs them.
            loggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(loggingInterceptor);
            // These two run after logging, on every request of the shared client.
            builder.addInterceptor(new UnauthorizedInterceptor());
            builder.addInterceptor(new PrefManagerInterceptor(prefManager));
            RetrofitService.okHttpClient = builder.build();
        }

        // Checked apart from the client. The Rx adapter lets ApiService return Rx types, as used
        // by getFreeStudies and submitSupportMessage, beside plain Calls, and Gson maps the JSON
        // bodies.
        if (RetrofitService.retrofit == null) {
            RetrofitService.retrofit = new Retrofit.Builder()
                    .baseUrl("https://appserver.example/api/")
                    .client(RetrofitService.okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        apiService = RetrofitService.retrofit.create(ApiService.class);
        this.context = context;

    }

    /**
     * Static, and it needs the manager only for its context. Each image is fetched into Glide's
     * disk cache with DiskCacheStrategy.ALL without being shown, so a later load of the same URL
     * can come from disk; an empty list does nothing.
     */
    public static void saveCategoryPackageImage(ApiManager manager, List<CategoryPackage> categoryPackages) {

        for (int i = 0; i < categoryPackages.size(); i++) {

            Glide.with(manager.context).load("https://appserver.example/files/category_package/" + categoryPackages.get(i).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();

        }

    }

    /**
     * grammarPage must be a GrammarListFragment, since both the success path and the no-connection
     * path cast it.
     */
    public void getGrammarList(ApiCallBack.GrammarPage grammarPage) {

        apiService.get_grammars(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new Callback<List<Grammar>>() {
            @Override
            public void onResponse(Call<List<Grammar>> call, Response<List<Grammar>> response) {
                if (response.isSuccessful()) {
                    List<Grammar> grammars = response.body();
                    GrammarListFragment fragment = (GrammarListFragment) grammarPage;

                    // An empty list stores nothing but still reports success below. The main
                    // insert runs on io and its observer gets the fragment on the main thread,
                    // while the nested grammar lists are added here on the callback thread without
                    // waiting for that insert.
                    if (grammars.size() > 0) {
                        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                        Completable.fromAction(new LocalDatabaseManagerGrammarsInsertAction(localDatabaseManager, grammars)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerGrammarsInsertObserver(localDatabaseManager, fragment));

                        for (int i = 0; i < grammars.size(); i++) {
                            if (grammars.get(i).get_grammar_list().size() > 0) {
                                App.localDatabaseManager.AddGrammarLists(grammars.get(i).get_grammar_list());
                            }
                        }
                    }

                    // Reached for every successful response, before the background insert has
                    // finished.
                    fragment.RequestSuccessState();
                } else {
                    grammarPage.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Grammar>> call, Throwable t) {

                // A NoConnectivityException only hides the loading state and shows no message; any
                // other failure passes its message to Failed.
                if (t instanceof RetrofitService.NoConnectivityException) {
                    ((GrammarListFragment) grammarPage).HideLoading();


                } else {

                    grammarPage.Failed(t.getMessage());


                }

            }
        });


    }

    /**
     * Unsuccessful responses and failures are ignored. A successful response goes whole to
     * ApiManagerRunnable together with this manager.
     */
    public void getSettings(int langId) {


        apiService.get_settings(langId).enqueue(new Callback<List<Setting>>() {
            @Override
            public void onResponse(Call<List<Setting>> call, Response<List<Setting>> response) {

                if (response.isSuccessful()) {


                    // The response is saved on a separate thread, so the Retrofit callback returns
                    // at once.
                    Thread load_thread = new Thread(new ApiManagerRunnable(ApiManager.this, response));

                    //start thread
                    load_thread.start();


                }

            }

            @Override
            public void onFailure(Call<List<Setting>> call, Throwable t) {

            }
        });

    }

    /**
     * Same flow as getGrammarList, for stories. storyPage must be a StoryFragment, the insert runs
     * on io with its observer on the main thread, RequestSuccessState follows at once even for an
     * empty list, and losing connectivity only hides the loading state.
     */
    public void getStoriesList(ApiCallBack.StoryPage storyPage) {


        apiService.get_stories(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new Callback<List<Story>>() {
            @Override
            public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {

                if (response.isSuccessful()) {

                    List<Story> storyList = response.body();
                    StoryFragment fragment = (StoryFragment) storyPage;

                    if (storyList.size() > 0) {
                        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                        Completable.fromAction(new LocalDatabaseManagerStoriesInsertAction(localDatabaseManager, storyList)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerStoriesInsertObserver(localDatabaseManager, fragment));
                    }

                    fragment.RequestSuccessState();

                } else {

                    storyPage.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Story>> call, Throwable t) {
                if (t instanceof RetrofitService.NoConnectivityException) {

                    ((StoryFragment) storyPage).HideLoading();


                } else {

                    storyPage.Failed(t.getMessage());


                }

            }
        });

    }


    /**
     * Records a purchase in two steps: it first appends a plain-text line to the LOG file, then
     * sends the transaction without handling the reply.
     */
    public void sendBuyPackageInfoToServer(int priceId, String gateName, String gateOrderId, String gatePurchaseToken, String type, String payload) {


        // Only the payload that is sent has its double quotes removed, and a null payload is sent
        // as null; for example {"a":1} is sent as {a:1}.
        String cleanPayload = payload;

        if (payload != null) {

            cleanPayload = payload.replace("\"", "");

        }

        // The log line keeps the raw payload, writes NULL for null and leaves out gateOrderId.
        String log_text = "price id : " + priceId + " gate name : " + gateName + " gate_purchase_token : " + gatePurchaseToken + " type : " + type + " language : " + App.prefManager.pref.getInt("CurrentLangId", 0) + " payload : " + (payload == null ? "NULL" : payload);

        // getDir opens a private app directory named after the files directory's name, creating it
        // if needed, and LOG is kept in it.
        File dir = context.getDir(context.getFilesDir().getName(), Context.MODE_PRIVATE);
        File log = new File(dir, "LOG");


        try {
            // true to append to the file
            FileOutputStream fs = new FileOutputStream(log.getAbsolutePath(), true);

            fs.write(log_text.getBytes());

            fs.close();

        } catch (IOException e) {
            // A failed write is only printed; the transaction is still sent below.
            e.printStackTrace();
        }


        // Both callbacks are empty, so the caller never learns the outcome.
        apiService.save_transaction(App.prefManager.pref.getInt("CurrentLangId", 0), priceId, gateName, gateOrderId, gatePurchaseToken, type, cleanPayload).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }


    /**
     * Looks requests up by the stored UserId (0 if unset) and the UID. A non-empty list first goes
     * through MethodsAction on io, and the page then gets the list on the main thread. An empty
     * list goes to the page at once, and an error status or a network failure goes to
     * FailedGetSupportRequests.
     */
    public void getSupportRequests(ApiCallBack.SupportRequestPage supportRequestPage) {

        apiService.getSupportRequests(App.prefManager.pref.getInt("UserId", 0), App.prefManager.getUID()).enqueue(new Callback<List<SupportRequest>>() {
            @Override
            public void onResponse(Call<List<SupportRequest>> call, Response<List<SupportRequest>> response) {


                if (response.isSuccessful()) {

                    if (response.body().size() > 0) {

                        Completable c = Completable.fromAction(new MethodsAction(this, response));

                        // The save runs on io; onComplete and onError call the page on the main
                        // thread.
                        c.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                                supportRequestPage.SuccessGetSupportRequests(response.body());

                            }

                            // Same call as onComplete, so the page still gets the fetched requests
                            // when the io step fails.
                            @Override
                            public void onError(@NonNull Throwable e) {

                                supportRequestPage.SuccessGetSupportRequests(response.body());

                            }
                        });


                    } else {

                        supportRequestPage.SuccessGetSupportRequests(response.body());

                    }

                } else {

                    supportRequestPage.FailedGetSupportRequests(response.message());

                }

            }

            @Override
            public void onFailure(Call<List<SupportRequest>> call, Throwable t) {

                supportRequestPage.FailedGetSupportRequests(t.getMessage());

            }
        });

    }

    /**
     * Same preloading as saveCategoryPackageImage, but for free-study category images, using this
     * manager's context.
     */
    public void saveCategoryFreeStudyImage(List<FreeStudyCategory> freeStudyCategories) {


        for (int i = 0; i < freeStudyCategories.size(); i++) {

            Glide.with(this.context).load("https://appserver.example/files/category_free_study/" + freeStudyCategories.get(i).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();

        }

    }

    /**
     * Prepares the category packages of the entry data before they are stored: their images are
     * preloaded as saveCategoryPackageImage does.
     */
    public void categoryPackageConvertor(List<CategoryPackage> categoryPackages) {
        saveCategoryPackageImage(this, categoryPackages);
    }

    /**
     * The following fetch the current language's lists in the background (see the
     * *DownloadCallback classes and FreeStudiesDownloadObserver) and store them locally.
     * HomeFragment passes no packagePage.
     */
    public void getPackages(Context context, ApiCallBack.PackagePage packagePage) {
        apiService.get_packages(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new PackagesDownloadCallback(this, context));
    }

    public void getGrammars(Context context) {
        apiService.get_grammars(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new GrammarsDownloadCallback(this, context));
    }

    public void getStories(Context context) {
        apiService.get_stories(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new StoriesDownloadCallback(this, context));
    }

    public void getFreeStudies(Context context) {
        // Uses an Rx return type; subscribeOn(io) with no observeOn runs the request and
        // FreeStudiesDownloadObserver's callbacks on an io thread, not the main thread.
        apiService.get_free_studies(App.prefManager.pref.getInt("CurrentLangId", 0)).subscribeOn(Schedulers.io()).subscribe(new FreeStudiesDownloadObserver(this, context));
    }

    public void getSentences(Context context) {
        apiService.get_sentences(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new SentencesDownloadCallback(this, context));
    }

    public void getAdvertisement(Context context, ApiCallBack.HomePage homePage) {
        apiService.get_advertisement(App.prefManager.pref.getInt("CurrentLangId", 0)).enqueue(new AdvertisementCallback(this, homePage));
    }

    public void getSupportRequestMessages(int supportRequestId, ApiCallBack.SupportRequestMessagePage supportRequestMessagePage) {
        apiService.getSupportRequestMessages(supportRequestId).enqueue(new SupportMessagesCallback(this, supportRequestMessagePage));
    }

    /**
     * The observer is called on the main thread.
     */
    public void submitSupportMessage(int supportRequestId, String message, String userUid, int userId, ApiCallBack.OnServerSendSupportMessageRequest onServerSendSupportMessageRequest) {
        apiService.submitSupportMessage(supportRequestId, message, userUid, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendSupportMessageObserver(this, onServerSendSupportMessageRequest));
    }

    public void closeSupportRequest(int supportRequestId, ApiCallBack.OnCloseSupportRequest onCloseSupportRequest) {
        // Sends the stored UID and UserId (0 if unset) along with the request id.
        apiService.close_support_request(supportRequestId, App.prefManager.getUID(), App.prefManager.pref.getInt("UserId", 0)).enqueue(new CloseSupportRequestCallback(this, onCloseSupportRequest));
    }

    public void update_user_image(Context context, ApiCallBack.ProfilePage profilePage, String image, String imageName) {
        apiService.update_user_image(image, imageName).enqueue(new ProfileImageCallback(this, profilePage));
    }

    public void logout(Context context, ApiCallBack.ProfilePage profilePage) {
        apiService.logout().enqueue(new ProfileLogoutCallback(this, profilePage));
    }

    public void update_user_name(Context context, ApiCallBack.ProfilePage profilePage, String userName) {
        // The new name is also given to the callback, so it has the submitted value when the reply
        // arrives.
        apiService.update_user_name(userName).enqueue(new ProfileUserNameCallback(this, profilePage, userName));
    }
}
