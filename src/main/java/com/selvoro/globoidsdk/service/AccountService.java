/*
 * Wraps the repository calls in RxJava Observables that share one repository, created on first
 * use. Each Observable does its work when subscribed, on the subscriber's thread. The lookup and
 * removal Observables unsubscribe the subscriber in a finally block once the call returns.
 */
package com.selvoro.globoidsdk.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selvoro.globoidsdk.model.GloboUser;

import rx.Observable;
import rx.Subscriber;

public class AccountService {

    private static AccountManagerRepository repository;

    private static AccountManagerRepository getRepository() {
        if (repository == null) {
            repository = new AccountManagerRepository();
        }
        return repository;
    }

    /**
     * Emits the user, which may be null, and then completes. Anything thrown while starting the
     * repository lookup goes to onError.
     */
    public static Observable<GloboUser> getGloboUserFromAccount(final Context context) {
        return Observable.create(new Observable.OnSubscribe<GloboUser>() {
            @Override
            public void call(final Subscriber<? super GloboUser> subscriber) {
                // Does no work for a subscriber that has already unsubscribed.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onStart();
                try {
                    getRepository().getGloboUserByName(context, new AccountManagerRepository.OnGloboUserCallback() {
                        @Override
                        public void onComplete(GloboUser globoUser) {
                            subscriber.onNext(globoUser);
                            subscriber.onCompleted();
                        }
                    });
                } catch (Throwable e) {
                    subscriber.onError(e);
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * On success it emits a single null and completes. Any exception is logged and passed to
     * onError.
     */
    public static Observable<Void> removeGloboAccounts(final Activity context) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onStart();
                try {
                    getRepository().removeGloboUser(context);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("AccountService", "An error ocurred when trying to removeUser from AccountRepository", e);
                    subscriber.onError(e);
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * A null user emits null and returns without calling the repository. No path here calls
     * onCompleted, so subscribers get onNext or onError only.
     */
    public static Observable<Void> addAccountFromGloboUser(final Activity context, final GloboUser user) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onStart();
                if (user == null) {
                    subscriber.onNext(null);
                    return;
                }

                try {
                    getRepository().addGloboUser(context, user);
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                    return;
                }
                subscriber.onNext(null);

            }
        });
    }
}
