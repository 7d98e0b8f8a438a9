package com.ralvenix.fwl.screens.workoutshare;

import androidx.lifecycle.LiveData;
import android.arch.lifecycle.k;
import android.net.Uri;

import com.ralvenix.fwl.dal.AppContext;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.screens.base.BasicViewModel;
import com.ralvenix.fwl.session.UserSession;
import com.ralvenix.fwl.utils.ErrorReporter;
import com.ralvenix.fwl.utils.PathUtils;

import io.b.u;

public class WorkoutShareViewModel extends BasicViewModel {

    private final k<ShareInfoState> resultLiveData = new k<>();

    private WorkoutShareInfo info;

    public LiveData<ShareInfoState> getResult() {
        return resultLiveData;
    }

    public void setInfo(WorkoutShareInfo info) {
        this.info = info;
    }

    public void share() {
        addDisposable(createShareSingle().a(resultLiveData::b, ErrorReporter::report));
    }

    private u<ShareInfoState> createShareSingle() {
        return u.b(this::buildResult);
    }

    /**
     * Reads session and user data at call time, and reads info from setInfo(). setInfo() must be
     * called before share().
     */
    private ShareInfoState buildResult() throws Exception {
        boolean isLinkedWithNetwork = UserSession.isLoggedIn();
        String publicToken = null;
        String accountName = null;
        Uri avatarUri = null;
        // Token, name and avatar are set only for a logged-in session. Otherwise they stay null,
        // which the fragment shows as a hidden name and a default icon.
        if (isLinkedWithNetwork) {
            publicToken = PathUtils.format(UserSession.getProvider());
            accountName = UserSession.getName();
            avatarUri = UserSession.getPhotoUri();
        }

        Gender gender;
        // Any failure while reading or mapping the gender leaves it null. The result is still
        // built, and the fragment shows the neutral icon.
        try {
            gender = Gender.fromValue(AppContext.getInstance().getUser().getParams().getGender());
        } catch (Exception e) {
            e.printStackTrace();
            gender = null;
        }

        return new ShareInfoState(
                isLinkedWithNetwork,
                info.getDuration(),
                info.getCalories(),
                info.getExerciseCount(),
                info.getWorkoutName(),
                gender,
                avatarUri,
                accountName,
                publicToken
        );
    }
}
