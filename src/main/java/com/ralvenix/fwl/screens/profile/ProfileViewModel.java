/*
 * Loads the profile by zipping the repository's training plan with the auth manager's music item
 * into a ProfileState. The result is posted to the LiveData that ProfilePresenter observes.
 */
package com.ralvenix.fwl.screens.profile;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.AuthConstants;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.Single;

public class ProfileViewModel extends BaseViewModel {
    private final ProfileRepository repository = new ProfileRepository();
    private final MutableLiveData<ProfileState> profileState = new MutableLiveData<>();

    public LiveData<ProfileState> getProfileState() {
        return profileState;
    }

    @SuppressLint("CheckResult")
    public void loadProfile() {
        // zip emits only after both Singles succeed. If either fails, or the mapper throws because
        // the plan is missing, the error is logged and the previous state stays. postValue lets
        // the result arrive from any thread.
        Single.zip(
                repository.loadTrainingPlan(),
                AuthConstants.authManager.getMusic(),
                new ProfileStateMapper())
                .subscribe(profileState::postValue, RemoteLogger::logThrowable);
    }
}
