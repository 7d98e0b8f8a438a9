/*
 * Backs the PlanAdaptationParams model with a Realm row holding one required boolean,
 * shouldSimplifyNextTraining. Each instance gets its column indices and ProxyState from
 * realm$injectObjectContext, and the getter, setter, toString, equals and hashCode then all work
 * through that state and its row. Static helpers build objects from an org.json object or an
 * Android JsonReader, copy objects into a Realm, insert them as raw table rows, and make detached
 * copies. The copy and insert helpers share a caller-supplied identity cache, so an object met
 * twice in one operation maps to a single result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.PlanAdaptationParams;

import io.realm.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that keeps the state for {@link PlanAdaptationParams PlanAdaptationParams} and delegates every getters/setters to a
 * more general object - {@link io.realm.internal.Row Row}.
 */
public class PlanAdaptationParamsRealmProxy extends PlanAdaptationParams
    implements RealmObjectProxy, PlanAdaptationParamsRealmProxyInterface {

    /**
     * Holds the table column index of the single field, resolved once per schema so accessors can
     * pass a plain long instead of looking the column up by name.
     */
    static final class PlanAdaptationParamsColumnInfo extends ColumnInfo {
        long shouldSimplifyNextTrainingIndex;

        /**
         * The capacity passed to the superclass is 1 because the model has exactly one column; the
         * schema entry is looked up under the class name used everywhere else in this class.
         */
        PlanAdaptationParamsColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PlanAdaptationParams");
            this.shouldSimplifyNextTrainingIndex = a("shouldSimplifyNextTraining", objectSchemaInfo);
        }

        /**
         * Copies the resolved index from one column-info instance to another; both arguments must
         * be this subclass, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final PlanAdaptationParamsColumnInfo src_ = (PlanAdaptationParamsColumnInfo) src;
            final PlanAdaptationParamsColumnInfo dst_ = (PlanAdaptationParamsColumnInfo) dst;
            dst_.shouldSimplifyNextTrainingIndex = src_.shouldSimplifyNextTrainingIndex;
        }
    }

    private PlanAdaptationParamsColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; every accessor, equals and hashCode
     * dereference it, so they need that call to have happened first.
     */
    private ProxyState<PlanAdaptationParams> proxyState;
    /**
     * Built once in the static initializer and wrapped as unmodifiable, so getFieldNames hands out
     * the same list and callers cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(1);
        fieldNames.add("shouldSimplifyNextTraining");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PlanAdaptationParamsRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the existing column info and state
        // instead of replacing them.
        if (this.proxyState != null) {
            return;
        }

        // Column info and all four ProxyState settings come from the context object in
        // BaseRealm.c, so that context must be filled in before this runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (PlanAdaptationParamsColumnInfo) context.c();
        this.proxyState = new ProxyState<PlanAdaptationParams>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    public boolean realmGet$shouldSimplifyNextTraining() {
        // Calls proxyState.c().i() before reading the column, then casts the row value at the
        // resolved index to boolean.
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.shouldSimplifyNextTrainingIndex);
    }

    @Override
    public void realmSet$shouldSimplifyNextTraining(boolean value) {
        // The write path depends on proxyState.f(); when it is true and proxyState.a() is false
        // the value is dropped without error, otherwise it goes through the row's table with the
        // row's own index.
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().a(columnInfo.shouldSimplifyNextTrainingIndex, row.getIndex(), value, true);
        } else {
            // Runs the same proxyState.c().i() call as the getter before writing through the row
            // directly.
            proxyState.c().i();
            proxyState.d().a(columnInfo.shouldSimplifyNextTrainingIndex, value);
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checks validity first so the field is never read from an invalid object; a valid one
        // prints as, for example, PlanAdaptationParams = proxy[{shouldSimplifyNextTraining:true}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("PlanAdaptationParams = proxy[");
        stringBuilder.append("{shouldSimplifyNextTraining:");
        stringBuilder.append(realmGet$shouldSimplifyNextTraining());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the same three values that equals compares, with the usual 17 and 31 scheme, so
     * equal proxies always hash alike; a null string adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; index 5 gives
        // 5, and index 2^32 + 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a subclass or a plain unmanaged PlanAdaptationParams
        // is never equal to a proxy.
        if (PlanAdaptationParamsRealmProxy.class != o.getClass()) return false;

        PlanAdaptationParamsRealmProxy aPlanAdaptationParams = (PlanAdaptationParamsRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aPlanAdaptationParams.proxyState.c().w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aPlanAdaptationParams.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is decided by the two strings and the row index; the boolean field's value
        // plays no part.
        if (proxyState.d().getIndex() != aPlanAdaptationParams.proxyState.d().getIndex()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        return "PlanAdaptationParams";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The update flag and exclude list have no effect here: a new object is always created, a
     * missing key leaves the field at the object's default, and a non-boolean value makes
     * getBoolean throw JSONException.
     */
    @SuppressWarnings("cast")
    public static PlanAdaptationParams createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        PlanAdaptationParams obj = realm.a(PlanAdaptationParams.class, true, excludeFields);
        final PlanAdaptationParamsRealmProxyInterface objProxy = (PlanAdaptationParamsRealmProxyInterface) obj;
        if (json.has("shouldSimplifyNextTraining")) {
            // The column is required, so an explicit JSON null is rejected rather than stored as
            // false.
            if (json.isNull("shouldSimplifyNextTraining")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSimplifyNextTraining' to null.");
            } else {
                objProxy.realmSet$shouldSimplifyNextTraining((boolean)json.getBoolean("shouldSimplifyNextTraining"));
            }
        }
        return obj;
    }

    /**
     * Fills a new unmanaged object from the stream and only then hands it to realm.b, so a failure
     * mid-stream leaves that object unpassed to the Realm.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static PlanAdaptationParams createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        PlanAdaptationParams obj = new PlanAdaptationParams();
        final PlanAdaptationParamsRealmProxyInterface objProxy = (PlanAdaptationParamsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys other than shouldSimplifyNextTraining are skipped with their values, so extra
            // JSON fields are tolerated; a non-boolean value makes nextBoolean throw
            // IllegalStateException.
            if (name.equals("shouldSimplifyNextTraining")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token before throwing so the reader is left past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSimplifyNextTraining' to null.");
                } else {
                    objProxy.realmSet$shouldSimplifyNextTraining((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    /**
     * Returns the argument unchanged when it already belongs to a Realm whose w() matches this
     * one; the update flag is only passed on to copy.
     */
    public static PlanAdaptationParams copyOrUpdate(Realm realm, PlanAdaptationParams object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().c();
            // Throws when the other Realm's d field differs from this Realm's, before any path
            // comparison.
            if (otherRealm.d != realm.d) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.w().equals(realm.w())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
        // A hit in the cache returns the object already produced for this source in the same
        // operation instead of making a second copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PlanAdaptationParams) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh managed object and copies the one field across; with no primary key column
     * every call that reaches this point adds a row.
     */
    public static PlanAdaptationParams copy(Realm realm, PlanAdaptationParams newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PlanAdaptationParams) cachedRealmObject;
        }

        PlanAdaptationParams realmObject = realm.a(PlanAdaptationParams.class, false, Collections.<String>emptyList());
        // Registers the result before filling it, so any later lookup of the same source in this
        // operation gets this same managed object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        PlanAdaptationParamsRealmProxyInterface realmObjectSource = (PlanAdaptationParamsRealmProxyInterface) newObject;
        PlanAdaptationParamsRealmProxyInterface realmObjectCopy = (PlanAdaptationParamsRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$shouldSimplifyNextTraining(realmObjectSource.realmGet$shouldSimplifyNextTraining());
        return realmObject;
    }

    /**
     * Writes straight to the table by native pointer without building a proxy, and returns the row
     * index of the new or existing row.
     */
    public static long insert(Realm realm, PlanAdaptationParams object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with the same w() value is not written again; its
        // existing row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(PlanAdaptationParams.class);
        long tableNativePtr = table.getNativePtr();
        PlanAdaptationParamsColumnInfo columnInfo = (PlanAdaptationParamsColumnInfo) realm.x().a(PlanAdaptationParams.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Passes false as the final argument of the native boolean setter, while the proxy setter
        // passes true.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSimplifyNextTrainingIndex, rowIndex, ((PlanAdaptationParamsRealmProxyInterface) object).realmGet$shouldSimplifyNextTraining(), false);
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column info once and reuses them for every element of
     * the batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(PlanAdaptationParams.class);
        long tableNativePtr = table.getNativePtr();
        PlanAdaptationParamsColumnInfo columnInfo = (PlanAdaptationParamsColumnInfo) realm.x().a(PlanAdaptationParams.class);
        PlanAdaptationParams object = null;
        while (objects.hasNext()) {
            object = (PlanAdaptationParams) objects.next();
            // Objects already present in the cache are skipped, so a repeated element in the
            // iterator adds only one row.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are recorded with their existing row index rather
                // than inserted.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSimplifyNextTrainingIndex, rowIndex, ((PlanAdaptationParamsRealmProxyInterface) object).realmGet$shouldSimplifyNextTraining(), false);
            }
        }
    }

    /**
     * Follows the same steps as the single-object insert: with no primary key column there is no
     * existing row to match, so an unmanaged object always gets a new row.
     */
    public static long insertOrUpdate(Realm realm, PlanAdaptationParams object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(PlanAdaptationParams.class);
        long tableNativePtr = table.getNativePtr();
        PlanAdaptationParamsColumnInfo columnInfo = (PlanAdaptationParamsColumnInfo) realm.x().a(PlanAdaptationParams.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSimplifyNextTrainingIndex, rowIndex, ((PlanAdaptationParamsRealmProxyInterface) object).realmGet$shouldSimplifyNextTraining(), false);
        return rowIndex;
    }

    /**
     * Follows the same steps as the batch insert, including the cache check and reuse of existing
     * row indices for objects managed by this Realm.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(PlanAdaptationParams.class);
        long tableNativePtr = table.getNativePtr();
        PlanAdaptationParamsColumnInfo columnInfo = (PlanAdaptationParamsColumnInfo) realm.x().a(PlanAdaptationParams.class);
        PlanAdaptationParams object = null;
        while (objects.hasNext()) {
            object = (PlanAdaptationParams) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSimplifyNextTrainingIndex, rowIndex, ((PlanAdaptationParamsRealmProxyInterface) object).realmGet$shouldSimplifyNextTraining(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth; for example, maxDepth 0 with currentDepth 1 yields null, and a
     * null input also yields null.
     */
    public static PlanAdaptationParams createDetachedCopy(PlanAdaptationParams realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        PlanAdaptationParams unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PlanAdaptationParams();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse depends on depth: an object cached at depth 2 and met again at depth 3 is
            // returned as is, but met at depth 1 it is refilled and its recorded depth lowered to
            // 1.
            if (currentDepth >= cachedObject.a) {
                return (PlanAdaptationParams) cachedObject.b;
            } else {
                unmanagedObject = (PlanAdaptationParams) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        ((PlanAdaptationParamsRealmProxyInterface) unmanagedObject).realmSet$shouldSimplifyNextTraining(((PlanAdaptationParamsRealmProxyInterface) realmObject).realmGet$shouldSimplifyNextTraining());
        return unmanagedObject;
    }

    /**
     * Returns the schema built once at class load by createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PlanAdaptationParamsColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new PlanAdaptationParamsColumnInfo(osSchemaInfo);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the single boolean property with no primary key, no index and a required value,
        // matching the one column resolved in PlanAdaptationParamsColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PlanAdaptationParams", 1, 0);
        // not a primary key, not indexed, required
        builder.a("shouldSimplifyNextTraining", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Initialized during class loading, after the FIELD_NAMES static block, so the schema object
     * exists before any static method can return it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
}
