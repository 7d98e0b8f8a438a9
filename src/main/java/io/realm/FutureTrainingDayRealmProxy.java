/*
 * Backs the FutureTrainingDay model with a Realm row. Each instance holds a ProxyState whose Row,
 * together with cached column indices, serves every getter and setter: sequenceIndex is a fixed
 * integer primary key, weekNumber is a required integer, and trainings is a list of links to
 * Training rows. Static helpers bring data into the Realm by several routes: a JSON object, a JSON
 * stream, copyOrUpdate/copy/update for object graphs, and insert/insertOrUpdate, which write
 * native rows directly. createDetachedCopy goes the other way, into unmanaged objects. The copy,
 * insert and detach routes pass an identity cache down through nested Training calls, so an object
 * met twice maps to one result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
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

public class FutureTrainingDayRealmProxy extends FutureTrainingDay
    implements RealmObjectProxy, FutureTrainingDayRealmInterface {

    /**
     * Holds the native column indices for the three persisted fields. They are resolved by name
     * from the schema once, so the getters and setters address columns by index instead of looking
     * names up each time.
     */
    static final class FutureTrainingDayColumnInfo extends ColumnInfo {
        long sequenceIndexColumn;
        long trainingsColumn;
        long weekNumberColumn;

        FutureTrainingDayColumnInfo(OsSchemaInfo schemaInfo) {
            // Three column slots, one for each persisted field listed in FIELD_NAMES.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FutureTrainingDay");
            this.sequenceIndexColumn = addColumnDetails("sequenceIndex", objectSchemaInfo);
            this.trainingsColumn = addColumnDetails("trainings", objectSchemaInfo);
            this.weekNumberColumn = addColumnDetails("weekNumber", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FutureTrainingDayColumnInfo src = (FutureTrainingDayColumnInfo) rawSrc;
            final FutureTrainingDayColumnInfo dst = (FutureTrainingDayColumnInfo) rawDst;
            dst.sequenceIndexColumn = src.sequenceIndexColumn;
            dst.trainingsColumn = src.trainingsColumn;
            dst.weekNumberColumn = src.weekNumberColumn;
        }
    }

    /**
     * Set by realm$injectObjectContext and read by every accessor. It carries the Realm, the row,
     * the construction flag, the default-value flag and the excluded field names.
     */
    private ProxyState<FutureTrainingDay> proxyState;
    /**
     * Lazily built wrapper over the row's link list, reused by later realmGet$trainings calls on
     * this proxy.
     */
    private RealmList<Training> trainingsRealmList;

    /**
     * Built during class initialisation and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in the same order as the schema properties and the column info. The list is
        // wrapped as unmodifiable, so callers of getFieldNames cannot change it.
        List<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("sequenceIndex");
        fieldNames.add("trainings");
        fieldNames.add("weekNumber");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices taken from the object context at injection; the accessors reach columns only
     * through it.
     */
    private FutureTrainingDayColumnInfo columnInfo;

    FutureTrainingDayRealmProxy() {
        // Marks construction as finished. From then on weekNumber and trainings writes go straight
        // to the row, and the primary key setter throws instead of doing nothing.
        proxyState.setConstructionFinished();
    }

    /**
     * Does nothing if a ProxyState already exists, so repeated calls keep the first context.
     * Otherwise it pulls the Realm, row, column info, default-value flag and excluded fields from
     * the thread-local BaseRealm.objectContext. The caller must therefore set that context before
     * the proxy is built, and clear it afterwards.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (FutureTrainingDayColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<FutureTrainingDay>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }


    @Override
    public int realmGet$sequenceIndex() {
        // checkIfValid throws if the Realm can no longer be used from here. The column is stored
        // as a long and narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sequenceIndexColumn);
    }

    @Override
    public void realmSet$sequenceIndex(int value) {
        // While the object is being built, nothing is written here; the key already holds the
        // value given to createObjectInternal when the row was made. After construction any call
        // throws, even one that passes the current value.
        if (proxyState.isUnderConstruction()) {

        } else {
            proxyState.getRealm$realm().checkIfValid();
            // This is primary key that is not able to be changed.
            // But we still allow setting its value when creating an object for copyToRealm/insert/update
            throw new io.realm.exceptions.RealmException("Primary key field 'sequenceIndex' cannot be changed after object was created.");
        }
    }

    @Override
    public RealmList<Training> realmGet$trainings() {
        // The wrapper is cached, so later calls return the same live RealmList. A new one is made
        // over the row's OsList only on first access.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (trainingsRealmList != null) {
            return trainingsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.trainingsColumn);
            trainingsRealmList = new RealmList<Training>(Training.class, osList, proxyState.getRealm$realm());
            return trainingsRealmList;
        }
    }

    @Override
    public void realmSet$trainings(RealmList<Training> value) {
        // During construction the value is dropped if defaults are not accepted or if trainings is
        // listed as excluded. This lets a caller that fills the list itself, as the JSON import
        // does, skip this write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("trainings")) {
                return;
            }
            // An unmanaged list is rebuilt before writing. Null items and managed items go in as
            // they are, while unmanaged Training items are first copied into this Realm with
            // copyToRealm, so each non-null entry has a row.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Training> original = value;
                value = new RealmList<Training>();

                for (Training item :original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.trainingsColumn);
        // The stored list is reconciled by size. When the sizes are equal, each slot is
        // overwritten in place with setRow; otherwise the list is emptied and rebuilt with addRow.
        // For example, a stored list of 3 and a new list of 3 gives three setRow calls, while a
        // new list of 2 gives removeAll and then two addRow calls. A null value counts as size 0
        // and leaves the list empty.
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                Training linkedObject = value.get(i);
                // Each linked object is checked by checkValidObject before its row index is stored
                // in the list.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                // Same per-item check as the in-place branch, but each row index is appended in
                // source order.
                Training linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public int realmGet$weekNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekNumberColumn);
    }

    @Override
    public void realmSet$weekNumber(int value) {
        // During construction the write is skipped unless defaults are accepted, and it goes
        // through Table.setLong with the default flag set to true. After construction it is a
        // plain row write, made after the Realm check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.weekNumberColumn, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.weekNumberColumn, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed object from a JSONObject. With update true and a non-null
     * sequenceIndex that matches an existing row, that row is wrapped in a proxy. Otherwise a new
     * row is created with the JSON key, and a JSON object without sequenceIndex throws. trainings
     * and weekNumber are then applied only if their keys are present.
     */
    public static FutureTrainingDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of fields that the JSON will set itself, so createObjectInternal leaves them out
        // of its default-value step.
        final ArrayList<String> excludeFields = new ArrayList<String>(1);
        FutureTrainingDayRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(FutureTrainingDay.class);
            final long pkColumnIndex = ((FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class)).sequenceIndexColumn;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, so with update true such input falls through to
            // creating a new row.
            if (!json.isNull("sequenceIndex")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("sequenceIndex"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context must be set before the proxy is constructed, because injection reads
                // it. Clearing it in finally keeps this row out of the thread-local for whatever
                // object is built next. The false argument turns default values off for the
                // wrapped row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FutureTrainingDay.class), false, Collections.<String> emptyList());
                    obj = new FutureTrainingDayRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding trainings means the new row's list gets no default value that the JSON
            // loop below would only clear again.
            if (json.has("trainings")) {
                excludeFields.add("trainings");
            }
            if (json.has("sequenceIndex")) {
                if (json.isNull("sequenceIndex")) {
                    // A JSON null key is passed on to createObjectInternal as a null primary key.
                    obj = (FutureTrainingDayRealmProxy) realm.createObjectInternal(FutureTrainingDay.class, null, true, excludeFields);
                } else {
                    obj = (FutureTrainingDayRealmProxy) realm.createObjectInternal(FutureTrainingDay.class, json.getInt("sequenceIndex"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sequenceIndex'.");
            }
        }
        if (json.has("trainings")) {
            if (json.isNull("trainings")) {
                obj.realmSet$trainings(null);
            } else {
                // The existing list is cleared before adding, so for an updated row the JSON array
                // replaces the stored links rather than appending to them. Each element becomes a
                // Training through TrainingRealmProxy, with the same update flag.
                obj.realmGet$trainings().clear();
                JSONArray array = json.getJSONArray("trainings");
                for (int i = 0; i < array.length(); i++) {
                    Training item = TrainingRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$trainings().add(item);
                }
            }
        }
        if (json.has("weekNumber")) {
            if (json.isNull("weekNumber")) {
                // weekNumber is required, so an explicit JSON null is rejected even though the key
                // itself is optional.
                throw new IllegalArgumentException("Trying to set non-nullable field 'weekNumber' to null.");
            } else {
                obj.realmSet$weekNumber((int) json.getInt("weekNumber"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged FutureTrainingDay, then copies the
     * whole graph into the Realm with copyToRealm. Unknown names are skipped. The primary key may
     * appear anywhere in the object, which is why its presence is checked only after endObject.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static FutureTrainingDay createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        FutureTrainingDay obj = new FutureTrainingDay();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("sequenceIndex")) {
                // Unlike the JSONObject path, a null primary key is not allowed here: the token is
                // consumed and the call throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sequenceIndex' to null.");
                } else {
                    obj.realmSet$sequenceIndex((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("trainings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$trainings(null);
                } else {
                    // A fresh list is set first so that the element loop can append through the
                    // getter. Each array element is read as a nested Training object.
                    obj.realmSet$trainings(new RealmList<Training>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Training item = TrainingRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$trainings().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("weekNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weekNumber' to null.");
                } else {
                    obj.realmSet$weekNumber((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Reached only after the whole object is read, so a stream without sequenceIndex fails
        // before anything is written to the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sequenceIndex'.");
        }
        return realm.copyToRealm(obj);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares three persisted properties and no computed ones. The flags mark sequenceIndex
        // as primary key, indexed and required, weekNumber as required only, and trainings as a
        // list of links to Training.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FutureTrainingDay", 3, 0);
        builder.addPersistedProperty("sequenceIndex", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty("trainings", RealmFieldType.LIST, "Training");
        builder.addPersistedProperty("weekNumber", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    public static FutureTrainingDayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FutureTrainingDayColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "FutureTrainingDay";
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path, and throws
     * first if that Realm is on another thread. Otherwise, with update true and an existing row
     * holding the same sequenceIndex, that row is wrapped and overwritten by update. In every
     * other case copy creates a new row.
     */
    public static FutureTrainingDay copyOrUpdate(Realm realm, FutureTrainingDay object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result, so an object reached twice in one
        // graph, including through a cycle, maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FutureTrainingDay) cachedRealmObject;
        }

        FutureTrainingDay realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FutureTrainingDay.class);
            long pkColumnIndex = ((FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class)).sequenceIndexColumn;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FutureTrainingDay.class), false, Collections.<String> emptyList());
                    realmObject = new FutureTrainingDayRealmProxy();
                    // The new proxy is cached before update runs, so nested references back to
                    // this object resolve to it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            update(realm, realmObject, object, cache);
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a new row keyed by the source's sequenceIndex, with default values off, and copies
     * trainings and weekNumber into it. The result is cached before the list is filled, so a
     * Training that links back here finds this same row.
     */
    public static FutureTrainingDay copy(Realm realm, FutureTrainingDay newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FutureTrainingDay) cachedRealmObject;
        }

        FutureTrainingDay realmObject = (FutureTrainingDay) realm.createObjectInternal(FutureTrainingDay.class, ((FutureTrainingDayRealmInterface) newObject).realmGet$sequenceIndex(), false, Collections.<String> emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) newObject).realmGet$trainings();
        if (trainingsList != null) {
            RealmList<Training> trainingsRealmList = ((FutureTrainingDayRealmInterface) realmObject).realmGet$trainings();
            // The new row's list is cleared before items are added. Each item comes from the cache
            // or from TrainingRealmProxy.copyOrUpdate, and the caller's update flag is passed on.
            trainingsRealmList.clear();
            for (int i = 0; i < trainingsList.size(); i++) {
                Training trainingsItem = trainingsList.get(i);
                Training cachetrainings = (Training) cache.get(trainingsItem);
                if (cachetrainings != null) {
                    trainingsRealmList.add(cachetrainings);
                } else {
                    trainingsRealmList.add(TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, update, cache));
                }
            }
        }

        ((FutureTrainingDayRealmInterface) realmObject).realmSet$weekNumber(((FutureTrainingDayRealmInterface) newObject).realmGet$weekNumber());
        return realmObject;
    }

    /**
     * Writes one object straight to native rows without building proxies, and returns its row
     * index. An object already managed by a Realm at this path returns its own index unchanged. A
     * sequenceIndex already present in the table makes throwDuplicatePrimaryKeyException throw.
     */
    public static long insert(Realm realm, FutureTrainingDay object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FutureTrainingDay.class);
        long tableNativePtr = table.getNativePtr();
        FutureTrainingDayColumnInfo columnInfo = (FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class);
        long pkColumnIndex = columnInfo.sequenceIndexColumn;
        Object value = ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex();
        long rowIndex = Table.NO_MATCH;
        if (value != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
        } else {
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // Caching the row index before the list is written lets a Training graph that refers back
        // here reuse this row.
        cache.put(object, rowIndex);

        RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) object).realmGet$trainings();
        if (trainingsList != null) {
            // Trainings already inserted in this call are taken from the cache, and the others are
            // inserted first. Their row indices are appended in list order.
            OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
            for (Training trainingsItem : trainingsList) {
                Long cacheItemIndexTrainings = cache.get(trainingsItem);
                if (cacheItemIndexTrainings == null) {
                    cacheItemIndexTrainings = TrainingRealmProxy.insert(realm, trainingsItem, cache);
                }
                trainingsOsList.addRow(cacheItemIndexTrainings);
            }
        }

        // The last argument is the default flag. It is false here, whereas the construction path
        // of realmSet$weekNumber passes true.
        Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((FutureTrainingDayRealmInterface) object).realmGet$weekNumber(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table, native pointer and column info across the
     * iterator. Objects already in the cache are skipped, so an object repeated in the iterator is
     * written once. Managed objects from this Realm only record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FutureTrainingDay.class);
        long tableNativePtr = table.getNativePtr();
        FutureTrainingDayColumnInfo columnInfo = (FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class);
        long pkColumnIndex = columnInfo.sequenceIndexColumn;
        FutureTrainingDay object = null;
        while (objects.hasNext()) {
            object = (FutureTrainingDay) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object value = ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex();
                long rowIndex = Table.NO_MATCH;
                if (value != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A key that is already in the table throws on the next line, which stops the
                    // batch at that object.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
                } else {
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                cache.put(object, rowIndex);
                RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) object).realmGet$trainings();
                if (trainingsList != null) {
                    OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
                    for (Training trainingsItem : trainingsList) {
                        Long cacheItemIndexTrainings = cache.get(trainingsItem);
                        if (cacheItemIndexTrainings == null) {
                            cacheItemIndexTrainings = TrainingRealmProxy.insert(realm, trainingsItem, cache);
                        }
                        trainingsOsList.addRow(cacheItemIndexTrainings);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((FutureTrainingDayRealmInterface) object).realmGet$weekNumber(), false);
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same sequenceIndex is reused and
     * overwritten instead of raising a duplicate-key error.
     */
    public static long insertOrUpdate(Realm realm, FutureTrainingDay object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FutureTrainingDay.class);
        long tableNativePtr = table.getNativePtr();
        FutureTrainingDayColumnInfo columnInfo = (FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class);
        long pkColumnIndex = columnInfo.sequenceIndexColumn;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);


        // The row's trainings list is reconciled the same way as in realmSet$trainings. Equal
        // sizes overwrite each slot; otherwise the list is emptied and rebuilt. A null source list
        // leaves the stored list empty.
        OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
        RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) object).realmGet$trainings();

        if (trainingsList != null && trainingsList.size() == trainingsOsList.size()) {
            int objects = trainingsList.size();
            for (int i = 0; i < objects; i++) {
                Training trainingsItem = trainingsList.get(i);
                Long cacheItemIndexTrainings = cache.get(trainingsItem);
                if (cacheItemIndexTrainings == null) {
                    cacheItemIndexTrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
                }
                trainingsOsList.setRow(i, cacheItemIndexTrainings);
            }
        } else {
            trainingsOsList.removeAll();
            if (trainingsList != null) {
                for (Training trainingsItem : trainingsList) {
                    Long cacheItemIndexTrainings = cache.get(trainingsItem);
                    if (cacheItemIndexTrainings == null) {
                        cacheItemIndexTrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
                    }
                    trainingsOsList.addRow(cacheItemIndexTrainings);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((FutureTrainingDayRealmInterface) object).realmGet$weekNumber(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip as the batch insert; each object then
     * goes through the single-object steps inline.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FutureTrainingDay.class);
        long tableNativePtr = table.getNativePtr();
        FutureTrainingDayColumnInfo columnInfo = (FutureTrainingDayColumnInfo) realm.getSchema().getColumnInfo(FutureTrainingDay.class);
        long pkColumnIndex = columnInfo.sequenceIndexColumn;
        FutureTrainingDay object = null;
        while (objects.hasNext()) {
            object = (FutureTrainingDay) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FutureTrainingDayRealmInterface) object).realmGet$sequenceIndex());
                }
                cache.put(object, rowIndex);
                OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
                RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) object).realmGet$trainings();
                // Same size-based reconciliation as the single-object form. For example, 2 stored
                // links and 2 new items gives two setRow calls, while 2 stored and 3 new gives
                // removeAll and then three addRow calls.
                if (trainingsList != null && trainingsList.size() == trainingsOsList.size()) {
                    int objectsCount = trainingsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Training trainingsItem = trainingsList.get(i);
                        Long cacheItemIndexTrainings = cache.get(trainingsItem);
                        if (cacheItemIndexTrainings == null) {
                            cacheItemIndexTrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
                        }
                        trainingsOsList.setRow(i, cacheItemIndexTrainings);
                    }
                } else {
                    trainingsOsList.removeAll();
                    if (trainingsList != null) {
                        for (Training trainingsItem : trainingsList) {
                            Long cacheItemIndexTrainings = cache.get(trainingsItem);
                            if (cacheItemIndexTrainings == null) {
                                cacheItemIndexTrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
                            }
                            trainingsOsList.addRow(cacheItemIndexTrainings);
                        }
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((FutureTrainingDayRealmInterface) object).realmGet$weekNumber(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy, following trainings down to maxDepth, and returns null for a null
     * object or a depth beyond maxDepth. The cache records the shallowest depth at which each
     * object was copied. A repeat at the same or a greater depth reuses the copy, while a repeat
     * reached by a shorter path refills it so that its lists reach deeper.
     */
    public static FutureTrainingDay createDetachedCopy(FutureTrainingDay realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FutureTrainingDay unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FutureTrainingDay();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // For example, an object first copied at depth 2 and met again at depth 1 has minDepth
            // 2. Since 1 is less than 2, it is refilled from depth 1 and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (FutureTrainingDay) cachedObject.object;
            }
            unmanagedObject = (FutureTrainingDay) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((FutureTrainingDayRealmInterface) unmanagedObject).realmSet$sequenceIndex(((FutureTrainingDayRealmInterface) realmObject).realmGet$sequenceIndex());

        // Deep copy of trainings
        if (currentDepth == maxDepth) {
            ((FutureTrainingDayRealmInterface) unmanagedObject).realmSet$trainings(null);
        } else {
            // At maxDepth the list is set to null rather than to an empty list. Below maxDepth,
            // each Training is detached at currentDepth + 1, so with maxDepth 1 and currentDepth 0
            // the trainings are copied at depth 1.
            RealmList<Training> managedtrainingsList = ((FutureTrainingDayRealmInterface) realmObject).realmGet$trainings();
            RealmList<Training> unmanagedtrainingsList = new RealmList<Training>();
            ((FutureTrainingDayRealmInterface) unmanagedObject).realmSet$trainings(unmanagedtrainingsList);
            int nextDepth = currentDepth + 1;
            int size = managedtrainingsList.size();
            for (int i = 0; i < size; i++) {
                Training item = TrainingRealmProxy.createDetachedCopy(managedtrainingsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtrainingsList.add(item);
            }
        }
        ((FutureTrainingDayRealmInterface) unmanagedObject).realmSet$weekNumber(((FutureTrainingDayRealmInterface) realmObject).realmGet$weekNumber());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed object from newObject without touching its primary key.
     * Trainings are reconciled by size: equal sizes replace each slot with set; otherwise the list
     * is cleared and rebuilt, and a null source list leaves it empty. Each Training comes from the
     * cache or is copied with update forced to true.
     */
    static FutureTrainingDay update(Realm realm, FutureTrainingDay realmObject, FutureTrainingDay newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Deep copy of trainings
        RealmList<Training> trainingsList = ((FutureTrainingDayRealmInterface) newObject).realmGet$trainings();
        RealmList<Training> trainingsRealmList = ((FutureTrainingDayRealmInterface) realmObject).realmGet$trainings();
        int objects = (trainingsList == null) ? 0 : trainingsList.size();
        if (trainingsList != null && objects == trainingsRealmList.size()) {
            for (int i = 0; i < objects; i++) {
                Training trainingsItem = trainingsList.get(i);
                Training cachetrainings = (Training) cache.get(trainingsItem);
                if (cachetrainings != null) {
                    trainingsRealmList.set(i, cachetrainings);
                } else {
                    trainingsRealmList.set(i, TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, true, cache));
                }
            }
        } else {
            trainingsRealmList.clear();
            if (trainingsList != null) {
                for (int i = 0; i < objects; i++) {
                    Training trainingsItem = trainingsList.get(i);
                    Training cachetrainings = (Training) cache.get(trainingsItem);
                    if (cachetrainings != null) {
                        trainingsRealmList.add(cachetrainings);
                    } else {
                        trainingsRealmList.add(TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, true, cache));
                    }
                }
            }
        }
        ((FutureTrainingDayRealmInterface) realmObject).realmSet$weekNumber(((FutureTrainingDayRealmInterface) newObject).realmGet$weekNumber());
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed marker instead of reading the row. The
        // list is shown by size only, for example RealmList<Training>[2].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FutureTrainingDay = proxy[");
        stringBuilder.append("{sequenceIndex:");
        stringBuilder.append(realmGet$sequenceIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainings:");
        stringBuilder.append("RealmList<Training>[").append(realmGet$trainings().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekNumber:");
        stringBuilder.append(realmGet$weekNumber());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity comes from where the row lives, not from field values: the Realm path, the
        // table name and the row index. The long index is folded to an int by XOR of its two
        // halves, so index 5 contributes 5.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        FutureTrainingDayRealmProxy aFutureTrainingDay = (FutureTrainingDayRealmProxy)o;

        // Two proxies are equal when they point at the same row index in the same table of a Realm
        // at the same path. Field values are never compared, which keeps this consistent with
        // hashCode.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFutureTrainingDay.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFutureTrainingDay.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aFutureTrainingDay.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
