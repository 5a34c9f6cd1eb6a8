/*
 * Fetches images and checks whether a URL answers, by starting a new thread for the network work
 * and joining it at once, so each public method blocks its caller until the work ends. Results
 * pass from the worker back to the caller through the static fields code and picture, which the
 * caller reads after join returns; join makes the worker's writes visible to it. The two picture
 * methods call exists first and fall back to the error drawable when the URL does not answer 200
 * or loading fails.
 */
package ro.dortevex.romedic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import ro.dortevex.romedic.R;

public class DataLoader {

    /**
     * Last HTTP status seen by exists; 404 is the value meaning "not found or not checked".
     */
    static int code = 404;
    static URL adress;
    static Bitmap picture;

    /**
     * Loads a square bitmap whose side is the screen width, centre-cropped; for a 1080-pixel-wide
     * screen the result is 1080 by 1080. An interrupt during the wait is swallowed and the current
     * value of picture is returned.
     */
    public static Bitmap getPicture(final String picUrl, final Context mContext) {

        final int size = Display.getScreenWidth(mContext);

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                    if (exists(picUrl)) {
                        try {
                            picture = Picasso.with(mContext).load(picUrl).centerCrop().placeholder(R.drawable.ic_error_outline_white_24dp).error(R.drawable.ic_error_outline_white_24dp).resize(size, size).get();
                        } catch (IOException e) {
                            picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_error_outline_white_24dp);
                        }
                    } else {
                        picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_error_outline_white_24dp);
                    }
                }

        });

        th.start();

        try {
            th.join();
        } catch (InterruptedException e) {
        }

        return picture;
    }

    /**
     * Same flow as getPicture, but resized to a fixed 200 by 60 pixels.
     */
    public static Bitmap getPictureSmall(final String picUrl, final Context mContext) {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (exists(picUrl)) {
                    try {
                        picture = Picasso.with(mContext).load(picUrl).centerCrop().placeholder(R.drawable.ic_error_outline_white_24dp).error(R.drawable.ic_error_outline_white_24dp).resize(200, 60).get();
                    } catch (IOException e) {
                        picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_error_outline_white_24dp);
                    }
                } else {
                    picture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_error_outline_white_24dp);
                }
            }

        });

        th.start();

        try {
            th.join();
        } catch (InterruptedException e) {
        }



        return picture;
    }

    /**
     * Returns true only when a GET request to the URL returns status 200; a malformed URL, an I/O
     * failure, a redirect status, 204, 404 or 500 all give false.
     */
    public static boolean exists(final String url) {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset the result so a failed check does not reuse the previous one
                code = 404;

                try {
                    adress = new URL(url);
                } catch (MalformedURLException e) {
                    // Leaves code at 404, so the method reports false.
                    return;
                }

                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) adress.openConnection();

                    connection.setRequestMethod("GET");
                    connection.connect();

                    // Only the response status is read; the response body is never consumed.
                    code = connection.getResponseCode();

                } catch (IOException e) {

                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });

        th.start();

        try {
            th.join();
        } catch (InterruptedException e) {
        }


        if (code == 200) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null activity or a missing connectivity service counts as connected, so callers go ahead
     * and try the network.
     */
    public static boolean isConnection(Activity activity) {

        if (activity == null)
            return true;

        ConnectivityManager connectivityManager;

        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            return true;

        // The active network may be of any type; only its connected state decides the result.
        NetworkInfo wifiNetwork = connectivityManager.getActiveNetworkInfo();

        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }


    }
}
