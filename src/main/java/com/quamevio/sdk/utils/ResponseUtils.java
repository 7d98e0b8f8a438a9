package com.quamevio.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.quamevio.sdk.models.Mix;

import java.io.File;

import retrofit2.Response;

public class ResponseUtils {

    /**
     * The server's error body {"error": "message"}; a body that is not one gives "HTTP <code>".
     */
    public static ApiError parseError(Response<?> response) {
        ApiError error = null;
        try {
            error = new Gson().fromJson(response.errorBody().string(), ApiError.class);
        } catch (Exception e) {
            // not the server's JSON: the status code stands in
        }
        if (error == null || error.error == null) {
            error = new ApiError();
            error.error = "HTTP " + response.code();
        }
        return error;
    }

    /**
     * Where DownloadService puts a mix's stream file.
     */
    public static String getDownloadedFilePath(Context context, Mix mix) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "mix_" + mix.getId() + ".aac").getPath();
    }

    /**
     * The downloaded file, or null when it is not there.
     */
    public static File getDownloadedFile(Context context, Mix mix) {
        File file = new File(getDownloadedFilePath(context, mix));
        return file.exists() ? file : null;
    }

    public static class ApiError {
        private String error;

        public String getError() {
            return error;
        }
    }
}
