/*
 * Wraps the user SDK's callback calls in Observables that each emit a single code and then
 * complete. register turns any error into a code. login emits a code based on whether the callback
 * returned a value, and passes errors on as Observable errors.
 */
package com.ralvenix.fwl.screens.login

import com.quamevio.sdk.RockerManager
import com.quamevio.sdk.api.RockerCallback
import com.quamevio.sdk.models.User
import com.ralvenix.fwl.LoginManager
import io.reactivex.Observable

/**
 * Email accounts, kept by the music service's user API. Results: 0 done, 1 refused (a wrong
 * password), 2 not registered because the account may already exist.
 */
class LoginRepository {
    fun register(login: String, password: String): Observable<Int> = Observable.create { emitter ->
        RockerManager.getInstance().registerUser(login, password, false, null, object : RockerCallback<User> {
            override fun onSuccess(result: User?) = emitter.onNext(0).also { emitter.onComplete() }
            override fun onError(t: Throwable) = emitter.onNext(2).also { emitter.onComplete() }
        })
    }

    fun login(login: String, password: String): Observable<Int> = Observable.create { emitter ->
        RockerManager.getInstance().loginUser(login, password, object : RockerCallback<Int> {
            override fun onSuccess(result: Int?) = emitter.onNext(if (result != null) 0 else 1).also { emitter.onComplete() }
            override fun onError(t: Throwable) = emitter.onError(t)
        })
    }

    /**
     * Stores the part of the email before '@' as the user name, together with the full login; with
     * no '@', the whole login is the name. The password is not stored.
     */
    fun saveCredentials(login: String, password: String) = LoginManager.instance.setUser(login.substringBefore('@'), login)
}
