/*
 * Wraps blocking calls to AttributesAPI and FlowAPI in RxJava Observables built with
 * Observable.create, so nothing runs until subscription, each subscription makes its own request,
 * and the work runs on the subscribing thread. Most wrappers follow one pattern: call onStart,
 * call the API, emit one value and complete, send any failure to onError, then unsubscribe in
 * finally. Login, sign-up, Facebook and Google sign-in all pass their LoginResponse to
 * authResultFromLoginResponse, which turns it into an AuthResult. Logout chains account removal on
 * the device, a health check, the logout call and notifications to the service URLs returned by
 * the server.
 */
package com.selvoro.globoidsdk.service;

import android.app.Activity;

import com.facebook.AccessToken;
import com.selvoro.globoidsdk.exception.GloboIDAuthResponseException;
import com.selvoro.globoidsdk.exception.GloboIDException;
import com.selvoro.globoidsdk.model.AuthResult;
import com.selvoro.globoidsdk.model.ErrorType;
import com.selvoro.globoidsdk.model.GloboIDUserAttribute;
import com.selvoro.globoidsdk.model.GloboUser;
import com.selvoro.globoidsdk.model.LoginResponse;
import com.selvoro.globoidsdk.model.LogoutResponse;
import com.selvoro.globoidsdk.service.routes.AttributesAPI;
import com.selvoro.globoidsdk.service.routes.AuthenticationPayload;
import com.selvoro.globoidsdk.service.routes.FlowAPI;
import com.selvoro.globoidsdk.service.routes.RegistrationPayload;
import com.selvoro.globoidsdk.util.EmailValidationResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

/**
 * Serviço principal do SDK.
 * <p>
 * É o responsável por fazer as chamadas para a API através de {@link AttributesAPI} e {@link FlowAPI}.
 *
 * @see AuthenticationPayload
 * @see RegistrationPayload
 * @see AttributesAPI
 * @see FlowAPI
 */
public final class GloboIDSDKService {

    /**
     * Recupera os atributos do usuário.
     *
     * @param glbId - glbId do serviço.
     * @return lista de atributos.
     */
    public static Observable<List<GloboIDUserAttribute>> getUserAttributes(final String glbId) {
        return Observable.create(new Observable.OnSubscribe<List<GloboIDUserAttribute>>() {
            @Override
            public void call(Subscriber<? super List<GloboIDUserAttribute>> subscriber) {
                subscriber.onStart();
                try {
                    // The list is emitted once; any exception from the API, checked or unchecked,
                    // reaches onError through the Throwable catch.
                    subscriber.onNext(AttributesAPI.getUserAttributes(glbId));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // Unsubscribing in finally releases the subscriber after either terminal
                    // event; the check skips the call when downstream has already unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * Salva o atributo do usuário.
     *
     * @param glbId         - glbId do serviço.
     * @param serviceId     - serviceId
     * @param globoIDUserAttribute - atributo
     * @return <code>null</code>
     */
    public static Observable<Void> saveUserAttribute(final String glbId, final String serviceId,
                                                     final GloboIDUserAttribute globoIDUserAttribute) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onStart();
                try {
                    AttributesAPI.saveUserAttribute(glbId, serviceId, globoIDUserAttribute);
                    // Void has no value, so null is emitted just to give subscribers one onNext
                    // when the save returned without throwing.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    e.printStackTrace();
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
     * Retorna o <code>GloboUser</code> do usuario do flow.
     *
     * @param glbId - glbId do serviço.
     * @return GloboUser - {@link GloboUser}
     */
    public static Observable<GloboUser> getGloboUserFromFlow(final String glbId) {
        return Observable.create(new Observable.OnSubscribe<GloboUser>() {
            @Override
            public void call(Subscriber<? super GloboUser> subscriber) {
                subscriber.onStart();
                try {
                    // Emits the GloboUser the flow API returns for this glbId, then completes.
                    subscriber.onNext(FlowAPI.getGloboUserFromFlow(glbId));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    e.printStackTrace();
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
     * Verifica se o usuário está autorizado a acessar os conteúdos de um serviço.
     *
     * @param glbId     - glbId do serviço.
     * @param serviceId - serviceId do serviço.
     */
    public static Observable<Boolean> checkAuthorizationToService(final String glbId,
                                                                  final String serviceId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // When the subscriber is already unsubscribed, no request is made and no event is
                // sent.
                if (subscriber.isUnsubscribed()) return;
                subscriber.onStart();
                try {
                    // Emits whatever boolean the flow API returns for this glbId and serviceId
                    // pair.
                    subscriber.onNext(FlowAPI.isAuthorizedToUseService(glbId, serviceId));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                } finally {
                    // Here unsubscribe runs unconditionally after the terminal event.
                    subscriber.unsubscribe();
                }
            }
        });
    }

    /**
     * Verifica se o usuário está com o status Pending Activation.
     *
     * @param glbId     - glbId do serviço.
     */
    public static Observable<Boolean> isUserPending(final String glbId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                subscriber.onStart();
                try {
                    // Emits the boolean returned by the pending-activation check for this glbId.
                    subscriber.onNext(FlowAPI.verifyIfUserIsPending(glbId));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.unsubscribe();
                }
            }
        });
    }


    /**
     * Logout runs in three steps: accounts are removed from the device, the server is probed with
     * a health check, then the logout call runs and each returned service URL is notified; the
     * server steps start only after account removal emits.
     */
    public static Observable<Void> logOut(final Activity activity, final String glbId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriberL1) {
                subscriberL1.onStart();

                // The inner subscription is made inside the outer one, so the outer result depends
                // entirely on the inner onNext and onError.
                AccountService.removeGloboAccounts(activity)
                        .subscribe(new Subscriber<Void>() {
                            // Completion of account removal is not forwarded; the outer subscriber
                            // completes only from onNext after a successful server logout.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure while removing the device accounts is passed to the
                                // caller unchanged, and the server is not contacted.
                                subscriberL1.onError(e);
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                try {
                                    // Any health-check status other than 200 is reported as
                                    // ERROR_TYPE_NOINTERNET, which keeps it apart from the
                                    // ERROR_TYPE_BADREQUEST used when the logout call itself
                                    // returns non-200.
                                    if (FlowAPI.callHealthCheck().getStatusCode() != 200) {
                                        subscriberL1.onError(new GloboIDException("Falha ao efetuar o logout", ErrorType.ERROR_TYPE_NOINTERNET));
                                        // Returning skips the logout call, but the finally block
                                        // below still unsubscribes the outer subscriber.
                                        return;
                                    }

                                    LogoutResponse logoutResponse = FlowAPI.logOut(glbId);
                                    if (logoutResponse.getStatusCode() == 200) {
                                        // Services are notified before onNext, so the caller sees
                                        // success only after every http URL has been tried; a
                                        // failed notification does not fail the logout.
                                        notifyServicesLogout(logoutResponse, glbId);
                                        subscriberL1.onNext(null);
                                        subscriberL1.onCompleted();
                                    } else {
                                        subscriberL1.onError(new GloboIDException("Falha ao efetuar o logout", ErrorType.ERROR_TYPE_BADREQUEST));
                                    }
                                } catch (GloboIDException e) {
                                    e.printStackTrace();
                                    // A GloboIDException from the health check or the logout call
                                    // is wrapped as ERROR_TYPE_LOGOUT and keeps the original as
                                    // its cause.
                                    subscriberL1.onError(new GloboIDException("Falha ao efetuar o logout", ErrorType.ERROR_TYPE_LOGOUT, e));
                                } finally {
                                    if (!subscriberL1.isUnsubscribed()) {
                                        subscriberL1.unsubscribe();
                                    }
                                }
                            }
                        });
            }
        });
    }

    private static void notifyServicesLogout(LogoutResponse logoutResponse, String userToken) {
        for (String url : logoutResponse.getUrlsServices()) {
            // The prefix check is case-sensitive and accepts both http and https URLs.
            if (!url.startsWith("http")) {
                // skip non-http logout endpoints
                continue;
            }
            try {
                FlowAPI.logoutExternalURL(url, userToken);
            } catch (GloboIDException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Efetua a autenticação do usuário utilizando credenciais do Globo.com.
     * 
     * @param payload         {@link AuthenticationPayload} montado com todos os dados possíveis para serem enviados à API do GloboID.
     * @param deviceToken     deviceToken do aparelho.
     * @return {@link AuthResult} da autenticação
     */
    public static Observable<AuthResult> authenticate(final AuthenticationPayload payload,
                                                      final String deviceToken,
                                                      final String userToken) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                try {
                    subscriber.onStart();
                    LoginResponse loginResponse = FlowAPI.loginWithGlobo(payload, deviceToken, userToken);
                    // The service id inside the payload is used both for the authorization check
                    // and for the AuthResult.
                    authResultFromLoginResponse(subscriber, loginResponse, payload.getServiceId());
                } catch (Throwable e) {
                    // Errors are sent only while the subscriber is still subscribed; a caller that
                    // unsubscribed receives nothing.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }

    /**
     * Efetua o cadastro do usuário.
     *
     * @param payload        {@link RegistrationPayload} montado com todos os dados possíveis para serem enviados à API do GloboID.
     * @param deviceToken    deviceToken do aparelho
     * @param authenticationToken Token de autenticação
     * @return {@link AuthResult} do cadastro
     * @see GloboUser
     */
    public static Observable<AuthResult> signUp(final RegistrationPayload payload, final String deviceToken,
                                                final String authenticationToken) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                subscriber.onStart();
                try {
                    LoginResponse loginResponse = FlowAPI.signUpWithGlobo(payload, deviceToken, authenticationToken);
                    // Sign-up shares the login mapping, so a new account that still needs
                    // activation comes back as a pending AuthResult, not as an error.
                    authResultFromLoginResponse(subscriber, loginResponse, payload.getServiceId());
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            }
        });
    }


    /**
     * Verifica se o e-mail informado já foi cadastrado pelo usuário.
     *
     * @param email E-mail que será verificado.
     * @see EmailValidationResponse
     */
    public static Observable<EmailValidationResponse> verifyEmailIsAlreadyRegistered(final String email) {
        return Observable.create(new Observable.OnSubscribe<EmailValidationResponse>() {
            @Override
            public void call(Subscriber<? super EmailValidationResponse> subscriber) {
                subscriber.onStart();
                try {
                    // Only the HTTP status code is used; EmailValidationResponse.getResponse maps
                    // it to the emitted value.
                    int statusCode = FlowAPI.validateEmail(email).getStatusCode();
                    subscriber.onNext(EmailValidationResponse.getResponse(statusCode));
                    subscriber.onCompleted();
                } catch (GloboIDException e) {
                    // Only GloboIDException is sent to onError in this method.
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
     * Efetua autenticação por conta do facebook
     *
     * @param serviceId Id do serviço do Globo.com
     * @return {@link AuthResult} da autenticação
     * @see AuthResult
     */
    public static Observable<AuthResult> authorizeByFacebook(final AccessToken accessToken, final String serviceId) {
        // This wrapper calls neither onStart nor unsubscribe; the stream ends only through
        // authResultFromLoginResponse or the onError in the catch.
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                try {
                    // The flow API receives the Facebook access token's application id and token
                    // string together with the Globo service id.
                    LoginResponse loginResponse = FlowAPI.authorizeByFacebook(serviceId, accessToken.getApplicationId(), accessToken.getToken());
                    authResultFromLoginResponse(subscriber, loginResponse, serviceId);
                } catch (IOException | JSONException | GloboIDException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Efetua autenticação por conta do google
     *
     * @param idToken   Token passado pelo google
     * @param email     Email passado pelo google
     * @param serviceId Id do serviço do Globo.com
     * @return {@link AuthResult} da autenticação
     * @see AuthResult
     */
    public static Observable<AuthResult> authorizeByGoogle(final String idToken, final String email, final String serviceId) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                try {
                    // The Google id token and email are passed as received; any Exception, checked
                    // or not, goes to onError below.
                    LoginResponse loginResponse = FlowAPI.authorizeByGoogle(idToken, email, serviceId);
                    authResultFromLoginResponse(subscriber, loginResponse, serviceId);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Unsubscribe runs unconditionally after either terminal event.
                    subscriber.unsubscribe();
                }
            }
        });
    }


    /**
     * Maps a LoginResponse to exactly one terminal sequence. Authenticated: fetches the user and
     * the service authorization, emits the AuthResult and completes. Pending activation: emits a
     * result holding only the user id and completes. Anything else: onError with a
     * GloboIDAuthResponseException carrying the response. A GloboIDException from the two flow
     * calls propagates to the caller's catch.
     */
    private static void authResultFromLoginResponse(Subscriber<? super AuthResult> subscriber,
                                                    LoginResponse loginResponse,
                                                    String serviceId) throws GloboIDException {
        if (loginResponse.isAuthenticated()) {
            String glbId = loginResponse.getGlbId();
            GloboUser globoUser = FlowAPI.getGloboUserFromFlow(glbId);
            // The service id is already a String; String.valueOf turns a null id into the text
            // "null".
            boolean authorizedToUseService = FlowAPI.isAuthorizedToUseService(glbId, String.valueOf(serviceId));
            subscriber.onNext(new AuthResult(globoUser, serviceId, authorizedToUseService));
            subscriber.onCompleted();
        } else if (loginResponse.isPendingActivation()) {
            // Only the user id from the response is filled in; the other eight constructor
            // arguments are null.
            GloboUser globoUser = new GloboUser(null, null, null, null, null,
                    loginResponse.getUserId(), null, null, null);
            // The four-argument constructor with false and true marks this result as not
            // authorized and pending, unlike the authenticated branch.
            subscriber.onNext(new AuthResult(globoUser, serviceId, false, true));
            subscriber.onCompleted();
        } else {
            // The whole LoginResponse is attached to the exception, so callers can inspect why
            // authentication failed.
            subscriber.onError(new GloboIDAuthResponseException(loginResponse));
        }
    }
}
