/*
 * Maps the Training model onto a Realm table row. Instances act as managed proxies whose getters
 * and setters read and write five columns through a shared ProxyState and TrainingColumnInfo,
 * while static helpers build, copy, insert and detach Training objects. Column indices come from
 * TrainingColumnInfo, which is resolved against the schema described by
 * createExpectedObjectSchemaInfo. realm$injectObjectContext must fill columnInfo and proxyState
 * before any accessor runs. The JSON, copy and insert helpers recurse into ExerciseRealmProxy and
 * TrainingSummaryRealmProxy for the linked list and object, passing an identity cache along so
 * shared or cyclic references map to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingSummary;

import io.realm.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingRealmProxy extends Training
    implements RealmObjectProxy, TrainingRealmProxyInterface {

    /**
     * Holds the column index of each of the five Training properties, looked up by property name
     * in the schema so the accessors never hard-code positions.
     */
    static final class TrainingColumnInfo extends ColumnInfo {
        long trainingIdIndex;
        long titleResNameIndex;
        long exercisesIndex;
        long summaryIndex;
        long completionStateIndex;

        TrainingColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of five matches the five addColumnDetails calls below, so adding a
            // property means changing both.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Training");
            this.trainingIdIndex = addColumnDetails("trainingId", objectSchemaInfo);
            this.titleResNameIndex = addColumnDetails("titleResName", objectSchemaInfo);
            this.exercisesIndex = addColumnDetails("exercises", objectSchemaInfo);
            this.summaryIndex = addColumnDetails("summary", objectSchemaInfo);
            // The schema property name carries a leading underscore but the field here does not;
            // the string, not the field name, must match the schema.
            this.completionStateIndex = addColumnDetails("_completionState", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrainingColumnInfo src = (TrainingColumnInfo) rawSrc;
            final TrainingColumnInfo dst = (TrainingColumnInfo) rawDst;
            dst.trainingIdIndex = src.trainingIdIndex;
            dst.titleResNameIndex = src.titleResNameIndex;
            dst.exercisesIndex = src.exercisesIndex;
            dst.summaryIndex = src.summaryIndex;
            dst.completionStateIndex = src.completionStateIndex;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext runs, and every accessor dereferences them,
     * so injection has to come first.
     */
    private TrainingColumnInfo columnInfo;
    private ProxyState<Training> proxyState;
    /**
     * Caches the wrapper returned by realmGet$exercises. It is created lazily on the first read
     * and kept for the life of the proxy.
     */
    private RealmList<Exercise> exercisesRealmList;

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the Training class with five persisted properties and zero computed ones, in
        // the same order as FIELD_NAMES and TrainingColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Training", 5, 0);
        builder.addPersistedProperty("trainingId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("titleResName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("exercises", RealmFieldType.LIST, "Exercise");
        builder.addPersistedLinkProperty("summary", RealmFieldType.OBJECT, "TrainingSummary");
        // Unlike the two string properties, this integer is declared with its last flag set to
        // true, which lines up with the JSON readers refusing null for it.
        builder.addPersistedProperty("_completionState", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Fixed list of the five persisted property names, wrapped as unmodifiable so callers of
     * getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(5);
        fieldNames.add("trainingId");
        fieldNames.add("titleResName");
        fieldNames.add("exercises");
        fieldNames.add("summary");
        fieldNames.add("_completionState");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, so setters called after this point take the live-write path
     * instead of the construction path. proxyState must already be set when this body runs.
     */
    TrainingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for the Training class.
        this.columnInfo = (TrainingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Training>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$trainingId() {
        // Throws if the Realm is closed or used from the wrong thread, before the row is touched;
        // every getter here starts this way.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trainingIdIndex);
    }

    @Override
    public void realmSet$trainingId(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context refuses default values, the construction-time write is skipped
            // entirely and the cell keeps the value it had when the row was created.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Table-level setter with the last flag true, the form used for every write made
                // while the object is still under construction.
                row.getTable().setNull(columnInfo.trainingIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.trainingIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trainingIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$titleResName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleResNameIndex);
    }

    @Override
    public void realmSet$titleResName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleResNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleResNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleResNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleResNameIndex, value);
    }

    @Override
    public RealmList<Exercise> realmGet$exercises() {
        // Returns the same RealmList on every call after the first. It wraps the row's OsList, so
        // later changes to the stored list show through it without rebuilding.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (exercisesRealmList != null) {
            return exercisesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.exercisesIndex);
            exercisesRealmList = new RealmList<Exercise>(Exercise.class, osList, proxyState.getRealm$realm());
            return exercisesRealmList;
        }
    }

    @Override
    public void realmSet$exercises(RealmList<Exercise> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("exercises")) {
                return;
            }
            // Null and already managed elements are carried over unchanged; only unmanaged
            // elements are copied, so the write below can read a row index from each one.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Exercise> original = value;
                // A new list is built, so the caller's list keeps its original unmanaged objects.
                value = new RealmList<Exercise>();
                for (Exercise item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.exercisesIndex);
        // When the lengths match, links are overwritten slot by slot instead of being cleared. For
        // example, 3 stored and 3 given means three setRow calls, while 3 stored and 2 given
        // clears the list and adds 2.
        if (value != null && value.size() == links.size()) {
            // Same length: replace each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Checks each object before its row index is read, since only a managed object of
                // this Realm has a row that can be linked.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // This also covers null: a null value empties the stored list and stops there.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public TrainingSummary realmGet$summary() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.summaryIndex)) {
            return null;
        }
        // Wraps the linked row index as a TrainingSummary, with default values refused and no
        // excluded fields.
        return (TrainingSummary) proxyState.getRealm$realm().get(TrainingSummary.class, proxyState.getRow$realm().getLink(columnInfo.summaryIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$summary(TrainingSummary value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("summary")) {
                return;
            }
            // A summary not yet in the Realm is copied in, so the link points at the copy's row
            // rather than at the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.summaryIndex);
            } else {
                proxyState.checkValidObject(value);
                // The construction-time link goes through the table with the final flag true,
                // matching the other construction writes.
                row.getTable().setLink(columnInfo.summaryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.summaryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The row setter links by the summary's row index, so the summary must belong to this same
        // Realm; checkValidObject checks that first.
        proxyState.getRow$realm().setLink(columnInfo.summaryIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$_completionState() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.completionStateIndex);
    }

    @Override
    public void realmSet$_completionState(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.completionStateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.completionStateIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds fresh column info by resolving the five indices from the given schema.
     */
    public static TrainingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrainingColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Training";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed Training from a JSONObject. Link keys present in the JSON are added to the
     * exclude list, so construction does not fill those links and the JSON alone sets them. The
     * other keys are applied through the setters once the object exists, and absent keys leave the
     * constructed values untouched. The update flag is only passed on to the nested Exercise and
     * TrainingSummary readers.
     */
    public static Training createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("exercises")) {
            excludeFields.add("exercises");
        }
        if (json.has("summary")) {
            excludeFields.add("summary");
        }
        // The true argument lets default values be written during construction, except for the
        // excluded link fields.
        Training obj = realm.createObjectInternal(Training.class, true, excludeFields);
        if (json.has("trainingId")) {
            if (json.isNull("trainingId")) {
                ((TrainingRealmProxyInterface) obj).realmSet$trainingId(null);
            } else {
                ((TrainingRealmProxyInterface) obj).realmSet$trainingId((String) json.getString("trainingId"));
            }
        }
        if (json.has("titleResName")) {
            if (json.isNull("titleResName")) {
                ((TrainingRealmProxyInterface) obj).realmSet$titleResName(null);
            } else {
                ((TrainingRealmProxyInterface) obj).realmSet$titleResName((String) json.getString("titleResName"));
            }
        }
        if (json.has("exercises")) {
            if (json.isNull("exercises")) {
                ((TrainingRealmProxyInterface) obj).realmSet$exercises(null);
            } else {
                ((TrainingRealmProxyInterface) obj).realmGet$exercises().clear();
                // The stored list is cleared first, so the result holds only the array's
                // exercises. Each array element becomes its own Exercise, appended in array order.
                JSONArray array = json.getJSONArray("exercises");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Exercise exerciseObj = ExerciseRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((TrainingRealmProxyInterface) obj).realmGet$exercises().add(exerciseObj);
                }
            }
        }
        if (json.has("summary")) {
            if (json.isNull("summary")) {
                ((TrainingRealmProxyInterface) obj).realmSet$summary(null);
            } else {
                TrainingSummary summaryObj = TrainingSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("summary"), update);
                ((TrainingRealmProxyInterface) obj).realmSet$summary(summaryObj);
            }
        }
        if (json.has("_completionState")) {
            if (json.isNull("_completionState")) {
                // A present but null _completionState is refused with IllegalArgumentException
                // because the column holds an int; an absent key leaves the value set at
                // construction.
                throw new IllegalArgumentException("Trying to set non-nullable field '_completionState' to null.");
            }
            ((TrainingRealmProxyInterface) obj).realmSet$_completionState((int) json.getInt("_completionState"));
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Training createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Training obj = new Training();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("trainingId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before moving on, or the next nextName call
                    // would meet a value instead of a name.
                    reader.skipValue();
                    ((TrainingRealmProxyInterface) obj).realmSet$trainingId(null);
                } else {
                    ((TrainingRealmProxyInterface) obj).realmSet$trainingId((String) reader.nextString());
                }
            } else if (name.equals("titleResName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrainingRealmProxyInterface) obj).realmSet$titleResName(null);
                } else {
                    ((TrainingRealmProxyInterface) obj).realmSet$titleResName((String) reader.nextString());
                }
            } else if (name.equals("exercises")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrainingRealmProxyInterface) obj).realmSet$exercises(null);
                } else {
                    ((TrainingRealmProxyInterface) obj).realmSet$exercises(new RealmList<Exercise>());
                    // An empty list is set before reading, so each parsed Exercise can be appended
                    // through the getter in stream order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Exercise item = ExerciseRealmProxy.createUsingJsonStream(realm, reader);
                        ((TrainingRealmProxyInterface) obj).realmGet$exercises().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("summary")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrainingRealmProxyInterface) obj).realmSet$summary(null);
                } else {
                    TrainingSummary itemObj = TrainingSummaryRealmProxy.createUsingJsonStream(realm, reader);
                    ((TrainingRealmProxyInterface) obj).realmSet$summary(itemObj);
                }
            } else if (name.equals("_completionState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the read is aborted, since the int column cannot
                    // hold null.
                    throw new IllegalArgumentException("Trying to set non-nullable field '_completionState' to null.");
                } else {
                    ((TrainingRealmProxyInterface) obj).realmSet$_completionState((int) reader.nextInt());
                }
            } else {
                // An unknown key is skipped together with its whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Turns the unmanaged graph built above, links included, into managed rows, and returns
        // the managed object.
        return realm.copyToRealm(obj);
    }

    public static Training copyOrUpdate(Realm realm, Training object, boolean update,
                                        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so a cross-thread object is rejected even when
                // both Realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already copied during the current operation, so the
        // earlier copy is reused instead of creating a second row.
        RealmModel realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (Training) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Training copy(Realm realm, Training newObject, boolean update,
                                Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Training) cachedRealmObject;
        } else {
            Training realmObject = realm.createObjectInternal(Training.class, false, Collections.<String>emptyList());
            // The new object is cached before its links are copied, so a link chain that leads
            // back to newObject resolves to this row instead of copying it again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((TrainingRealmProxyInterface) realmObject).realmSet$trainingId(((TrainingRealmProxyInterface) newObject).realmGet$trainingId());
            ((TrainingRealmProxyInterface) realmObject).realmSet$titleResName(((TrainingRealmProxyInterface) newObject).realmGet$titleResName());

            RealmList<Exercise> exercisesList = ((TrainingRealmProxyInterface) newObject).realmGet$exercises();
            // A null source list leaves the new row's list as created; a non-null one replaces it
            // after clearing.
            if (exercisesList != null) {
                RealmList<Exercise> exercisesRealmList = ((TrainingRealmProxyInterface) realmObject).realmGet$exercises();
                exercisesRealmList.clear();
                for (int i = 0; i < exercisesList.size(); i++) {
                    Exercise exercisesItem = exercisesList.get(i);
                    // An exercise already copied in this run reuses its earlier copy, so one
                    // exercise listed twice in the source becomes two links to a single row.
                    Exercise cacheexercises = (Exercise) cache.get(exercisesItem);
                    if (cacheexercises != null) {
                        exercisesRealmList.add(cacheexercises);
                    } else {
                        exercisesRealmList.add(ExerciseRealmProxy.copyOrUpdate(realm, (Exercise) exercisesItem, update, cache));
                    }
                }
            }


            TrainingSummary summaryObj = ((TrainingRealmProxyInterface) newObject).realmGet$summary();
            // A null summary on the source is written as an empty link.
            if (summaryObj != null) {
                TrainingSummary cachesummary = (TrainingSummary) cache.get(summaryObj);
                if (cachesummary != null) {
                    ((TrainingRealmProxyInterface) realmObject).realmSet$summary(cachesummary);
                } else {
                    ((TrainingRealmProxyInterface) realmObject).realmSet$summary(TrainingSummaryRealmProxy.copyOrUpdate(realm, (TrainingSummary) summaryObj, update, cache));
                }
            } else {
                ((TrainingRealmProxyInterface) realmObject).realmSet$summary(null);
            }
            ((TrainingRealmProxyInterface) realmObject).realmSet$_completionState(((TrainingRealmProxyInterface) newObject).realmGet$_completionState());
            return realmObject;
        }
    }

    /**
     * Writes one Training and its linked objects straight into the table without building proxies,
     * and returns the row index. An object already managed by a Realm at this path is not written
     * again; its existing index is returned. Null strings and a null summary are skipped, so those
     * cells keep what the fresh row was created with.
     */
    public static long insert(Realm realm, Training object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Training.class);
        long tableNativePtr = table.getNativePtr();
        TrainingColumnInfo columnInfo = (TrainingColumnInfo) realm.getSchema().getColumnInfo(Training.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the links are written, so a nested insert that leads back
        // to this object reuses this row.
        cache.put(object, rowIndex);
        String realmGet$trainingId = ((TrainingRealmProxyInterface) object).realmGet$trainingId();
        if (realmGet$trainingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, realmGet$trainingId, false);
        }
        String realmGet$titleResName = ((TrainingRealmProxyInterface) object).realmGet$titleResName();
        if (realmGet$titleResName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, realmGet$titleResName, false);
        }

        RealmList<Exercise> exercisesList = ((TrainingRealmProxyInterface) object).realmGet$exercises();
        if (exercisesList != null) {
            OsList exercisesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.exercisesIndex);
            for (Exercise exercisesItem : exercisesList) {
                // Exercises already inserted in this run are linked by their cached index; the
                // others are inserted first.
                Long cacheitemIndexexercises = cache.get(exercisesItem);
                if (cacheitemIndexexercises == null) {
                    cacheitemIndexexercises = ExerciseRealmProxy.insert(realm, exercisesItem, cache);
                }
                exercisesOsList.addRow(cacheitemIndexexercises);
            }
        }

        TrainingSummary summaryObj = ((TrainingRealmProxyInterface) object).realmGet$summary();
        if (summaryObj != null) {
            Long cachesummary = cache.get(summaryObj);
            if (cachesummary == null) {
                cachesummary = TrainingSummaryRealmProxy.insert(realm, summaryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.summaryIndex, rowIndex, cachesummary, false);
        }
        // The int is widened to long for the native setter.
        Table.nativeSetLong(tableNativePtr, columnInfo.completionStateIndex, rowIndex, ((TrainingRealmProxyInterface) object).realmGet$_completionState(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert; the table and column info are looked up once for all objects. Cached
     * objects are skipped, so an object listed twice, or already written as a link of an earlier
     * one, gets a single row. Each element must be a Training, or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Training.class);
        long tableNativePtr = table.getNativePtr();
        TrainingColumnInfo columnInfo = (TrainingColumnInfo) realm.getSchema().getColumnInfo(Training.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (Training) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from a Realm at this path is recorded with its own row
                    // index and not written, so later links to it resolve to that row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$trainingId = ((TrainingRealmProxyInterface) object).realmGet$trainingId();
                if (realmGet$trainingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, realmGet$trainingId, false);
                }
                String realmGet$titleResName = ((TrainingRealmProxyInterface) object).realmGet$titleResName();
                if (realmGet$titleResName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, realmGet$titleResName, false);
                }

                RealmList<Exercise> exercisesList = ((TrainingRealmProxyInterface) object).realmGet$exercises();
                if (exercisesList != null) {
                    OsList exercisesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.exercisesIndex);
                    for (Exercise exercisesItem : exercisesList) {
                        Long cacheitemIndexexercises = cache.get(exercisesItem);
                        if (cacheitemIndexexercises == null) {
                            cacheitemIndexexercises = ExerciseRealmProxy.insert(realm, exercisesItem, cache);
                        }
                        exercisesOsList.addRow(cacheitemIndexexercises);
                    }
                }

                TrainingSummary summaryObj = ((TrainingRealmProxyInterface) object).realmGet$summary();
                if (summaryObj != null) {
                    Long cachesummary = cache.get(summaryObj);
                    if (cachesummary == null) {
                        cachesummary = TrainingSummaryRealmProxy.insert(realm, summaryObj, cache);
                    }
                    table.setLink(columnInfo.summaryIndex, rowIndex, cachesummary, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.completionStateIndex, rowIndex, ((TrainingRealmProxyInterface) object).realmGet$_completionState(), false);
            }
        }
    }

    /**
     * Like insert, but it writes null explicitly for null strings and a null summary, and writes
     * the exercises list through the same-length or clear-and-add logic. It still creates a new
     * row for each object not already managed by a Realm at this path.
     */
    public static long insertOrUpdate(Realm realm, Training object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Training.class);
        long tableNativePtr = table.getNativePtr();
        TrainingColumnInfo columnInfo = (TrainingColumnInfo) realm.getSchema().getColumnInfo(Training.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$trainingId = ((TrainingRealmProxyInterface) object).realmGet$trainingId();
        if (realmGet$trainingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, realmGet$trainingId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, false);
        }
        String realmGet$titleResName = ((TrainingRealmProxyInterface) object).realmGet$titleResName();
        if (realmGet$titleResName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, realmGet$titleResName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, false);
        }

        OsList exercisesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.exercisesIndex);
        RealmList<Exercise> exercisesList = ((TrainingRealmProxyInterface) object).realmGet$exercises();
        // The list belongs to the row created just above, so it starts empty. The in-place branch
        // therefore runs only for an empty source list, where it loops zero times; any other list
        // is written with removeAll and addRow.
        if (exercisesList != null && exercisesList.size() == exercisesOsList.size()) {
            // Same length: replace each element in place
            int objects = exercisesList.size();
            for (int i = 0; i < objects; i++) {
                Exercise exercisesItem = exercisesList.get(i);
                Long cacheitemIndexexercises = cache.get(exercisesItem);
                if (cacheitemIndexexercises == null) {
                    cacheitemIndexexercises = ExerciseRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                }
                exercisesOsList.setRow(i, cacheitemIndexexercises);
            }
        } else {
            exercisesOsList.removeAll();
            if (exercisesList != null) {
                for (Exercise exercisesItem : exercisesList) {
                    Long cacheitemIndexexercises = cache.get(exercisesItem);
                    if (cacheitemIndexexercises == null) {
                        cacheitemIndexexercises = ExerciseRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                    }
                    exercisesOsList.addRow(cacheitemIndexexercises);
                }
            }
        }

        TrainingSummary summaryObj = ((TrainingRealmProxyInterface) object).realmGet$summary();
        if (summaryObj != null) {
            Long cachesummary = cache.get(summaryObj);
            if (cachesummary == null) {
                cachesummary = TrainingSummaryRealmProxy.insertOrUpdate(realm, summaryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.summaryIndex, rowIndex, cachesummary, false);
        } else {
            // A null summary clears the link cell explicitly instead of leaving it as created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.summaryIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.completionStateIndex, rowIndex, ((TrainingRealmProxyInterface) object).realmGet$_completionState(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same per-object steps and the same cache rules as the
     * bulk insert. Cached objects are skipped, and same-path managed objects are recorded with
     * their existing index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Training.class);
        long tableNativePtr = table.getNativePtr();
        TrainingColumnInfo columnInfo = (TrainingColumnInfo) realm.getSchema().getColumnInfo(Training.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (Training) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$trainingId = ((TrainingRealmProxyInterface) object).realmGet$trainingId();
                if (realmGet$trainingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, realmGet$trainingId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trainingIdIndex, rowIndex, false);
                }
                String realmGet$titleResName = ((TrainingRealmProxyInterface) object).realmGet$titleResName();
                if (realmGet$titleResName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, realmGet$titleResName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleResNameIndex, rowIndex, false);
                }

                OsList exercisesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.exercisesIndex);
                RealmList<Exercise> exercisesList = ((TrainingRealmProxyInterface) object).realmGet$exercises();
                // As in the single-object form, the fresh row's list is empty, so only an empty
                // source list takes the in-place branch.
                if (exercisesList != null && exercisesList.size() == exercisesOsList.size()) {
                    // Same length: replace each element in place
                    int objects2 = exercisesList.size();
                    for (int i = 0; i < objects2; i++) {
                        Exercise exercisesItem = exercisesList.get(i);
                        Long cacheitemIndexexercises = cache.get(exercisesItem);
                        if (cacheitemIndexexercises == null) {
                            cacheitemIndexexercises = ExerciseRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                        }
                        exercisesOsList.setRow(i, cacheitemIndexexercises);
                    }
                } else {
                    exercisesOsList.removeAll();
                    if (exercisesList != null) {
                        for (Exercise exercisesItem : exercisesList) {
                            Long cacheitemIndexexercises = cache.get(exercisesItem);
                            if (cacheitemIndexexercises == null) {
                                cacheitemIndexexercises = ExerciseRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                            }
                            exercisesOsList.addRow(cacheitemIndexexercises);
                        }
                    }
                }

                TrainingSummary summaryObj = ((TrainingRealmProxyInterface) object).realmGet$summary();
                if (summaryObj != null) {
                    Long cachesummary = cache.get(summaryObj);
                    if (cachesummary == null) {
                        cachesummary = TrainingSummaryRealmProxy.insertOrUpdate(realm, summaryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.summaryIndex, rowIndex, cachesummary, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.summaryIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.completionStateIndex, rowIndex, ((TrainingRealmProxyInterface) object).realmGet$_completionState(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Training, following links down to maxDepth.
     * currentDepth counts link hops from the root, and past maxDepth, or for a null input, the
     * result is null. The cache keeps one unmanaged copy per managed object, together with the
     * shallowest depth at which it was filled, so shared and cyclic links map to the same copy.
     */
    public static Training createDetachedCopy(Training realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Training unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Training();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at this depth or shallower is returned as it is; for example,
            // a copy filled at depth 1 and reached again at depth 2 is reused unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (Training) cachedObject.object;
            }
            // When the object is reached at a shallower depth than before, for example at 1 after
            // being filled at 2, the existing copy is refilled so its links can go deeper, and the
            // new depth is recorded.
            unmanagedObject = (Training) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((TrainingRealmProxyInterface) unmanagedObject).realmSet$trainingId(((TrainingRealmProxyInterface) realmObject).realmGet$trainingId());
        ((TrainingRealmProxyInterface) unmanagedObject).realmSet$titleResName(((TrainingRealmProxyInterface) realmObject).realmGet$titleResName());

        // Deep copy of exercises
        if (currentDepth == maxDepth) {
            ((TrainingRealmProxyInterface) unmanagedObject).realmSet$exercises(null);
        } else {
            // This runs only below maxDepth; at maxDepth the list was set to null instead, since
            // its elements would lie one hop past the limit.
            RealmList<Exercise> managedexercisesList = ((TrainingRealmProxyInterface) realmObject).realmGet$exercises();
            RealmList<Exercise> unmanagedexercisesList = new RealmList<Exercise>();
            ((TrainingRealmProxyInterface) unmanagedObject).realmSet$exercises(unmanagedexercisesList);
            // For example, with maxDepth 2 and currentDepth 1, each exercise is copied at depth 2.
            int nextDepth = currentDepth + 1;
            int size = managedexercisesList.size();
            for (int i = 0; i < size; i++) {
                Exercise item = ExerciseRealmProxy.createDetachedCopy(managedexercisesList.get(i), nextDepth, maxDepth, cache);
                unmanagedexercisesList.add(item);
            }
        }

        // Deep copy of summary
        ((TrainingRealmProxyInterface) unmanagedObject).realmSet$summary(TrainingSummaryRealmProxy.createDetachedCopy(((TrainingRealmProxyInterface) realmObject).realmGet$summary(), currentDepth + 1, maxDepth, cache));
        ((TrainingRealmProxyInterface) unmanagedObject).realmSet$_completionState(((TrainingRealmProxyInterface) realmObject).realmGet$_completionState());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            // Returned without reading any column once the object is no longer valid.
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Training = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("trainingId:");
        stringBuilder.append(realmGet$trainingId() != null ? realmGet$trainingId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleResName:");
        stringBuilder.append(realmGet$titleResName() != null ? realmGet$titleResName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exercises:");
        stringBuilder.append("RealmList<Exercise>[").append(realmGet$exercises().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summary:");
        stringBuilder.append(realmGet$summary() != null ? "TrainingSummary" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_completionState:");
        stringBuilder.append(realmGet$_completionState());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
