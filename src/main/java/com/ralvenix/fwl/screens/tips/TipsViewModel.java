package com.ralvenix.fwl.screens.tips;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.utils.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TipsViewModel extends NativeAdsViewModel {

    private TipsRepository tipsRepository = new TipsRepository();
    private MutableLiveData<List<Tip>> tipsLiveData = new MutableLiveData<>();

    public LiveData<List<Tip>> getTips() {
        return tipsLiveData;
    }

    /**
     * Fetches on a background scheduler and posts on the main thread. Failures go to ErrorReporter
     * and leave the previous list showing.
     */
    public void loadTips() {
        addDisposable(tipsRepository.fetchTips(FitnessApplication.getInstance())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(this::onTipsLoaded, ErrorReporter::report));
    }

    private void onTipsLoaded(List<Tip> tips) throws Exception {
        tipsLiveData.b(tips);
    }
}
