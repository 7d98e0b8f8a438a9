package com.ralvenix.fwl.screens.rmr;

import com.quamevio.sdk.RockerManager;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.models.Mix;
import com.ralvenix.fwl.dal.rmr.MixDao;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;

/**
 * The mixes the music screens show: the server's catalogue, the user's saved mixes, and the mix
 * whose preview is playing (shared by every screen).
 */
public class MixRepository {

    private static Mix previewMix;

    public static Mix getPreviewMix() {
        return previewMix;
    }

    public static void setPreviewMix(Mix mix) {
        previewMix = mix;
    }

    /**
     * Takes the mix out of the user's saved mixes on the server.
     */
    public Single<ResponseBody> saveMix(int mixId) {
        return Single.create(emitter -> MixDao.getInstance().rateMix(mixId, new RockerCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                emitter.onSuccess(body);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        }));
    }

    public void addFavorite(int mixId) {
        MixDao.getInstance().addToFavorites(mixId);
    }

    /**
     * Every mix the server has, fetched and cached (the cache answers for mixes it holds).
     */
    public void loadMixes(RockerCallback<List<Mix>> callback) {
        RockerManager.getInstance().fetchExistingMixIds("ASC", new RockerCallback<int[]>() {
            @Override
            public void onSuccess(int[] ids) {
                MixDao.getInstance().fetchMixes(ids, callback);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }
}
