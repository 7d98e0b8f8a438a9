/*
 * Binds the TrainingPlan model to a Realm table with six columns: an int primary key, three long
 * dates, and single links to a TrainingPlanParams and a TrainingSchedule. Instances read and write
 * their fields through proxyState, using the column indexes kept in the nested ColumnInfo; both
 * are filled by realm$injectObjectContext from the RealmObjectContext returned by
 * BaseRealm.c.get(). The static helpers fill that context with a realm, row and column info,
 * construct a proxy, and call context.a() in a finally block. The static helpers turn unmanaged
 * objects, JSONObject values or a JsonReader stream into rows. They recurse into the params and
 * schedule proxies with a shared identity cache, so a linked object reached twice maps to one row.
 * createDetachedCopy goes the other way, copying rows into plain objects up to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;

import io.realm.exceptions.RealmException;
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

/**
 * This proxy acts as a light-weight bridge between a normal object and a model object managed by Realm.
 * It is used as a container for all underlying data and is also responsible for making modifications
 * directly to Realm.
 *
 * It implements the model class so RealmObject.realmGet$XYZ and realmObject.realmSet$XYZ are normal
 * method calls that are redirected to the Realm native methods.
 */
public class TrainingPlanRealmProxy extends TrainingPlan
        implements RealmObjectProxy, TrainingPlanRealmProxyInterface {

    /**
     * Holds the table column index of each of the six persisted fields, so accessors address
     * columns by a stored long rather than by name; super(6) passes the count of columns
     * registered below.
     */
    static final class ColumnInfo extends io.realm.ColumnInfo {
        long primaryKeyIndex;
        long startDateIndex;
        long revisionDateIndex;
        long modifiedDateIndex;
        long paramsIndex;
        long scheduleIndex;

        ColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            // Every index is looked up under the schema entry named "TrainingPlan", the same name
            // the schema builder and getSimpleClassName use, so all three must change together if
            // the table is renamed.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TrainingPlan");
            this.primaryKeyIndex = addColumnDetails("primaryKey", objectSchemaInfo);
            this.startDateIndex = addColumnDetails("startDate", objectSchemaInfo);
            this.revisionDateIndex = addColumnDetails("revisionDate", objectSchemaInfo);
            this.modifiedDateIndex = addColumnDetails("modifiedDate", objectSchemaInfo);
            this.paramsIndex = addColumnDetails("params", objectSchemaInfo);
            this.scheduleIndex = addColumnDetails("schedule", objectSchemaInfo);
        }

        /**
         * Copies every index from one ColumnInfo to another; both arguments are cast to this
         * nested class, so column info of another model throws ClassCastException, and a new field
         * needs a line here as well as in the constructor.
         */
        @Override
        protected final void a(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.primaryKeyIndex = src.primaryKeyIndex;
            dst.startDateIndex = src.startDateIndex;
            dst.revisionDateIndex = src.revisionDateIndex;
            dst.modifiedDateIndex = src.modifiedDateIndex;
            dst.paramsIndex = src.paramsIndex;
            dst.scheduleIndex = src.scheduleIndex;
        }
    }

    /**
     * Built once when the class loads and returned as the same instance by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them.
     */
    private ColumnInfo columnInfo;
    private ProxyState<TrainingPlan> proxyState;

    /**
     * Same order as the ColumnInfo constructor and the schema builder; the unmodifiable wrapper
     * lets getFieldNames hand out this shared list, since add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(6);
        fieldNames.add("primaryKey");
        fieldNames.add("startDate");
        fieldNames.add("revisionDate");
        fieldNames.add("modifiedDate");
        fieldNames.add("params");
        fieldNames.add("schedule");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    TrainingPlanRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState marks the context as already injected, so the body runs at most
        // once per instance and later calls leave the existing state alone.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that createOrUpdateUsingJsonObject and copyOrUpdate fill just before
        // their constructor call, so this must run while it is still filled, before their finally
        // blocks call context.a(); the ColumnInfo is taken from it by cast.
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (ColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$primaryKey() {
        // Every getter calls proxyState.c().i() before reading the column.
        proxyState.c().i();
        // The column is declared INTEGER in the schema, so the stored long is cast back to the
        // model's int.
        return (int) proxyState.d().h(columnInfo.primaryKeyIndex);
    }

    @Override
    public void realmSet$primaryKey(int value) {
        // When proxyState.f() is false the call throws RealmException, so the key of such a proxy
        // cannot be reassigned through this setter; when it is true the method returns without
        // writing anything.
        if (!proxyState.f()) {
            proxyState.c().i();
            throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
        }
    }

    @Override
    public long realmGet$startDate() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.startDateIndex);
    }

    @Override
    public void realmSet$startDate(long value) {
        // Chooses between two write paths. When proxyState.f() is true, nothing is written unless
        // proxyState.a() is true; the value then goes through the row's table with this row's
        // index and a final true argument. Otherwise the value goes straight to the row after the
        // c().i() call. The same shape repeats for the other two dates.
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row storage = proxyState.d();
            storage.f().b(columnInfo.startDateIndex, storage.getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.startDateIndex, value);
        }
    }

    @Override
    public long realmGet$revisionDate() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.revisionDateIndex);
    }

    @Override
    public void realmSet$revisionDate(long value) {
        // Same two-path write as realmSet$startDate, against revisionDateIndex.
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row storage = proxyState.d();
            storage.f().b(columnInfo.revisionDateIndex, storage.getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.revisionDateIndex, value);
        }
    }

    @Override
    public long realmGet$modifiedDate() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.modifiedDateIndex);
    }

    @Override
    public void realmSet$modifiedDate(long value) {
        // Same two-path write as realmSet$startDate, against modifiedDateIndex.
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row storage = proxyState.d();
            storage.f().b(columnInfo.modifiedDateIndex, storage.getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.modifiedDateIndex, value);
        }
    }

    @Override
    public TrainingPlanParams realmGet$params() {
        proxyState.c().i();
        // An empty link column reads as null; only a set link is resolved, by building a
        // TrainingPlanParams for the linked row index with an empty field list.
        if (proxyState.d().m(columnInfo.paramsIndex)) {
            return null;
        }
        return proxyState.c().a(TrainingPlanParams.class, proxyState.d().e(columnInfo.paramsIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$params(TrainingPlanParams value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;

            // In the f() branch the write is skipped when proxyState.b() contains "params", the
            // same name createOrUpdateUsingJsonObject adds to its exclude list when the JSON
            // carries that key.
            if (proxyState.b().contains("params")) {
                return;
            }
            // An unmanaged value is first passed to ((Realm) c()).b, and the object that call
            // returns is what gets linked, not the caller's instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.c()).b(value);
            }

            final Row row = proxyState.d();
            if (value == null) {
                // A null value empties the link column instead of pointing it at a row.
                row.l(columnInfo.paramsIndex);
            } else {
                proxyState.a((RealmModel) value);
                // The link is stored as a row index: the target proxy's own row index is written
                // into paramsIndex of this row, with a final true argument as in the date setters.
                row.f().a(columnInfo.paramsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().d().getIndex(), true);
            }
        } else {
            proxyState.c().i();
            if (value == null) {
                proxyState.d().l(columnInfo.paramsIndex);
            } else {
                proxyState.a((RealmModel) value);
                // Outside the f() branch the link is written straight to this row using the
                // target's row index.
                proxyState.d().a(columnInfo.paramsIndex, ((RealmObjectProxy) value).realmGet$proxyState().d().getIndex());
            }
        }
    }

    @Override
    public TrainingSchedule realmGet$schedule() {
        proxyState.c().i();
        // Mirrors realmGet$params for the schedule link: null for an empty column, otherwise a
        // TrainingSchedule for the linked row.
        if (proxyState.d().m(columnInfo.scheduleIndex)) {
            return null;
        }
        return proxyState.c().a(TrainingSchedule.class, proxyState.d().e(columnInfo.scheduleIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$schedule(TrainingSchedule value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;

            // Mirrors realmSet$params, with "schedule" as the name checked against proxyState.b()
            // and scheduleIndex as the column.
            if (proxyState.b().contains("schedule")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.c()).b(value);
            }

            final Row row = proxyState.d();
            if (value == null) {
                row.l(columnInfo.scheduleIndex);
            } else {
                proxyState.a((RealmModel) value);
                row.f().a(columnInfo.scheduleIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().d().getIndex(), true);
            }
        } else {
            proxyState.c().i();
            if (value == null) {
                proxyState.d().l(columnInfo.scheduleIndex);
            } else {
                proxyState.a((RealmModel) value);
                proxyState.d().a(columnInfo.scheduleIndex, ((RealmObjectProxy) value).realmGet$proxyState().d().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 matches the six add calls below, so adding a field means changing this count,
        // ColumnInfo and FIELD_NAMES together.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TrainingPlan", 6, 0);
        // primaryKey is the only column added with true for all three flags; the three dates pass
        // false, false, true.
        builder.a("primaryKey", RealmFieldType.INTEGER, true, true, true);
        builder.a("startDate", RealmFieldType.INTEGER, false, false, true);
        builder.a("revisionDate", RealmFieldType.INTEGER, false, false, true);
        builder.a("modifiedDate", RealmFieldType.INTEGER, false, false, true);
        // Link columns name their target class, so params and schedule point at the
        // TrainingPlanParams and TrainingSchedule tables.
        builder.a("params", RealmFieldType.OBJECT, "TrainingPlanParams");
        builder.a("schedule", RealmFieldType.OBJECT, "TrainingSchedule");
        return builder.a();
    }

    /**
     * With update true, an existing row whose key equals the JSON primaryKey is wrapped in a
     * proxy; otherwise, or when no row matches, a new object is made through realm.a. Only keys
     * present in the JSON are then applied: absent keys leave stored values unchanged, an explicit
     * null on a date throws IllegalArgumentException, and nested objects are created or updated
     * recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static TrainingPlan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Sized for the only two names it can hold, "params" and "schedule".
        final List<String> excludeFields = new ArrayList<String>(2);
        TrainingPlan obj = null;
        if (update) {
            Table table = realm.a(TrainingPlan.class);
            long pkColumnIndex = ((ColumnInfo) realm.x().a(TrainingPlan.class)).primaryKeyIndex;
            // -1 means no match; it stays -1 when primaryKey is missing or JSON null, since
            // JSONObject.isNull is true for both, which sends the method down the create path.
            long rowIndex = -1;
            if (!json.isNull("primaryKey")) {
                // Looks up with getLong though the field is an int; for {"primaryKey": 7} the key
                // column is searched for 7.
                rowIndex = table.a(pkColumnIndex, json.getLong("primaryKey"));
            }
            if (rowIndex != -1) {
                // The context carries the matching row and column info into
                // realm$injectObjectContext, which the constructor reaches; context.a() runs in
                // finally even if construction throws.
                final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
                try {
                    context.a(realm, table.g(rowIndex), realm.x().a(TrainingPlan.class), false, Collections.<String> emptyList());
                    obj = new TrainingPlanRealmProxy();
                } finally {
                    context.a();
                }
            }
        }
        if (obj == null) {
            // Link fields present in the JSON go into the exclude list for the creation call and
            // are set afterwards by the params and schedule blocks below.
            if (json.has("params")) {
                excludeFields.add("params");
            }
            if (json.has("schedule")) {
                excludeFields.add("schedule");
            }
            // Creating needs the key: a missing primaryKey throws, while an explicit JSON null
            // passes null as the key value to realm.a.
            if (json.has("primaryKey")) {
                if (json.isNull("primaryKey")) {
                    obj = (TrainingPlanRealmProxy) realm.a(TrainingPlan.class, null, true, excludeFields);
                } else {
                    obj = (TrainingPlanRealmProxy) realm.a(TrainingPlan.class, json.getInt("primaryKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
            }
        }
        // A present but null date throws because the field is a primitive long; a missing key
        // leaves the field as it is, so on the update path an existing row keeps its old date.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
            } else {
                ((TrainingPlanRealmProxyInterface) obj).realmSet$startDate((long) (json.getLong("startDate")));
            }
        }
        if (json.has("revisionDate")) {
            if (json.isNull("revisionDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'revisionDate' to null.");
            } else {
                ((TrainingPlanRealmProxyInterface) obj).realmSet$revisionDate((long) (json.getLong("revisionDate")));
            }
        }
        if (json.has("modifiedDate")) {
            if (json.isNull("modifiedDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modifiedDate' to null.");
            } else {
                ((TrainingPlanRealmProxyInterface) obj).realmSet$modifiedDate((long) (json.getLong("modifiedDate")));
            }
        }
        // Unlike the dates, a JSON null is accepted here and unlinks params; a nested object is
        // created or updated by the params proxy with the same update flag before it is linked.
        if (json.has("params")) {
            if (json.isNull("params")) {
                ((TrainingPlanRealmProxyInterface) obj).realmSet$params(null);
            } else {
                TrainingPlanParams paramsObj = TrainingPlanParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("params"), update);
                ((TrainingPlanRealmProxyInterface) obj).realmSet$params(paramsObj);
            }
        }
        if (json.has("schedule")) {
            if (json.isNull("schedule")) {
                ((TrainingPlanRealmProxyInterface) obj).realmSet$schedule(null);
            } else {
                TrainingSchedule scheduleObj = TrainingScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("schedule"), update);
                ((TrainingPlanRealmProxyInterface) obj).realmSet$schedule(scheduleObj);
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static TrainingPlan createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Fields are collected on a plain unmanaged TrainingPlan, and nothing is handed to the
        // realm until the whole JSON object has been read.
        TrainingPlan obj = new TrainingPlan();
        final TrainingPlanRealmProxyInterface objProxy = (TrainingPlanRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        // Names may come in any order; nested params and schedule objects are read from the same
        // reader by the child proxies' createUsingJsonStream, which consume that nested object
        // before the loop continues.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("primaryKey")) {
                // The null token is consumed with skipValue before the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'primaryKey' to null.");
                } else {
                    objProxy.realmSet$primaryKey((int) reader.nextInt());
                }
                // Reached only after a non-null int was read, since a null key throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("startDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
                } else {
                    objProxy.realmSet$startDate((long) reader.nextLong());
                }
            } else if (name.equals("revisionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'revisionDate' to null.");
                } else {
                    objProxy.realmSet$revisionDate((long) reader.nextLong());
                }
            } else if (name.equals("modifiedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'modifiedDate' to null.");
                } else {
                    objProxy.realmSet$modifiedDate((long) reader.nextLong());
                }
            } else if (name.equals("params")) {
                // A null link is accepted and stored as null, whereas nulls for the key and the
                // dates throw.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$params(null);
                } else {
                    TrainingPlanParams paramsObj = TrainingPlanParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$params(paramsObj);
                }
            } else if (name.equals("schedule")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$schedule(null);
                } else {
                    TrainingSchedule scheduleObj = TrainingScheduleRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$schedule(scheduleObj);
                }
            } else {
                // Names other than the six fields are skipped, so extra JSON keys are ignored
                // rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing primaryKey is only detected after endObject, so the reader has consumed the
        // whole object before this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
        }
        // Nothing reaches realm.b if any check above threw, so a rejected object writes no row.
        return realm.b(obj);
    }

    public static TrainingPlan copyOrUpdate(Realm realm, TrainingPlan object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy whose realm's w() equals this realm's is returned as is; a proxy whose realm has
        // a different d field than this one throws before any copying starts.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().c();
            if (otherRealm.d != realm.d) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.w().equals(realm.w())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        // Keyed by source object identity, so a shared or cyclic link met again during one copy
        // resolves to the managed object already made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TrainingPlan) cachedRealmObject;
        }
        TrainingPlan realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a(TrainingPlan.class);
            long pkColumnIndex = ((ColumnInfo) realm.x().a(TrainingPlan.class)).primaryKeyIndex;
            // The lookup uses the source's key; for key 7 with a row keyed 7 present, that row is
            // wrapped and overwritten by update.
            long rowIndex = table.a(pkColumnIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey());
            if (rowIndex == -1) {
                // No row has this key, so copy below creates one instead, for example key 7 when
                // no row keyed 7 exists.
                canUpdate = false;
            } else {
                try {
                    context.a(realm, table.g(rowIndex), realm.x().a(TrainingPlan.class), false, Collections.<String> emptyList());
                    realmObject = new TrainingPlanRealmProxy();
                    // Cached before update runs, so a link back to this object met while updating
                    // reuses this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.a();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's key through realm.a, copies the three dates, then sets
     * each link to null, to an object already in the cache, or to the child proxy's copyOrUpdate
     * result with the same update flag.
     */
    public static TrainingPlan copy(Realm realm, TrainingPlan newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrainingPlan) cachedRealmObject;
        }
        TrainingPlan realmObject = realm.a(TrainingPlan.class, ((TrainingPlanRealmProxyInterface) newObject).realmGet$primaryKey(), false, Collections.<String>emptyList());
        // Cached before the links are followed, so a link graph that leads back to newObject gets
        // this row rather than a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((TrainingPlanRealmProxyInterface) realmObject).realmSet$startDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$startDate());
        ((TrainingPlanRealmProxyInterface) realmObject).realmSet$revisionDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$revisionDate());
        ((TrainingPlanRealmProxyInterface) realmObject).realmSet$modifiedDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$modifiedDate());

        TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) newObject).realmGet$params();
        // A null link in the source is written as null on the new object.
        if (paramsObj == null) {
            ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(null);
        } else {
            TrainingPlanParams cacheparams = (TrainingPlanParams) cache.get(paramsObj);
            if (cacheparams != null) {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(cacheparams);
            } else {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(TrainingPlanParamsRealmProxy.copyOrUpdate(realm, paramsObj, update, cache));
            }
        }

        TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) newObject).realmGet$schedule();
        if (scheduleObj == null) {
            ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(null);
        } else {
            TrainingSchedule cacheschedule = (TrainingSchedule) cache.get(scheduleObj);
            if (cacheschedule != null) {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(cacheschedule);
            } else {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(TrainingScheduleRealmProxy.copyOrUpdate(realm, scheduleObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes one object through the Table calls without building a proxy and returns its row
     * index; a proxy of a realm whose w() equals this realm's just returns its own row index. The
     * key column is searched first, Table.a is called with the key on a hit, and then a row is
     * created with that key. Null links are skipped, leaving the new row's link column untouched.
     */
    public static long insert(Realm realm, TrainingPlan object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(TrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.x().a(TrainingPlan.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        Integer primaryKeyValue = object.realmGet$primaryKey();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$primaryKey());
        if (rowIndex != -1) {
            Table.a(primaryKeyValue);
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$primaryKey());
        // Recorded before links are followed, so a later cache.get for this object finds its row
        // index instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.startDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.revisionDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$revisionDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$modifiedDate(), false);

        TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) object).realmGet$params();
        if (paramsObj != null) {
            // A linked params already written in this batch reuses its cached row index; otherwise
            // the params proxy inserts it and returns the new index to link.
            Long cacheparams = cache.get(paramsObj);
            if (cacheparams == null) {
                cacheparams = TrainingPlanParamsRealmProxy.insert(realm, paramsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.paramsIndex, rowIndex, cacheparams, false);
        }

        TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) object).realmGet$schedule();
        if (scheduleObj != null) {
            Long cacheschedule = cache.get(scheduleObj);
            if (cacheschedule == null) {
                cacheschedule = TrainingScheduleRealmProxy.insert(realm, scheduleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scheduleIndex, rowIndex, cacheschedule, false);
        }
        return rowIndex;
    }

    /**
     * Same steps per object as the single insert, but the table, native pointer and column info
     * are resolved once before the loop; links here are set with table.a rather than
     * Table.nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(TrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.x().a(TrainingPlan.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        TrainingPlan object = null;
        while (objects.hasNext()) {
            object = (TrainingPlan) objects.next();
            // Objects already in the cache, such as one repeated in the iterator or already
            // written as another object's link, are skipped entirely.
            if(!cache.containsKey(object)) {
                // A proxy of a realm whose w() equals this realm's is only recorded with its
                // existing row index; nothing is written for it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                Integer primaryKeyValue = ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey());
                if (rowIndex != -1) {
                    Table.a(primaryKeyValue);
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey());
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.startDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$startDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.revisionDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$revisionDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$modifiedDate(), false);

                TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) object).realmGet$params();
                if (paramsObj != null) {
                    Long cacheparams = cache.get(paramsObj);
                    if (cacheparams == null) {
                        cacheparams = TrainingPlanParamsRealmProxy.insert(realm, paramsObj, cache);
                    }
                    table.a(columnInfo.paramsIndex, rowIndex, cacheparams, false);
                }

                TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) object).realmGet$schedule();
                if (scheduleObj != null) {
                    Long cacheschedule = cache.get(scheduleObj);
                    if (cacheschedule == null) {
                        cacheschedule = TrainingScheduleRealmProxy.insert(realm, scheduleObj, cache);
                    }
                    table.a(columnInfo.scheduleIndex, rowIndex, cacheschedule, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused and overwritten rather than passed to
     * Table.a, children go through their own insertOrUpdate, and a null link is nulled explicitly.
     */
    public static long insertOrUpdate(Realm realm, TrainingPlan object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(TrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.x().a(TrainingPlan.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        long rowIndex = ((Integer)object.realmGet$primaryKey() != null) ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$primaryKey()) : -1;
        // For key 7 with a row keyed 7 present, that row index is kept and every column below is
        // overwritten; without one, a new row keyed 7 is created.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$primaryKey());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.startDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$startDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.revisionDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$revisionDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$modifiedDate(), false);

        TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) object).realmGet$params();
        if (paramsObj != null) {
            Long cacheparams = cache.get(paramsObj);
            if (cacheparams == null) {
                cacheparams = TrainingPlanParamsRealmProxy.insertOrUpdate(realm, paramsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.paramsIndex, rowIndex, cacheparams, false);
        } else {
            // This path may be writing over an existing row, so a null params must clear any link
            // that row held.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.paramsIndex, rowIndex);
        }

        TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) object).realmGet$schedule();
        if (scheduleObj != null) {
            Long cacheschedule = cache.get(scheduleObj);
            if (cacheschedule == null) {
                cacheschedule = TrainingScheduleRealmProxy.insertOrUpdate(realm, scheduleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scheduleIndex, rowIndex, cacheschedule, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.scheduleIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping as the batch insert and the table
     * lookups done once before the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(TrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.x().a(TrainingPlan.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        TrainingPlan object = null;
        while (objects.hasNext()) {
            object = (TrainingPlan) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                // Matches the single-object insertOrUpdate: reuse the row holding this key, or
                // create one when the search returns -1.
                long rowIndex = ((Integer)((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey() != null) ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey()) : -1;
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$primaryKey());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.startDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$startDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.revisionDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$revisionDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, ((TrainingPlanRealmProxyInterface) object).realmGet$modifiedDate(), false);

                TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) object).realmGet$params();
                if (paramsObj != null) {
                    Long cacheparams = cache.get(paramsObj);
                    if (cacheparams == null) {
                        cacheparams = TrainingPlanParamsRealmProxy.insertOrUpdate(realm, paramsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.paramsIndex, rowIndex, cacheparams, false);
                } else {
                    // As in the single form, a null link clears whatever the reused row previously
                    // linked to.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.paramsIndex, rowIndex);
                }

                TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) object).realmGet$schedule();
                if (scheduleObj != null) {
                    Long cacheschedule = cache.get(scheduleObj);
                    if (cacheschedule == null) {
                        cacheschedule = TrainingScheduleRealmProxy.insertOrUpdate(realm, scheduleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.scheduleIndex, rowIndex, cacheschedule, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.scheduleIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain TrainingPlan, following links one level deeper each
     * time; a null input or a depth past maxDepth returns null, so a call with currentDepth 2 and
     * maxDepth 1 yields null at once, and with maxDepth 0 the links are requested at depth 1.
     */
    public static TrainingPlan createDetachedCopy(TrainingPlan realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached in the local or external cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>) cache.get(realmObject);
        TrainingPlan unmanagedObject;
        // On first visit the new instance is cached with its depth before its fields are filled,
        // so a cycle leading back to this row returns this same instance.
        if (cachedObject == null) {
            unmanagedObject = new TrainingPlan();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this or a shallower depth, so its links already reach at least
                // as far; the cached instance is returned unchanged.
                return (TrainingPlan) cachedObject.object;
            }
            // Seen before only at a deeper level: the same instance is refilled and minDepth
            // lowered, so its links can now go further; first met at depth 3 and now at 1,
            // minDepth becomes 1 and the links are recopied from depth 2.
            unmanagedObject = (TrainingPlan) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$primaryKey(realmObject.realmGet$primaryKey());
        unmanagedObject.realmSet$startDate(realmObject.realmGet$startDate());
        unmanagedObject.realmSet$revisionDate(realmObject.realmGet$revisionDate());
        unmanagedObject.realmSet$modifiedDate(realmObject.realmGet$modifiedDate());

        // Deep copy of params
        unmanagedObject.realmSet$params(TrainingPlanParamsRealmProxy.createDetachedCopy(realmObject.realmGet$params(), currentDepth + 1, maxDepth, cache));

        // Deep copy of schedule
        unmanagedObject.realmSet$schedule(TrainingScheduleRealmProxy.createDetachedCopy(realmObject.realmGet$schedule(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the three dates and both links of an existing managed object from the source,
     * leaving the key alone; each link is cleared for a null source link, taken from the cache, or
     * made by the child proxy's copyOrUpdate with update fixed at true.
     */
    static TrainingPlan update(Realm realm, TrainingPlan realmObject, TrainingPlan newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((TrainingPlanRealmProxyInterface)realmObject).realmSet$startDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$startDate());
        ((TrainingPlanRealmProxyInterface)realmObject).realmSet$revisionDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$revisionDate());
        ((TrainingPlanRealmProxyInterface)realmObject).realmSet$modifiedDate(((TrainingPlanRealmProxyInterface) newObject).realmGet$modifiedDate());
        TrainingPlanParams paramsObj = ((TrainingPlanRealmProxyInterface) newObject).realmGet$params();
        if (paramsObj == null) {
            ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(null);
        } else {
            TrainingPlanParams cacheparams = (TrainingPlanParams) cache.get(paramsObj);
            if (cacheparams != null) {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(cacheparams);
            } else {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$params(TrainingPlanParamsRealmProxy.copyOrUpdate(realm, paramsObj, true, cache));
            }
        }
        TrainingSchedule scheduleObj = ((TrainingPlanRealmProxyInterface) newObject).realmGet$schedule();
        if (scheduleObj == null) {
            ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(null);
        } else {
            TrainingSchedule cacheschedule = (TrainingSchedule) cache.get(scheduleObj);
            if (cacheschedule != null) {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(cacheschedule);
            } else {
                ((TrainingPlanRealmProxyInterface) realmObject).realmSet$schedule(TrainingScheduleRealmProxy.copyOrUpdate(realm, scheduleObj, true, cache));
            }
        }
        return realmObject;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The returned ColumnInfo resolves its indexes against the "TrainingPlan" entry of the given
     * schema.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrainingPlan";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object failing RealmObject.isValid prints "Invalid object" without its columns being
        // read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only their class name or null, so printing never walks into linked objects;
        // for example TrainingPlan =
        // proxy[{primaryKey:7},{startDate:0},{revisionDate:0},{modifiedDate:0},{params:null},{schedule:null}].
        StringBuilder stringBuilder = new StringBuilder("TrainingPlan = proxy[");
        stringBuilder.append("{primaryKey:");
        stringBuilder.append(realmGet$primaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(realmGet$startDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{revisionDate:");
        stringBuilder.append(realmGet$revisionDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedDate:");
        stringBuilder.append(realmGet$modifiedDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{params:");
        stringBuilder.append(realmGet$params() != null ? "TrainingPlanParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{schedule:");
        stringBuilder.append(realmGet$schedule() != null ? "TrainingSchedule" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Other proxies read this state when linking to this object, taking the row index from it
        // in their link setters.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity rests on the realm's w() string, the table name and the row index, the same
        // three values equals compares, so equal proxies hash alike while field contents play no
        // part.
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by xoring its high and low halves, as
        // Long.hashCode does; row index 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Only an exact TrainingPlanRealmProxy can match, so a plain unmanaged TrainingPlan never
        // equals a proxy.
        if (getClass() != o.getClass()) return false;

        TrainingPlanRealmProxy aTrainingPlan = (TrainingPlanRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aTrainingPlan.proxyState.c().w();
        // Null-safe comparison: two null realm names count as equal, a null and a non-null one do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aTrainingPlan.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm and table matching, two proxies are the same object exactly when they sit on
        // the same row.
        if (proxyState.d().getIndex() != aTrainingPlan.proxyState.d().getIndex()) return false;

        return true;
    }

}
