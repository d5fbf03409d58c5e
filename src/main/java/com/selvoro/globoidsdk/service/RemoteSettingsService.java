/*
 * Hands RemoteSettings to a callback, reading a RemoteSettingsStore cache first and calling the
 * flow API only on a miss, then caching the parsed result. The fetch runs on the io scheduler and
 * the callback runs on the Android main thread. Errors are logged and turned into
 * RemoteSettings.empty, so the callback still receives a value instead of an exception.
 */
package com.selvoro.globoidsdk.service;

import android.content.Context;

import com.selvoro.globoidsdk.GloboIDManager;
import com.selvoro.globoidsdk.model.RemoteSettings;
import com.selvoro.globoidsdk.service.routes.FlowAPI;
import com.selvoro.globoidsdk.service.routes.FlowAPIPayloadParser;
import com.selvoro.globoidsdk.util.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteSettingsService {
    public interface Callback {
        void run(RemoteSettings settings);
    }

    private static final String TAG = "RemoteSettingsService";
    /**
     * Cache keyed by service id; a null id is also used as a key by the one-argument overload.
     */
    private RemoteSettingsStore cachedSettings;

    public RemoteSettingsService(Context context) {
        this(new RemoteSettingsStore(context));
    }

    private RemoteSettingsService(RemoteSettingsStore cachedSettings) {
        this.cachedSettings = cachedSettings;
    }

    /**
     * Busca as configurações definidas no painel do GloboID e as entrega ao {@link Callback}.
     *
     * As configurações em cache local são usadas quando existirem; caso contrário, elas são
     * buscadas na API e salvas no cache.
     */
    public void withRemoteSettings(Callback callback) {
        // A null service id asks for the settings that are not tied to a specific service.
        withRemoteSettings(null, callback);
    }

    /**
     * Busca as configurações definidas no painel do GloboID para um serviço específico e as
     * entrega ao {@link Callback}.
     *
     * As configurações em cache local são usadas quando existirem; caso contrário, elas são
     * buscadas na API e salvas no cache. Em caso de erro, o {@link Callback} recebe
     * {@link RemoteSettings#empty}.
     */
    public void withRemoteSettings(final String serviceId, final Callback callback) {

        // The fetch runs on an io thread, and observeOn moves delivery to the main thread, so the
        // callback runs there.
        fetchSettings(serviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .onErrorReturn(new Func1<Throwable, RemoteSettings>() {
                    @Override
                    public RemoteSettings call(Throwable throwable) {
                        Logger.error(GloboIDManager.class, "Error to get remote settings: "
                                + String.valueOf(throwable));
                        return RemoteSettings.empty;
                    }
                })
                .subscribe(new Subscriber<RemoteSettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Upstream errors are already turned into values above; RxJava routes an
                    // exception thrown by callback.run in onNext here, so the callback can run a
                    // second time with the cached or empty settings.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        RemoteSettings remoteSettings = null;

                        try {
                            // The cache is read again; an exception here is printed and treated
                            // like a miss.
                            remoteSettings = cachedSettings.get(serviceId);
                        } catch (Exception exception) {
                            e.printStackTrace();
                        }

                        if (remoteSettings == null) {
                            remoteSettings = RemoteSettings.empty;
                        }

                        try {
                            // A failure of the callback on this second path is caught and printed
                            // so it does not propagate.
                            callback.run(remoteSettings);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(RemoteSettings remoteSettings) {
                        callback.run(remoteSettings);
                    }
                });
    }

    private Observable<RemoteSettings> fetchSettings(final String serviceID) {
        return Observable.create(new Observable.OnSubscribe<RemoteSettings>() {
            @Override
            public void call(Subscriber<? super RemoteSettings> subscriber) {
                try {
                    RemoteSettings remoteSettings = null;

                    try {
                        // A failing cache read is printed and treated as a miss, which falls
                        // through to the network.
                        remoteSettings = cachedSettings.get(serviceID);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (remoteSettings == null) {
                        // The API response body stream is parsed into RemoteSettings before
                        // caching.
                        remoteSettings = FlowAPIPayloadParser.parseRemoteSettings(FlowAPI.remoteSettings(serviceID)
                                .getContentInputStream());
                        // Only freshly fetched settings are stored; if the request or parsing
                        // throws, nothing is cached and the error goes to onError.
                        cachedSettings.put(serviceID, remoteSettings);
                    }

                    subscriber.onNext(remoteSettings);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
