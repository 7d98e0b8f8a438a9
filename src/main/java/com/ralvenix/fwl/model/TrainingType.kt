/*
 * Training types, each tied to a title key; fromTitleKey finds the type whose key equals the given
 * string by a linear search over values().
 */
package com.ralvenix.fwl.model

enum class TrainingType(
    private val titleKey: String
) {
    CARDIO(
        "rrf_training_type_cardio_title"
    ),

    ACTIVE_BODY(
        "rrf_training_type_active_body_title"
    ),

    TROUBLE_ZONE(
        "rrf_training_type_trouble_zone_title"
    );

    companion object {
        @JvmStatic
        fun fromTitleKey(titleKey: String?): TrainingType {
            return findByTitleKey(titleKey)
        }

        private fun findByTitleKey(titleKey: String?): TrainingType {
            val trainingTypes = values()
            var trainingType: TrainingType
            for (i in trainingTypes.indices) {
                trainingType = trainingTypes[i]
                if (trainingType.titleKey == titleKey) {
                    return trainingType
                }
            }
            // A null or unmatched key falls back to CARDIO rather than failing.
            return CARDIO
        }
    }
}
