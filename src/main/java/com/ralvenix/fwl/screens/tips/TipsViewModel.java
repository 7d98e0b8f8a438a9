/*
 * Loads the list of tips and exposes it as LiveData. loadTips fetches on an IO thread, delivers on
 * the main thread and posts the list to tipsLiveData, while errors go to RemoteLogger. The
 * subscription is handed to the parent's addDisposable.
 */
package com.ralvenix.fwl.screens.tips;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.exercise.Tip;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TipsViewModel extends AdsViewModel {

    private TipsRepository tipsRepository = new TipsRepository();
    private MutableLiveData<List<Tip>> tipsLiveData = new MutableLiveData<>();

    public LiveData<List<Tip>> getTips() {
        return tipsLiveData;
    }

    public void loadTips() {
        // Each call starts a new fetch without clearing earlier ones, so repeated calls can post
        // the list more than once.
        addDisposable(tipsRepository.fetchTips(FitnessApplication.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTipsLoaded, RemoteLogger::logThrowable));
    }

    private void onTipsLoaded(List<Tip> tips) throws Exception {
        tipsLiveData.postValue(tips);
    }
}
