package ro.dortevex.romedic.ghid.indexalimentar.model;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for MenuApiInterface. The base URL ends in "/", so "controller.php" resolves to
 * /ios/app/indexalimentar/controller.php. The system property app.server, when set, replaces the
 * host part. Replies reach the callbacks on the main thread, as Retrofit does on Android.
 */
public class MenuAPIClient {

    public static Retrofit getClient() {
        String base = System.getProperty("app.server", "https://www.healthguide.example") + "/ios/app/indexalimentar/";
        return new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
