/*
 * Builds the list of media files an exercise needs, found through the exercise repository, in two
 * matching forms: relative content paths and full CDN addresses passed through ServerUrls.resolve.
 * Both builders walk the same resources in the same order under the same conditions. So entry i of
 * getSpecIds lines up with entry i of getUrls for the same exercise id, and single paths become
 * addresses through toCdnUrl.
 */
package com.ralvenix.fwl.dal.download

import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.http.ServerUrls
import com.ralvenix.fwl.exercise.ExerciseRepository
import com.ralvenix.fwl.utils.audioLang

class ContentPathBuilder {
    companion object {
        /**
         * Read once, when the companion is first initialised, so every audio path built later in
         * the process uses this language folder even if the setting changes.
         */
        private val audioLanguage: String = audioLang(FitnessApplication.instance)
    }

    val previewPrefix: String
        get() = "preview_"

    val thumbnailPrefix: String
        get() = "thumb_new_"

    /**
     * Order is main audio, preview image, then for each media item its video, instruction audio
     * and, when present, breathing audio. An unknown id or an exercise without resources yields an
     * empty list; for example previewPath "p.jpg" becomes "imagesAndroidV2/p.jpg".
     */
    fun getLocalContentPaths(id: String): ArrayList<String> {
        val exerciseId = id

        val stringUrl = ArrayList<String>()

        val currentShapepedia = ExerciseRepository.getInstance().getExerciseById(exerciseId)

        val resources = currentShapepedia?.resources
        if (resources != null) {
            if (resources.audioNamePath != null) {
                val audioMainPath = resources.audioNamePath

                stringUrl.add("audioV2/" + audioLanguage + "/" + audioMainPath)
            }
            // Add preview image

            if (resources.previewPath != null) {
                val localImagePath = resources.previewPath
                stringUrl.add("imagesAndroidV2/" + localImagePath)
            }

            for (mediaItem in resources.mediaContent ?: emptyList()) {
                stringUrl.add("videoAndroidV2/" + mediaItem.videoPath)

                stringUrl.add("audioV2/" + audioLanguage + "/" + mediaItem.audioInstructionPath)

                // Breathing audio is optional, so null and empty values are both skipped rather
                // than adding a path that ends at the language folder.
                if (!mediaItem.audioBreathePath.isNullOrEmpty()) {
                    stringUrl.add("audioV2/" + audioLanguage + "/" + mediaItem.audioBreathePath)
                }
            }
        }
        return stringUrl
    }

    /**
     * Mirrors getLocalContentPaths step for step, adding the CDN base before resolving, so
     * toCdnUrl on any local path gives the matching entry here.
     */
    fun getCdnContentUrls(id: String): ArrayList<String> {
        val exerciseId = id

        val stringUrl = ArrayList<String>()

        val currentShapepedia = ExerciseRepository.getInstance().getExerciseById(exerciseId)

        val resources = currentShapepedia?.resources
        if (resources != null) {
            if (resources.audioNamePath != null) {
                val audioMainPath = resources.audioNamePath

                stringUrl.add(ServerUrls.resolve("https://cdn.content.example/fitness/audioV2/" + audioLanguage + "/" + audioMainPath))
            }
            //add preview image
            if (resources.previewPath != null) {
                val imagePath = resources.previewPath
                stringUrl.add(ServerUrls.resolve("https://cdn.content.example/fitness/imagesAndroidV2/" + imagePath))
            }

            for (mediaItem in resources.mediaContent ?: emptyList()) {
                stringUrl.add(ServerUrls.resolve("https://cdn.content.example/fitness/videoAndroidV2/" + mediaItem.videoPath))

                stringUrl.add(ServerUrls.resolve("https://cdn.content.example/fitness/audioV2/" + audioLanguage + "/" + mediaItem.audioInstructionPath))

                if (!mediaItem.audioBreathePath.isNullOrEmpty()) {
                    stringUrl.add(ServerUrls.resolve("https://cdn.content.example/fitness/audioV2/" + audioLanguage + "/" + mediaItem.audioBreathePath))
                }
            }
        }
        return stringUrl
    }

    fun toCdnUrl(path: String) = ServerUrls.resolve("https://cdn.content.example/fitness/" + path)

    /** The content paths of an exercise, which downloads and sizes are keyed by. */
    fun getSpecIds(id: String): List<String> = getLocalContentPaths(id)

    /** The addresses of an exercise's files, or of one content path (a path holds a '/'). */
    fun getUrls(id: String): List<String> = if ('/' in id) listOf(toCdnUrl(id)) else getCdnContentUrls(id)

    fun resolveUrl(path: String) = toCdnUrl(path)
}
