package com.ralvenix.fwl.dal.http

import com.ralvenix.fwl.dal.http.model.ExerciseSize
import com.ralvenix.fwl.dal.http.v0.BaseHttpService
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Byte sizes of workout content files, by their paths under the content CDN.
 */
class ExerciseSizeApi : BaseHttpService() {
    private val service: SizeTemplate by lazy { createRetrofit("https://api.backend.example/v1/").create(SizeTemplate::class.java) }

    /** names: comma-separated content paths such as "videoAndroidV2/squat.mp4". */
    fun getExerciseSizes(names: String): Single<Map<String, ExerciseSize>> = service.getExerciseSizes(names)

    interface SizeTemplate {
        @GET("content/sizes")
        fun getExerciseSizes(@Query("names") names: String): Single<Map<String, ExerciseSize>>
    }
}
