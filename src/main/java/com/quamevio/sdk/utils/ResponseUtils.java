package com.quamevio.sdk.utils;

import com.google.gson.Gson;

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

    public static class ApiError {
        private String error;

        public String getError() {
            return error;
        }
    }
}
