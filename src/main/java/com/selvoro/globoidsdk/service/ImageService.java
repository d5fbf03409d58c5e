/*
 * Downloads an image from a URL through the Firebase Performance URL wrapper and emits it as a
 * decoded Bitmap from an Observable that runs on the subscribing thread.
 */
package com.selvoro.globoidsdk.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

public class ImageService {
    /**
     * Faz o download de uma imagem com base em uma URL
     *
     * @param url - url da imagem que será baixada
     * @return bitmap da imagem
     */
    public Observable<Bitmap> downloadImage(final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                InputStream stream = null;
                try {
                    stream = FirebasePerfUrlConnection.openStream(new URL(url));
                    // BitmapFactory.decodeStream returns null for data it cannot decode, so
                    // subscribers may receive a null Bitmap.
                    subscriber.onNext(BitmapFactory.decodeStream(stream));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // A malformed URL also ends here, because MalformedURLException is an
                    // IOException.
                    subscriber.onError(e);
                } finally {
                    // The stream is closed on success and on error; a failure while closing is
                    // ignored.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }
}
