/*
 * Maps the WeightSample model onto a database table with two columns: a required long `date`,
 * which is the indexed primary key, and a required double `value`. Static methods take plain
 * objects, JSON objects or a JSON stream and either create rows, find the row with the same `date`
 * and overwrite `value`, or make detached plain copies. A live proxy instance reads and writes its
 * bound row through column indexes held in WeightSampleColumnInfo. Before a proxy is constructed,
 * its row, column info and flags must be placed in the per-thread object context. Callers clear
 * that context afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.WeightSample;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightSampleRealmProxy extends WeightSample implements RealmObjectProxy, WeightSampleRealmProxyInterface {
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller shares this single schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;

    static {
        // The order here matches the order in which the schema declares its properties: date
        // first, then value.
        List fieldNames = new ArrayList(2);
        fieldNames.add("date");
        fieldNames.add("value");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Filled by realm$injectObjectContext from the thread's object context; the getters and
     * setters below dereference it without a null check.
     */
    private WeightSampleRealmProxy.WeightSampleColumnInfo columnInfo;
    private ProxyState<WeightSample> proxyState;

    /**
     * proxyState is not assigned in this constructor, so the object context must already have been
     * injected; copyOrUpdate and the JSON path set that context just before calling new.
     */
    WeightSampleRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * The update flag is not read here: a new row is always created, keyed by the source object's
     * date. The new object is cached before value is copied, so repeated references to the same
     * source map to one row.
     */
    public static WeightSample copy(Realm realm, WeightSample newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        WeightSample realmObject = (WeightSample)cache.get(newObject);
        if (realmObject != null) {
            return realmObject;
        } else {
            realmObject = realm.createObjectInternal(WeightSample.class, newObject.realmGet$date(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy)realmObject);
            realmObject.realmSet$value(newObject.realmGet$value());
            return realmObject;
        }
    }

    /**
     * Objects already managed by a Realm at the same path are returned unchanged. Objects from a
     * Realm on another thread are rejected with IllegalArgumentException.
     */
    public static WeightSample copyOrUpdate(Realm realm, WeightSample object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WeightSample)cachedRealmObject;
        } else {
            WeightSampleRealmProxy realmObject = null;
            // canUpdate drops back to false when no row has this date, so an update request for a
            // new key falls through to copy and creates the row.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.getTable(WeightSample.class);
                long pkColumnIndex = ((WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class)).dateIndex;
                // A result of -1 means no row holds this date; any other value is the index of the
                // existing row.
                long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$date());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // Bind the existing row to a new proxy so it can be updated in place.
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WeightSample.class), false, Collections.<String>emptyList());
                        WeightSampleRealmProxy newProxy = new WeightSampleRealmProxy();
                        realmObject = newProxy;
                        cache.put(object, newProxy);
                    } finally {
                        // Cleared in finally so a failure while building the proxy cannot leave a
                        // stale row bound to this thread's context.
                        objectContext.clear();
                    }
                }
            }

            WeightSample result;
            if (canUpdate) {
                // On update only value is overwritten; the date key is the one the row was found
                // by and stays as it is.
                result = update(realm, realmObject, object, cache);
            } else {
                result = copy(realm, object, update, cache);
            }

            return result;
        }
    }

    public static WeightSampleRealmProxy.WeightSampleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WeightSampleRealmProxy.WeightSampleColumnInfo(schemaInfo);
    }

    /**
     * Returns null when the object is null or currentDepth exceeds maxDepth. The cache records,
     * for each source object, the shallowest depth at which it was copied.
     */
    public static WeightSample createDetachedCopy(WeightSample realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
            WeightSample unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new WeightSample();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            } else {
                // Reached before at this depth or shallower, the cached copy is already complete.
                // Example: cached at minDepth 1, now at depth 2, the copy is returned at once.
                // Cached at minDepth 3, now at depth 1, the copy is refilled and minDepth becomes
                // 1.
                if (currentDepth >= cachedObject.minDepth) {
                    return (WeightSample)cachedObject.object;
                }

                unmanagedObject = (WeightSample)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            // Both fields are plain values, so depth only decides whether they are copied, not how
            // far any copy goes.
            unmanagedObject.realmSet$date(realmObject.realmGet$date());
            unmanagedObject.realmSet$value(realmObject.realmGet$value());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Two persisted properties and no computed ones. The three flags passed to
        // addPersistedProperty are primary key, indexed and required: date is all three, while
        // value is only required.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WeightSample", 2, 0);
        builder.addPersistedProperty("date", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("value", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * With update set and a non-null date, an existing row with that key is reused. Otherwise a
     * new row is created from the JSON date, and a missing date key throws.
     */
    public static WeightSample createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        WeightSampleRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(WeightSample.class);
            long pkColumnIndex = ((WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class)).dateIndex;
            long rowIndex;
            if (!json.isNull("date")) {
                // getLong throws JSONException if the date entry is present but cannot be read as
                // a number.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("date"));
            } else {
                rowIndex = -1L;
            }

            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();

                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WeightSample.class), false, Collections.<String>emptyList());
                    obj = new WeightSampleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        WeightSampleRealmProxy result = obj;
        if (obj == null) {
            if (json.has("date")) {
                if (json.isNull("date")) {
                    // A JSON null date is passed on as a null key; the row is created only if the
                    // schema allows it.
                    result = (WeightSampleRealmProxy) realm.createObjectInternal(WeightSample.class, (Object)null, true, excludeFields);
                } else {
                    result = (WeightSampleRealmProxy) realm.createObjectInternal(WeightSample.class, json.getLong("date"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
            }
        }

        // value is written only when the key is present. An absent key leaves a reused row's
        // value, or a new row's initial value, as it is; an explicit null throws.
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            }

            result.realmSet$value(json.getDouble("value"));
        }

        return result;
    }

    @TargetApi(11)
    public static WeightSample createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        WeightSample obj = new WeightSample();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();

        // The outer loop runs once: after endObject it either returns the copied object or throws
        // because date was never read.
        while(true) {
            while(reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("date")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
                    }

                    obj.realmSet$date(reader.nextLong());
                    jsonHasPrimaryKey = true;
                } else if (name.equals("value")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                    }

                    obj.realmSet$value(reader.nextDouble());
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            if (jsonHasPrimaryKey) {
                // copyToRealm sends the object through the copy path above, so a date that already
                // exists surfaces as that path's error.
                return realm.copyToRealm(obj);
            }

            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static String getSimpleClassName() {
        return "WeightSample";
    }

    /**
     * Returns the row index of the object. A managed object from the same Realm path is not
     * written again.
     */
    public static long insert(Realm realm, WeightSample object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }

        Table table = realm.getTable(WeightSample.class);
        long tableNativePtr = table.getNativePtr();
        WeightSampleRealmProxy.WeightSampleColumnInfo columnInfo = (WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class);
        long pkColumnIndex = columnInfo.dateIndex;
        Long primaryKeyValue = object.realmGet$date();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$date());
        }

        // Insert never overwrites: a date that already has a row raises a duplicate primary key
        // exception before any row is created.
        if (rowIndex != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }

        long newRowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$date());

        // The cache maps each source object to its row index so the batch insert can skip objects
        // it has already handled.
        cache.put(object, newRowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.valueIndex, newRowIndex, object.realmGet$value(), false);
        return newRowIndex;
    }

    /**
     * Handles each object as the single insert does, but looks up the table, column info and
     * native pointer once for the whole batch. Objects already in the cache are skipped. Managed
     * objects from the same path only record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WeightSample.class);
        long tableNativePtr = table.getNativePtr();
        WeightSampleRealmProxy.WeightSampleColumnInfo columnInfo = (WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class);
        long pkColumnIndex = columnInfo.dateIndex;

        while(objects.hasNext()) {
            WeightSample object = (WeightSample)objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }

                Long primaryKeyValue = ((WeightSampleRealmProxyInterface)object).realmGet$date();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WeightSampleRealmProxyInterface)object).realmGet$date());
                }

                if (rowIndex != -1L) {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }

                // Rows are created one at a time, so a duplicate partway through throws after the
                // earlier objects have already been inserted.
                long newRowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WeightSampleRealmProxyInterface)object).realmGet$date());

                cache.put(object, newRowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.valueIndex, newRowIndex, ((WeightSampleRealmProxyInterface)object).realmGet$value(), false);
            }
        }

    }

    /**
     * Unlike insert, an existing row with the same date is reused and its value is overwritten; a
     * row is created only when no row has that date.
     */
    public static long insertOrUpdate(Realm realm, WeightSample object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }

        Table table = realm.getTable(WeightSample.class);
        long tableNativePtr = table.getNativePtr();
        WeightSampleRealmProxy.WeightSampleColumnInfo columnInfo = (WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class);
        long pkColumnIndex = columnInfo.dateIndex;
        long foundRowIndex;
        if (Long.valueOf(object.realmGet$date()) != null) {
            foundRowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$date());
        } else {
            foundRowIndex = -1L;
        }

        long rowIndex = foundRowIndex;
        if (foundRowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$date());
        }

        cache.put(object, rowIndex);
        // The final false argument writes value as an ordinary value rather than a default.
        Table.nativeSetDouble(tableNativePtr, columnInfo.valueIndex, rowIndex, object.realmGet$value(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Objects already in the cache are skipped. Each remaining
     * object either updates the row with its date or creates one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WeightSample.class);
        long tableNativePtr = table.getNativePtr();
        WeightSampleRealmProxy.WeightSampleColumnInfo columnInfo = (WeightSampleRealmProxy.WeightSampleColumnInfo)realm.getSchema().getColumnInfo(WeightSample.class);
        long pkColumnIndex = columnInfo.dateIndex;

        while(objects.hasNext()) {
            WeightSample object = (WeightSample)objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }

                long foundRowIndex;
                if (Long.valueOf(((WeightSampleRealmProxyInterface)object).realmGet$date()) != null) {
                    foundRowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WeightSampleRealmProxyInterface)object).realmGet$date());
                } else {
                    foundRowIndex = -1L;
                }

                long rowIndex = foundRowIndex;
                if (foundRowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WeightSampleRealmProxyInterface)object).realmGet$date());
                }

                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.valueIndex, rowIndex, ((WeightSampleRealmProxyInterface)object).realmGet$value(), false);
            }
        }

    }

    /**
     * Copies only value; date is the key the caller used to find realmObject and is not touched.
     */
    static WeightSample update(Realm realm, WeightSample realmObject, WeightSample newObject, Map<RealmModel, RealmObjectProxy> cache) {
        realmObject.realmSet$value(newObject.realmGet$value());
        return realmObject;
    }

    @Override
    public void realm$injectObjectContext() {
        // The guard makes injection happen once per proxy. It takes the Realm, row, column info,
        // default-value flag and excluded fields from the context the caller filled before
        // construction.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (WeightSampleRealmProxy.WeightSampleColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }

    }

    @Override
    public long realmGet$date() {
        // checkIfValid runs before every row access, so reads fail once the Realm is closed or
        // invalid instead of touching the row.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.dateIndex);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public double realmGet$value() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.valueIndex);
    }

    /**
     * Setting the key during construction is accepted but writes nothing, because the key was
     * fixed when the row was created. Any later attempt throws RealmException.
     */
    @Override
    public void realmSet$date(long value) {
        if (this.proxyState.isUnderConstruction()) {
            // The primary key is set when the row is created.
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'date' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$value(double value) {
        if (this.proxyState.isUnderConstruction()) {
            // During construction, a write reaches the row only when the context allowed default
            // values. It goes through the table with the final flag set to true, while the normal
            // path after construction writes through the row.
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setDouble(this.columnInfo.valueIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.valueIndex, value);
        }

    }

    /**
     * Holds the table column index of each property, resolved by name from the live schema, so the
     * accessors do not depend on column order.
     */
    static final class WeightSampleColumnInfo extends ColumnInfo {
        long dateIndex;
        long valueIndex;

        WeightSampleColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WeightSample");
            this.dateIndex = this.addColumnDetails("date", objectSchemaInfo);
            this.valueIndex = this.addColumnDetails("value", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            WeightSampleRealmProxy.WeightSampleColumnInfo src = (WeightSampleRealmProxy.WeightSampleColumnInfo)rawSrc;
            WeightSampleRealmProxy.WeightSampleColumnInfo dst = (WeightSampleRealmProxy.WeightSampleColumnInfo)rawDst;
            dst.dateIndex = src.dateIndex;
            dst.valueIndex = src.valueIndex;
        }
    }
}
