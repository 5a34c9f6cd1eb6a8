package ro.dortevex.romedic.ghid.indexalimentar.model;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ro.dortevex.romedic.root.RomedicApplication;

/**
 * Retrofit client for MenuApiInterface. The base URL ends in "/", so "controller.php" resolves to
 * /ios/app/indexalimentar/controller.php, on the server that RomedicApplication.rewriteUrl names.
 * Replies reach the callbacks on the main thread, as Retrofit does on Android.
 */
public class MenuAPIClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(RomedicApplication.rewriteUrl("https://www.healthguide.example/ios/app/indexalimentar/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
