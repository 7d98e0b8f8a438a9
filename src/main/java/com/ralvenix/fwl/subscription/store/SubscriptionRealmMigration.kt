/*
 * Upgrades the app's Realm database from any older schema version by running, in ascending order,
 * every step whose threshold is above the old version, so a database at version 2 passes through
 * all of them. Steps build on one another: later ones read fields that earlier ones created or
 * retyped. Version 6 also moves cached responses, paywall flags and premium state out of shared
 * preferences into new Realm objects. Several steps use transform to fill a new field from an old
 * one before the old field is removed.
 */
package com.ralvenix.fwl.subscription.store

import com.ralvenix.fwl.dal.billing.SubscriptionStatus
import com.ralvenix.fwl.dal.billing.SubscriptionType
import com.ralvenix.fwl.dal.exercises.ExerciseItem
import com.ralvenix.fwl.dal.exercises.Exercises
import com.ralvenix.fwl.dal.realm.AppodealConfig
import com.ralvenix.fwl.dal.realm.AquaBalanceSettings
import com.ralvenix.fwl.dal.realm.AquaDaySample
import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.dal.realm.GDPRStatus
import com.ralvenix.fwl.dal.realm.MediaContentItem
import com.ralvenix.fwl.dal.realm.PlanAdaptationParams
import com.ralvenix.fwl.dal.realm.RTAConfig
import com.ralvenix.fwl.dal.realm.ReminderItem
import com.ralvenix.fwl.dal.realm.ResourceItem
import com.ralvenix.fwl.dal.realm.ResponseCache
import com.ralvenix.fwl.dal.realm.ResponseCacheForLocale
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.dal.realm.UserABTestConfig
import com.ralvenix.fwl.dal.realm.UserConfig
import com.ralvenix.fwl.events.PlanTrainingGenerator.newTrainingId
import com.ralvenix.fwl.startup.LocaleHelper
import core.helpers.base.JsonHelper
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.RealmSchema

class SubscriptionRealmMigration : RealmMigration {

    /**
     * Each if-block is independent and cumulative: with oldVersion 12 the blocks for 13 through 19
     * run, in the order written.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        if (oldVersion < 3) {
            // Reminders are keyed by a boxed, required Int id; no existing data is touched because
            // the class is new.
            schema.create(ReminderItem::class.java.simpleName)
                .addField("id", Int::class.javaObjectType, FieldAttribute.REQUIRED).addPrimaryKey("id")
                .addField("reminderTime", String::class.java, FieldAttribute.REQUIRED)
                .addField("isEnabled", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)

        }

        if (oldVersion < 4) {
            // Both classes are created empty; their primitive fields are marked REQUIRED, so they
            // cannot hold null.
            schema.create(AquaBalanceSettings::class.java.simpleName)
                .addField("isBeginerPlan", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("glassCapacity", Int::class.java, FieldAttribute.REQUIRED)
                .addField("isReminderEnabled", Boolean::class.java, FieldAttribute.REQUIRED)
            schema.create(AquaDaySample::class.java.simpleName)
                .addField("isPro", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("date", Long::class.java, FieldAttribute.REQUIRED)
                .addField("limit", Int::class.java, FieldAttribute.REQUIRED)
                .addField("consume", Int::class.java, FieldAttribute.REQUIRED)
        }

        if (oldVersion < 5) {
            // Unlike earlier steps, these fields use boxed types without REQUIRED, so each may be
            // null.
            schema.create(GDPRStatus::class.java.simpleName)
                .addField("isLocalAccepted", Boolean::class.javaObjectType)
                .addField("isServerAccepted", Boolean::class.javaObjectType)
                .addField("localAcceptUpdateTime", Double::class.javaObjectType)
                .addField("serverAcceptUpdateTime", Double::class.javaObjectType)
        }

        if (oldVersion < 6) {
            // Paywall and premium values are read from the old preferences store here and seeded
            // into the new Realm rows below.
            val prefsStore = PaywallSettings()
            val userConf = realm.schema.create(UserConfig::class.java.simpleName)
                .addField("id", Int::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
                .addField("accountCreatedTime", Long::class.java, FieldAttribute.REQUIRED)
                .addField("language", String::class.java)
                .addField("testGroup", String::class.java)
            // The paywall flags are added in a second chain on the same schema object, which has
            // the same effect as chaining them above.
            userConf.addField("isPaywalEnabled", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("isDefaultPaywall", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("isRemotePaywall", Boolean::class.java, FieldAttribute.REQUIRED)

            // Creates the single UserConfig row with primary key 1; accountCreatedTime and
            // language are not set here.
            realm.createObject(UserConfig::class.java.simpleName, 1).apply {
                setString("testGroup", prefsStore.getTestGroup())
                setBoolean("isPaywalEnabled", prefsStore.isPaywalEnabled())
                setBoolean("isDefaultPaywall", prefsStore.isDefaultPaywall())
                setBoolean("isRemotePaywall", prefsStore.isRemotePaywall())
            }

            // ResponseCache and ResponseCacheForLocale must exist before copyCacheResponses runs,
            // because it creates objects of both classes.
            val cache = realm.schema.create(ResponseCache::class.java.simpleName)
                .addField("registerAdsResponse", String::class.java)
                .addField("billingDetails", String::class.java)
                .addField("abTestConfig", String::class.java)
            realm.schema.create(ResponseCacheForLocale::class.java.simpleName)
                .addField("language", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addRealmObjectField("cache", cache)

            copyCacheResponses(realm)

            // One SubscriptionStatus row with key 1 stores the type as its Int code in _type;
            // wasTrial is not set.
            realm.schema.create(SubscriptionStatus::class.java.simpleName)
                .addField("id", Int::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
                .addField("wasTrial", Boolean::class.java, FieldAttribute.REQUIRED)
                .addField("_type", Int::class.java, FieldAttribute.REQUIRED)
            // Any result other than true from isPremium maps to FREE.
            val subscriptionType = when (prefsStore.isPremium()) {
                true -> SubscriptionType.PREMIUM
                else -> SubscriptionType.FREE
            }
            realm.createObject(SubscriptionStatus::class.java.simpleName, 1).setInt("_type", subscriptionType.code)

            // findFirst gives null when no plan exists, and the params link may also be null; both
            // cases make isSpec false.
            val trainingPlan = realm.where(TrainingPlan::class.java.simpleName).findFirst()
            val countExercise = trainingPlan?.getObject("params")
            // isSpec is true only when a training plan exists, has params, and those params are
            // not basic.
            val isSpec = trainingPlan != null && countExercise != null && !countExercise.getBoolean("basic")
            val notHandledSubscriptionChange = when {
                // A nonzero value records a mismatch between plan kind and subscription. FREE with
                // a non-basic plan gives -1, PREMIUM with no plan or a basic plan gives 1, and the
                // two matching cases give 0.
                !isSpec != (subscriptionType == SubscriptionType.FREE) ->
                    if (subscriptionType == SubscriptionType.FREE) -1 else 1
                else -> 0
            }
            // The field is added only after the UserConfig row exists, so transform writes the
            // computed value into that row.
            realm.schema.get(UserConfig::class.java.simpleName)?.addField("notHandledSubscriptionChange", Int::class.java)
                ?.transform { setNotHandledSubscriptionChange(notHandledSubscriptionChange, it) }
        }

        if (oldVersion < 7) {
            // Step 8 reads the String specBuiltinID and the videos list that this step creates.
            migrateTrainingSchema(schema)
        }
        if (oldVersion < 8) {
            migrateExerciseDuration(schema)
        }


        if (oldVersion < 9) {
            addWeekNumberToTrainingDays(schema)
        }

        if (oldVersion < 10) {
            migrateTrainingIds(schema)
        }

        if (oldVersion < 11) {
            addPlanAdaptationParams(schema)
        }

        if (oldVersion < 12) {
            removeInitialNumberOfTrainingDays(schema)
        }

        if (oldVersion < 13) {
            addAttributionIdFetchStatus(schema)
        }

        if (oldVersion < 14) {
            addUserABTestConfigSchema(schema)
        }

        if (oldVersion < 15) {
            addIsRmrEnabled(schema)
        }

        if (oldVersion < 16) {
            migrateAbTestName(schema)
        }

        // Version 16 is excluded: a database at 16 skips this step, one at 15 or lower runs it,
        // and one at 17 or 18 skips it through the < 17 test.
        if (oldVersion < 17 && oldVersion != 16L) {
            addIsRestoreBannerCancelled(schema)
        }

        if (oldVersion < 18) {
            addRtaConfigSchema(schema)
        }

        if (oldVersion < 19) {
            addAppodealConfigSchema(schema)
        }
    }

    /**
     * Creates AppodealConfig, keyed by an int id, with one required Boolean named avalable.
     */
    private fun addAppodealConfigSchema(realmSchema: RealmSchema) {
        realmSchema.create(AppodealConfig::class.java.simpleName)
            .addField("id", Int::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
            .addField("avalable", Boolean::class.java, FieldAttribute.REQUIRED)
    }

    /**
     * The date and counter fields are declared with boxed types but marked REQUIRED, so none of
     * them can be null.
     */
    private fun addRtaConfigSchema(realmSchema: RealmSchema) {
        realmSchema.create(RTAConfig::class.java.simpleName)
            .addField("id", Int::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
            .addField("lastShownDate", Long::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("lastGoToStoreDate", Long::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("lastInitDate", Long::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("positiveActionsCount", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("activeDayCount", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("dialogVariantId", Int::class.javaObjectType, FieldAttribute.REQUIRED)
    }

    /**
     * Runs as one unit for step 7: it reshapes TrainingSchedule and TrainingPlanParams, creates
     * the media, resource and exercise classes, and retypes Exercise.specBuiltinID from Int to
     * String.
     */
    private fun migrateTrainingSchema(realmSchema: RealmSchema) {
        // values for workoutsPerDay should be taken from multipleTrainingsPerDay:
        // multipleTrainingsPerDay = true => workoutsPerDay = 2
        // multipleTrainingsPerDay = false => workoutsPerDay = 1
        realmSchema.get("TrainingSchedule")
            ?.addField("workoutsPerDay", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            ?.transform { obj ->
                obj.setInt("workoutsPerDay",
                    if (obj.getBoolean("multipleTrainingsPerDay"))
                        2
                    else
                        1)
            }
            ?.removeField("multipleTrainingsPerDay")


        // The ?. chain skips these additions when TrainingPlanParams is absent from the schema.
        realmSchema.get("TrainingPlanParams")
            ?.addField("backPain", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            ?.addField("kneePain", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            ?.addField("restrictedOfMovement", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            ?.addField("minorTarget2", Int::class.javaObjectType, FieldAttribute.REQUIRED)

        // MediaContentItem is created first because ResourceItem and Exercise both link to it.
        val mediaContentItem = realmSchema.create(MediaContentItem::class.java.simpleName)
            .addField("videoPath", String::class.java, FieldAttribute.REQUIRED)
            .addField("audioInstructionPath", String::class.java)
            .addField("audioBreathePath", String::class.java)
            .addField("duration", Int::class.java)
        val resourceItem = realmSchema
            .create(ResourceItem::class.java.simpleName)
            .addField("previewPath", String::class.java)
            .addField("audioNamePath", String::class.java)
            .addRealmListField("mediaContent", mediaContentItem)
        // ExerciseItem is first created with a boxed Int id; the block below replaces that id with
        // a required String primary key before Exercises links to the class.
        realmSchema.create(ExerciseItem::class.java.simpleName)
            .addField("id", Int::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
            .addField("techName", String::class.java, FieldAttribute.REQUIRED)
            .addField("met", Float::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("gender", String::class.java, FieldAttribute.REQUIRED)
            .addRealmListField("targets", String::class.java)
            .addRealmListField("level", String::class.java)
            .addRealmListField("restrictions", String::class.java)
            .addRealmListField("equipment", String::class.java)
            .addRealmListField("incompatibleExercises", String::class.java)
            .addRealmObjectField("resources", resourceItem)

        realmSchema.get(ExerciseItem::class.java.simpleName)?.run {
            removeField("id")
            addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
            realmSchema.create(Exercises::class.java.simpleName)
                .addField("version", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                .addRealmListField("exercises", this)
        }

        // specBuiltinID is retyped through a temporary column: the Int is copied as text into
        // tempId, the Int field is dropped, a String field with the same name is added, the text
        // is copied back, and tempId is removed. For example, 42 becomes "42".
        realmSchema.get("Exercise")?.run {
            addField("tempId", String::class.java, FieldAttribute.REQUIRED)
                ?.transform { obj -> obj.setString("tempId", obj.getInt("specBuiltinID").toString()) }
                ?.addRealmListField("videos", mediaContentItem)
                ?.removeField("specBuiltinID")
                ?.addField("specBuiltinID", String::class.java)
                ?.transform { desobj -> desobj.setString("specBuiltinID", desobj.getString("tempId")) }
                ?.removeField("tempId")
        }

    }

    private fun migrateExerciseDuration(realmSchema: RealmSchema) {
        // For each Exercise, builds one MediaContentItem from workDuration and the String
        // specBuiltinID; with specBuiltinID "42" the paths are 42GR.mp4, 42GR_breathe.mp3 and
        // 42GR_instruction.mp3.
        realmSchema.get("Exercise")
            ?.transform { exercise ->
                val specBuiltinId = exercise.getString("specBuiltinID")
                val mediaContent = exercise.dynamicRealm.createObject("MediaContentItem")
                mediaContent.run {
                    // workDuration must still exist here; it is removed at the end of the chain,
                    // after every exercise has been read.
                    setInt("duration", exercise.getInt("workDuration"))
                    setString("videoPath", "${specBuiltinId}GR.mp4")
                    setString("audioBreathePath", "${specBuiltinId}GR_breathe.mp3")
                    setString("audioInstructionPath", "${specBuiltinId}GR_instruction.mp3")
                }
                val mediaContentList = RealmList<DynamicRealmObject>()
                mediaContentList.add(mediaContent)
                // setList replaces the videos list added in step 7 with this one-item list.
                exercise.setList("videos", mediaContentList)
            }?.addField("innerRestDuration", Int::class.java)?.removeField("workDuration")
    }


    private fun addWeekNumberToTrainingDays(realmSchema: RealmSchema) {
        // Each day class gains an int weekNumber; a class missing from the schema is skipped by
        // the ?. call.
        realmSchema.get("FutureTrainingDay")?.addField("weekNumber", Int::class.java)

        realmSchema.get("LogTrainingDay")?.addField("weekNumber", Int::class.java)
    }

    // Copies the cached server responses from shared preferences into Realm.
    private fun copyCacheResponses(realm: DynamicRealm) {
        // Each cached value is parsed from preferences and written back as JSON through
        // JsonHelper; a missing preference leaves the Realm field null.
        val prefsStore = PreferencesStore()

        // This ResponseCache object has no primary key and is reached only through the locale row
        // created below.
        val cache = realm.createObject(ResponseCache::class.java.simpleName)
        cache.setString("registerAdsResponse", prefsStore.getRegisterAdsResponse()?.let { JsonHelper.toJson(it) })
        cache.setString("billingDetails", prefsStore.getBillingDetails()?.let { JsonHelper.toJson(it) })
        cache.setString("abTestConfig", prefsStore.getAbTestConfig()?.let { JsonHelper.toJson(it) })

        // The cache is filed under the language code from LocaleHelper, so only that code's row
        // holds the migrated responses.
        val language = LocaleHelper().getLanguageCode()

        realm.createObject(ResponseCacheForLocale::class.java.simpleName, language).apply {
            setObject("cache", cache)
        }
    }

    /**
     * Sets the int field on a single UserConfig object; the version 6 transform calls it for each
     * row.
     */
    private fun setNotHandledSubscriptionChange(notHandledSubscriptionChange: Int, it: DynamicRealmObject) {
        it.setInt("notHandledSubscriptionChange", notHandledSubscriptionChange)
    }

    private fun migrateTrainingIds(realmSchema: RealmSchema) {
        // Each Training gets a new id from newTrainingId and a _completionState derived from
        // completed. completed is read before it is removed, and renameField keeps the title data
        // under titleResName.
        realmSchema.get("Training")?.addField("trainingId", String::class.java)?.transform { obj ->
            obj.setString("trainingId", newTrainingId())
        }?.addField("_completionState", Int::class.java)?.transform { obj ->
            val completed = obj.getBoolean("completed")
            // true maps to COMPLETED_TRULY and false to NOT_COMPLETED; only the enum's code is
            // stored.
            val completionState = if (completed)
                CompletionState.COMPLETED_TRULY
            else
                CompletionState.NOT_COMPLETED

            obj.setInt("_completionState", completionState.code)
        }?.removeField("completed")?.renameField("title", "titleResName")
    }

    private fun addPlanAdaptationParams(realmSchema: RealmSchema) {
        // The link field is added to UserConfig inside apply; then transform gives every
        // UserConfig row its own new, empty PlanAdaptationParams object.
        realmSchema.create(PlanAdaptationParams::class.java.simpleName)
            .addField("shouldSimplifyNextTraining", Boolean::class.java)
            .apply {
                realmSchema.get("UserConfig")?.addRealmObjectField("planAdaptationParams", this)
            }.let { planAdaptationParams ->
                realmSchema.get("UserConfig")?.transform { obj ->
                    obj.setObject("planAdaptationParams", obj.dynamicRealm.createObject("PlanAdaptationParams"))
                }
        }
    }

    private fun removeInitialNumberOfTrainingDays(realmSchema: RealmSchema) {
        // Dropping the column discards the values stored in it.
        realmSchema.get("TrainingPlan")?.removeField("initialNumberOfTrainingDays")
    }

    private fun addAttributionIdFetchStatus(realmSchema: RealmSchema) {
        // Existing rows get attributionIdFetchStatus -1, while attributionId is added without a
        // value.
        realmSchema.get(UserConfig::class.java.simpleName)
            ?.addField("attributionId", String::class.java)
            ?.addField("attributionIdFetchStatus", Int::class.java)
            ?.transform { obj ->
                obj.setInt("attributionIdFetchStatus", -1)
            }
    }

    private fun addUserABTestConfigSchema(realmSchema: RealmSchema) {
        // UserABTestConfig starts keyed by an int id; step 16 moves the key to testName.
        realmSchema.create(UserABTestConfig::class.java.simpleName)
            .addField("id", Int::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
            .addField("maxShowCount", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("showCount", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .addField("configGroup", String::class.java)
            .addField("configName", String::class.java)
    }

    private fun addIsRmrEnabled(realmSchema: RealmSchema) {
        realmSchema.get(UserConfig::class.java.simpleName)
            ?.addField("isRMREnabled", Boolean::class.java)
    }


    private fun migrateAbTestName(realmSchema: RealmSchema) {
        // transform must fill testName on every row before it can become the primary key; every
        // existing row gets the same value, and the old id key is dropped first.
        realmSchema.get(UserABTestConfig::class.java.simpleName)
            ?.addField("testName", String::class.java)
            ?.transform { obj ->
                obj.setString("testName", "MUSIC_POPUP_TEST")
            }
            ?.removePrimaryKey()
            ?.addPrimaryKey("testName")
    }

    private fun addIsRestoreBannerCancelled(realmSchema: RealmSchema) {
        realmSchema.get(UserConfig::class.java.simpleName)
            ?.addField("isRestoreBannerCancelled", Boolean::class.java)
    }
}
