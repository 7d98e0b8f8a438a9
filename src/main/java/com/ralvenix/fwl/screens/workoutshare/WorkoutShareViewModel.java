/*
 * Builds a ShareInfoState from the WorkoutShareInfo given to setInfo, adding account details from
 * UserSession and the gender from the cached training plan, and posts it to LiveData. setInfo must
 * run before share; if it did not, buildResult fails on the null info and the error goes only to
 * the logger.
 */
package com.ralvenix.fwl.screens.workoutshare;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.net.Uri;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.session.UserSession;
import com.ralvenix.fwl.utils.FitnessResources;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.StringResolver;

import io.reactivex.Single;

public class WorkoutShareViewModel extends BaseViewModel {

    private final MutableLiveData<ShareInfoState> resultLiveData = new MutableLiveData<>();

    private WorkoutShareInfo info;

    public LiveData<ShareInfoState> getResult() {
        return resultLiveData;
    }

    public void setInfo(WorkoutShareInfo info) {
        this.info = info;
    }

    public void share() {
        // fromCallable runs buildResult when subscribed, on the subscribing thread since no
        // scheduler is applied here; postValue accepts any thread.
        addDisposable(createShareSingle().subscribe(resultLiveData::postValue, RemoteLogger::logThrowable));
    }

    private Single<ShareInfoState> createShareSingle() {
        return Single.fromCallable(this::buildResult);
    }

    private ShareInfoState buildResult() throws Exception {
        // Network, account name and avatar are filled only for a logged-in user; otherwise they
        // stay null, and the fragment hides the labels and falls back to an icon.
        boolean isLinkedWithNetwork = UserSession.isLoggedIn();
        String publicToken = null;
        String accountName = null;
        Uri avatarUri = null;
        if (isLinkedWithNetwork) {
            publicToken = FitnessResources.getNetworkName(UserSession.getProvider());
            accountName = UserSession.getName();
            avatarUri = UserSession.getPhotoUri();
        }

        Gender gender;
        // Any failure while reading the training plan's gender leads to a null gender instead of
        // failing the whole result.
        try {
            gender = Gender.fromIndex(ConfigRepository.INSTANCE.getTrainingPlan().getParams().getGender());
        } catch (Exception e) {
            e.printStackTrace();
            gender = null;
        }

        // The title is resolved here from info's title key, so the state carries display text
        // rather than a key.
        return new ShareInfoState(
                isLinkedWithNetwork,
                info.getDuration(),
                info.getCalories(),
                info.getExercisesCount(),
                StringResolver.resolve(info.getTitleKey()),
                gender,
                avatarUri,
                accountName,
                publicToken
        );
    }
}
