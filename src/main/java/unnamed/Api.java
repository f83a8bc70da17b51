package unnamed;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's server (AppConstants.baseUrl), rebuilt when the data root
 * changes. Requests carry the signed-in user's cookies, as the app's other requests do.
 */
public final class Api {
    private static Api instance;
    private final String baseUrl;
    private final ApiService service;

    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        // Like the app's other requests, each call opens its own connection: none is kept alive
        // into a server that may since have restarted at the same address.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Header cookie = LoginManager.attachCookies(new HttpGet()).getFirstHeader("Cookie");
                Request request = chain.request();
                if (cookie != null) {
                    request = request.newBuilder().header("Cookie", cookie.getValue()).build();
                }
                return chain.proceed(request);
            }
        }).build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized Api get() {
        if (instance == null || !instance.baseUrl.equals(AppConstants.baseUrl)) {
            instance = new Api(AppConstants.baseUrl);
        }
        return instance;
    }

    public ApiService mallService() {
        return service;
    }
}
