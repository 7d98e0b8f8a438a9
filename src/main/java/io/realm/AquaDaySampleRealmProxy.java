/*
 * Maps the four fields of AquaDaySample (a boolean isPro and the integers date, limit and consume)
 * onto columns of a Realm table row. It also moves those values between rows, JSON input and plain
 * unmanaged instances. The nested column-info class records the column index of each field.
 * realm$injectObjectContext fills the per-instance columnInfo and proxyState, and every getter and
 * setter then goes through proxyState with those indexes. Static helpers build the expected
 * schema, create objects from a JSONObject or a JsonReader, copy objects into a Realm, write rows
 * through Table native setters and make detached copies. hashCode and equals compare row identity,
 * not field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.AquaDaySample;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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
 * Realm proxy for {@link AquaDaySample}: reads and writes the model's fields through the backing row.
 */
public class AquaDaySampleRealmProxy extends AquaDaySample
    implements RealmObjectProxy, AquaDaySampleRealmProxyInterface {

    /**
     * Holds one column index per model field. super(4) sizes the base for exactly the four columns
     * registered in the constructor, so a new field needs a larger count, a new index field and a
     * new line in the copy method below.
     */
    static final class AquaDaySampleColumnInfo extends ColumnInfo {
        long isProIndex;
        long dateIndex;
        long limitIndex;
        long consumeIndex;

        /**
         * Each index is whatever addColumnDetails returns for that name in the object schema that
         * schemaInfo.a returns for "AquaDaySample", so the indexes follow the schema, not the
         * order of these calls.
         */
        AquaDaySampleColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AquaDaySample");
            this.isProIndex = addColumnDetails("isPro", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.limitIndex = addColumnDetails("limit", objectSchemaInfo);
            this.consumeIndex = addColumnDetails("consume", objectSchemaInfo);
        }

        /**
         * Copies all four indexes from src to dst. Both arguments must be AquaDaySampleColumnInfo,
         * or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AquaDaySampleColumnInfo src = (AquaDaySampleColumnInfo) rawSrc;
            final AquaDaySampleColumnInfo dst = (AquaDaySampleColumnInfo) rawDst;
            dst.isProIndex = src.isProIndex;
            dst.dateIndex = src.dateIndex;
            dst.limitIndex = src.limitIndex;
            dst.consumeIndex = src.consumeIndex;
        }
    }

    /**
     * Built once when the class loads. createExpectedObjectSchemaInfo does not read FIELD_NAMES,
     * so it does not matter that this initializer runs before the static block.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both instance fields stay null until realm$injectObjectContext runs. Every accessor,
     * hashCode and equals dereferences proxyState, so calling them earlier throws
     * NullPointerException.
     */
    private AquaDaySampleColumnInfo columnInfo;
    private ProxyState<AquaDaySample> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // The names are listed in the same order as in the schema builder, and the list is wrapped
        // unmodifiable so that callers of getFieldNames cannot change the shared list.
        List<String> fieldNames = new ArrayList<String>(4);
        fieldNames.add("isPro");
        fieldNames.add("date");
        fieldNames.add("limit");
        fieldNames.add("consume");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    AquaDaySampleRealmProxy() {
        proxyState.i();
    }

    /**
     * Returns at once if proxyState is already set, so a repeated call keeps the first context
     * instead of replacing it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // If BaseRealm.c.get() yields null, the next line throws NullPointerException.
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (AquaDaySampleColumnInfo) context.c();
        // proxyState must exist before the four calls below copy the context's e(), f(), b() and
        // d() values into it.
        this.proxyState = new ProxyState<AquaDaySample>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    
    @Override
    public boolean realmGet$isPro() {
        // proxyState.c().i() runs before every read, in each getter of this class.
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.isProIndex);
    }

    @Override
    public void realmSet$isPro(boolean value) {
        // Writes go down one of two paths chosen by proxyState.f(). On the f() path, a false a()
        // makes the setter return silently without writing. Otherwise it writes through the row's
        // table (d().f()) at the row's own index, passing true as the last argument.
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            proxyState.d().f().a(columnInfo.isProIndex, proxyState.d().getIndex(), value, true);
        } else {
            // On the ordinary path, c().i() runs first, as in the getters, and only then is the
            // value written to the row.
            proxyState.c().i();
            proxyState.d().a(columnInfo.isProIndex, value);
        }
    }

    
    @Override
    public long realmGet$date() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(long value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            proxyState.d().f().b(columnInfo.dateIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.dateIndex, value);
        }
    }

    
    @Override
    public int realmGet$limit() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.limitIndex);
    }

    @Override
    public void realmSet$limit(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            // The int is widened to long for the b call, the same call the long date setter uses,
            // because limit is an INTEGER column like date.
            proxyState.d().f().b(columnInfo.limitIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.limitIndex, value);
        }
    }

    
    @Override
    public int realmGet$consume() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.consumeIndex);
    }

    @Override
    public void realmSet$consume(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            proxyState.d().f().b(columnInfo.consumeIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.consumeIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares four properties. isPro is BOOLEAN, and date, limit and consume all share the
        // INTEGER type whatever their Java width is.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AquaDaySample", 4, 0);
        builder.a("isPro", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("date", RealmFieldType.INTEGER, false, false, true);
        builder.a("limit", RealmFieldType.INTEGER, false, false, true);
        builder.a("consume", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Returns the shared instance built at class load, not a fresh schema for each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AquaDaySampleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AquaDaySampleColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "AquaDaySample";
    }

    /**
     * The list cannot be modified, so add() on it throws UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static AquaDaySample createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The update flag is never read in this method. The object comes from realm.a before any
        // key is checked.
        final List<String> excludeFields = Collections.<String> emptyList();
        AquaDaySample obj = realm.a(AquaDaySample.class, true, excludeFields);
        final AquaDaySampleRealmProxyInterface objProxy = (AquaDaySampleRealmProxyInterface) obj;
        // A missing key leaves the field as realm.a produced it, and a key present with null
        // throws. For example, {"date": 5, "limit": null} sets date to 5, then throws on limit,
        // and consume is never reached. Keys other than these four are ignored.
        if (json.has("isPro")) {
            if (json.isNull("isPro")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
            } else {
                objProxy.realmSet$isPro((boolean) json.getBoolean("isPro"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
            } else {
                objProxy.realmSet$date((long) json.getLong("date"));
            }
        }
        if (json.has("limit")) {
            if (json.isNull("limit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'limit' to null.");
            } else {
                objProxy.realmSet$limit((int) json.getInt("limit"));
            }
        }
        if (json.has("consume")) {
            if (json.isNull("consume")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
            } else {
                objProxy.realmSet$consume((int) json.getInt("consume"));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static AquaDaySample createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are collected into a plain new instance and handed to realm.b only after the
        // whole object has been read, so an exception partway through never reaches realm.b.
        AquaDaySample obj = new AquaDaySample();
        final AquaDaySampleRealmProxyInterface objProxy = (AquaDaySampleRealmProxyInterface) obj;
        // The reader must be positioned at the start of a JSON object. beginObject throws
        // otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            // If a name repeats, each occurrence calls the setter again, so the last one wins. For
            // {"limit":3,"limit":7}, limit ends as 7.
            String name = reader.nextName();
            if (name.equals("isPro")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader sits just past the
                    // offending value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPro' to null.");
                } else {
                    objProxy.realmSet$isPro((boolean) reader.nextBoolean());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
                } else {
                    objProxy.realmSet$date((long) reader.nextLong());
                }
            } else if (name.equals("limit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'limit' to null.");
                } else {
                    objProxy.realmSet$limit((int) reader.nextInt());
                }
            } else if (name.equals("consume")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
                } else {
                    objProxy.realmSet$consume((int) reader.nextInt());
                }
            } else {
                // Unknown names have their value skipped whole, nested objects included, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    /**
     * Returns the argument unchanged when it already belongs to a realm with an equal w().
     * Otherwise it returns a cached copy, or else makes a new one with copy.
     */
    public static AquaDaySample copyOrUpdate(Realm realm, AquaDaySample object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().c();
            // Objects are rejected when the d field of their realm differs from the target's,
            // before the w() comparison.
            if (otherRealm.d != realm.d) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.w().equals(realm.w())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
        // Looking in the cache lets one call graph hand back the same copy for an object it has
        // already seen.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AquaDaySample) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    public static AquaDaySample copy(Realm realm, AquaDaySample newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The same cache check is repeated here because copy can also be called directly, not only
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AquaDaySample) cachedRealmObject;
        }
        AquaDaySample realmObject = realm.a(AquaDaySample.class, false, Collections.<String>emptyList());
        // The new object goes into the cache before its fields are filled, so any lookup of
        // newObject during the copy finds this same target.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        AquaDaySampleRealmProxyInterface realmObjectSource = (AquaDaySampleRealmProxyInterface) newObject;
        AquaDaySampleRealmProxyInterface realmObjectCopy = (AquaDaySampleRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$isPro(realmObjectSource.realmGet$isPro());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$limit(realmObjectSource.realmGet$limit());
        realmObjectCopy.realmSet$consume(realmObjectSource.realmGet$consume());
        return realmObject;
    }

    /**
     * An object already in this realm (non-null c() with an equal w()) gets its existing row index
     * back, with nothing written and nothing added to the cache.
     */
    public static long insert(Realm realm, AquaDaySample object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(AquaDaySample.class);
        long tableNativePtr = table.getNativePtr();
        AquaDaySampleColumnInfo columnInfo = (AquaDaySampleColumnInfo) realm.x().a(AquaDaySample.class);
        long rowIndex = OsObject.createRow(table);
        // The object is cached against its new row before the values are set. The false last
        // argument on each native setter is the same for all four columns.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$isPro(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$limit(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$consume(), false);
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, native pointer and column info are looked up once for the whole batch rather
        // than for each object.
        Table table = realm.a(AquaDaySample.class);
        long tableNativePtr = table.getNativePtr();
        AquaDaySampleColumnInfo columnInfo = (AquaDaySampleColumnInfo) realm.x().a(AquaDaySample.class);
        AquaDaySample object = null;
        while (objects.hasNext()) {
            // Every element is cast to AquaDaySample, so another model type in the iterator throws
            // ClassCastException.
            object = (AquaDaySample) objects.next();
            // Objects already in the cache are skipped, so an iterator yielding a, b, a creates
            // just two rows.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                    // Objects already in this realm are recorded with their existing row index, so
                    // later duplicates are skipped too.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$isPro(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$date(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$limit(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consumeIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$consume(), false);
            }
        }
    }

    /**
     * Does the same as the single-object insert. An object that fails the same-realm check always
     * gets a newly created row, and no existing row is looked up or changed.
     */
    public static long insertOrUpdate(Realm realm, AquaDaySample object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(AquaDaySample.class);
        long tableNativePtr = table.getNativePtr();
        AquaDaySampleColumnInfo columnInfo = (AquaDaySampleColumnInfo) realm.x().a(AquaDaySample.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$isPro(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.limitIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$limit(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$consume(), false);
        return rowIndex;
    }

    /**
     * Does the same as the batch insert. Cached objects are skipped, same-realm objects record
     * their own index, and the rest each get a new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(AquaDaySample.class);
        long tableNativePtr = table.getNativePtr();
        AquaDaySampleColumnInfo columnInfo = (AquaDaySampleColumnInfo) realm.x().a(AquaDaySample.class);
        AquaDaySample object = null;
        while (objects.hasNext()) {
            object = (AquaDaySample) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isProIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$isPro(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$date(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.limitIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$limit(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consumeIndex, rowIndex, ((AquaDaySampleRealmProxyInterface) object).realmGet$consume(), false);
            }
        }
    }

    public static AquaDaySample createDetachedCopy(AquaDaySample realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Stops the copy once currentDepth exceeds maxDepth, or on a null source. With
        // currentDepth 0 and maxDepth 0, the object is still copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AquaDaySample unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AquaDaySample();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cached copy is reused only if it was reached at a depth no shallower than now.
            // For example, a copy made at depth 3 and met again at depth 1 gets minDepth 1 and has
            // its fields copied again. Met again at depth 4, it is returned as it stands.
            if (currentDepth >= cachedObject.minDepth) {
                return (AquaDaySample)cachedObject.object;
            }
            unmanagedObject = (AquaDaySample) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AquaDaySampleRealmProxyInterface unmanagedCopy = (AquaDaySampleRealmProxyInterface) unmanagedObject;
        AquaDaySampleRealmProxyInterface realmSource = (AquaDaySampleRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$isPro(realmSource.realmGet$isPro());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$limit(realmSource.realmGet$limit());
        unmanagedCopy.realmSet$consume(realmSource.realmGet$consume());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints only "Invalid object" and never reaches the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With isPro true, date 5, limit 8 and consume 2, the result is AquaDaySample =
        // proxy[{isPro:true},{date:5},{limit:8},{consume:2}].
        StringBuilder stringBuilder = new StringBuilder("AquaDaySample = proxy[");
        stringBuilder.append("{isPro:");
        stringBuilder.append(realmGet$isPro());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{limit:");
        stringBuilder.append(realmGet$limit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consume:");
        stringBuilder.append(realmGet$consume());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null before realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values equals compares (c().w(), the table's e()
        // and the row index), so proxies that are equal hash alike.
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR folds the high half of the 64-bit index into the low half. Row 5 gives 5, and row
        // 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an unmanaged AquaDaySample or any subclass never
        // equals a proxy.
        if (o == null || AquaDaySampleRealmProxy.class != o.getClass()) return false;

        AquaDaySampleRealmProxy aAquaDaySample = (AquaDaySampleRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aAquaDaySample.proxyState.c().w();
        // Two null strings count as equal here, as in the null branch of hashCode.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aAquaDaySample.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when both proxies point at the same row index in the same table, regardless
        // of the field values read through them.
        if (proxyState.d().getIndex() != aAquaDaySample.proxyState.d().getIndex()) return false;

        return true;
    }

}
