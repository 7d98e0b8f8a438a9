/*
 * Maps the TrainingSummary model onto a Realm table of five primitive columns (two booleans, two
 * floats and one long) and moves values between that table, in-memory instances and JSON. The
 * static schema pieces (expectedObjectSchemaInfo, FIELD_NAMES and TrainingSummaryColumnInfo) name
 * the same five fields in the same order, and the instance accessors read and write rows through
 * the column indices held in columnInfo. Because of that, realm$injectObjectContext must run on a
 * proxy before any accessor, equals, hashCode or toString is used. The static copy and insert
 * helpers share a caller-supplied cache keyed by the source object, and createDetachedCopy goes
 * the other way, building unmanaged copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.TrainingSummary;

import io.realm.ColumnInfo;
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
 * Each instance stands for one table row: every accessor forwards to proxyState.d(), and equality
 * and hashing come from the w() value, the table name and the row index, never from the field
 * values.
 */
public class TrainingSummaryRealmProxy extends TrainingSummary
  implements RealmObjectProxy, TrainingSummaryRealmProxyInterface {

    /**
     * Looks up the column index of each field by its name in the schema's "TrainingSummary" entry;
     * the 5 passed to super matches the five columns read here, so adding a field means changing
     * the count, this constructor, the copy below and the schema builder together.
     */
    static final class TrainingSummaryColumnInfo extends ColumnInfo {

        long untimelyIndex;
        long fromBasicPlanIndex;
        long difficultyIndex;
        long skippedPortionIndex;
        long finishDateIndex;

        TrainingSummaryColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TrainingSummary");
            this.untimelyIndex = a("untimely", objectSchemaInfo);
            this.fromBasicPlanIndex = a("fromBasicPlan", objectSchemaInfo);
            this.difficultyIndex = a("difficulty", objectSchemaInfo);
            this.skippedPortionIndex = a("skippedPortion", objectSchemaInfo);
            this.finishDateIndex = a("finishDate", objectSchemaInfo);
        }

        /**
         * Copies all five indices from src to dst; both arguments must be
         * TrainingSummaryColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final TrainingSummaryColumnInfo srcInfo = (TrainingSummaryColumnInfo) src;
            final TrainingSummaryColumnInfo dstInfo = (TrainingSummaryColumnInfo) dst;
            dstInfo.untimelyIndex = srcInfo.untimelyIndex;
            dstInfo.fromBasicPlanIndex = srcInfo.fromBasicPlanIndex;
            dstInfo.difficultyIndex = srcInfo.difficultyIndex;
            dstInfo.skippedPortionIndex = srcInfo.skippedPortionIndex;
            dstInfo.finishDateIndex = srcInfo.finishDateIndex;
        }
    }

    /**
     * Built once when the class loads; the builder does not read FIELD_NAMES, so it does not
     * matter that FIELD_NAMES is filled in later by the static block below.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // The order here follows the schema builder and the column info constructor; wrapping the
        // list as unmodifiable stops callers of getFieldNames from changing this shared list.
        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("untimely");
        fieldNames.add("fromBasicPlan");
        fieldNames.add("difficulty");
        fieldNames.add("skippedPortion");
        fieldNames.add("finishDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext assigns them, and every accessor below
     * dereferences both.
     */
    private TrainingSummaryColumnInfo columnInfo;
    private ProxyState<TrainingSummary> proxyState;

    TrainingSummaryRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes repeated calls harmless: the state and column info set by the
        // first call are kept.
        if (this.proxyState != null) {
            return;
        }
        // All four values come from the same context object taken from BaseRealm.c, and the column
        // info must be the TrainingSummaryColumnInfo subtype or the cast throws.
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (TrainingSummaryColumnInfo) context.c();
        this.proxyState = new ProxyState<TrainingSummary>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    /**
     * Getters run proxyState.c().i() before reading the column from proxyState.d(); the cast fixes
     * the Java type to boolean, matching the BOOLEAN column declared in the schema builder.
     */
    @Override
    public boolean realmGet$untimely() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.untimelyIndex);
    }

    /**
     * Writes take one of two paths chosen by proxyState.f(). When f() holds, the value goes
     * through d().f() with this row's own index and a trailing true, and it is silently dropped if
     * proxyState.a() is false. Otherwise proxyState.c().i() runs first and the value is set
     * straight on d(). The other four setters follow the same shape.
     */
    @Override
    public void realmSet$untimely(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().a(columnInfo.untimelyIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.untimelyIndex, value);
        }
    }

    @Override
    public boolean realmGet$fromBasicPlan() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.fromBasicPlanIndex);
    }

    @Override
    public void realmSet$fromBasicPlan(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().a(columnInfo.fromBasicPlanIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.fromBasicPlanIndex, value);
        }
    }

    /**
     * The schema declares difficulty as FLOAT, so the read goes through f() and is cast to float.
     */
    @Override
    public float realmGet$difficulty() {
        proxyState.c().i();
        return (float) proxyState.d().f(columnInfo.difficultyIndex);
    }

    @Override
    public void realmSet$difficulty(float value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().a(columnInfo.difficultyIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.difficultyIndex, value);
        }
    }

    /**
     * Same shape as difficulty, against the skippedPortion column.
     */
    @Override
    public float realmGet$skippedPortion() {
        proxyState.c().i();
        return (float) proxyState.d().f(columnInfo.skippedPortionIndex);
    }

    @Override
    public void realmSet$skippedPortion(float value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().a(columnInfo.skippedPortionIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.skippedPortionIndex, value);
        }
    }

    /**
     * finishDate is the one INTEGER column, read through h() and returned as a Java long.
     */
    @Override
    public long realmGet$finishDate() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.finishDateIndex);
    }

    /**
     * The long value uses the b() overloads on both paths, where the boolean and float setters use
     * a().
     */
    @Override
    public void realmSet$finishDate(long value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().b(columnInfo.finishDateIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.finishDateIndex, value);
        }
    }

    /**
     * Returns null on a proxy whose context has not been injected yet.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares the five columns in the same order as FIELD_NAMES with their Realm types. The 5
     * given to the builder matches the five a() calls, and every field is a primitive, which
     * agrees with the JSON readers rejecting null for each one.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TrainingSummary", 5, 0);
        builder.a("untimely", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("fromBasicPlan", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("difficulty", RealmFieldType.FLOAT, false, false, true);
        builder.a("skippedPortion", RealmFieldType.FLOAT, false, false, true);
        builder.a("finishDate", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a fresh info object on each call; the indices are resolved from whatever schemaInfo
     * is passed, not from expectedObjectSchemaInfo.
     */
    public static TrainingSummaryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrainingSummaryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrainingSummary";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The object is created before any JSON is read, so if a key holds null the
     * IllegalArgumentException comes after the object already exists. A missing key leaves that
     * field as the new object has it. Numbers come through org.json's getDouble and are narrowed
     * to float, so 0.1 is stored as 0.1f, which is about 0.100000001.
     */
    public static TrainingSummary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        List<String> excludeFields = Collections.<String> emptyList();
        TrainingSummary obj = realm.a(TrainingSummary.class, true, excludeFields);
        if (json.has("untimely")) {
            if (json.isNull("untimely")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'untimely' to null.");
            } else {
                ((TrainingSummaryRealmProxyInterface) obj).realmSet$untimely((boolean) json.getBoolean("untimely"));
            }
        }
        if (json.has("fromBasicPlan")) {
            if (json.isNull("fromBasicPlan")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fromBasicPlan' to null.");
            } else {
                ((TrainingSummaryRealmProxyInterface) obj).realmSet$fromBasicPlan((boolean) json.getBoolean("fromBasicPlan"));
            }
        }
        if (json.has("difficulty")) {
            if (json.isNull("difficulty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'difficulty' to null.");
            } else {
                ((TrainingSummaryRealmProxyInterface) obj).realmSet$difficulty((float) json.getDouble("difficulty"));
            }
        }
        if (json.has("skippedPortion")) {
            if (json.isNull("skippedPortion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skippedPortion' to null.");
            } else {
                ((TrainingSummaryRealmProxyInterface) obj).realmSet$skippedPortion((float) json.getDouble("skippedPortion"));
            }
        }
        if (json.has("finishDate")) {
            if (json.isNull("finishDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finishDate' to null.");
            } else {
                ((TrainingSummaryRealmProxyInterface) obj).realmSet$finishDate((long) json.getLong("finishDate"));
            }
        }
        return obj;
    }

    /**
     * Fills a plain in-memory TrainingSummary from the stream, then passes it to realm.b and
     * returns that result. Unknown names are skipped, and a key that appears twice calls its
     * setter again, so the last value wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TrainingSummary createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TrainingSummary obj = new TrainingSummary();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("untimely")) {
                // The null token is consumed before throwing so that the exception does not leave
                // the reader stopped on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'untimely' to null.");
                } else {
                    ((TrainingSummaryRealmProxyInterface) obj).realmSet$untimely((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fromBasicPlan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fromBasicPlan' to null.");
                } else {
                    ((TrainingSummaryRealmProxyInterface) obj).realmSet$fromBasicPlan((boolean) reader.nextBoolean());
                }
            } else if (name.equals("difficulty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'difficulty' to null.");
                } else {
                    ((TrainingSummaryRealmProxyInterface) obj).realmSet$difficulty((float) reader.nextDouble());
                }
            } else if (name.equals("skippedPortion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'skippedPortion' to null.");
                } else {
                    ((TrainingSummaryRealmProxyInterface) obj).realmSet$skippedPortion((float) reader.nextDouble());
                }
            } else if (name.equals("finishDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finishDate' to null.");
                } else {
                    ((TrainingSummaryRealmProxyInterface) obj).realmSet$finishDate((long) reader.nextLong());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    /**
     * An object that is already a proxy with a non-null c() is checked first. A mismatch in d
     * throws, with a message about Realm instances on other threads, and an equal w() returns the
     * object itself with nothing copied. Anything else is resolved from the cache or copied.
     */
    public static TrainingSummary copyOrUpdate(Realm realm, TrainingSummary object, boolean update,
                                               Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().c() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().c();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TrainingSummary) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new object goes into the cache before its fields are copied, so any later lookup of
     * newObject during the same copy pass finds it instead of creating a second one. The update
     * flag plays no part in the steps shown.
     */
    public static TrainingSummary copy(Realm realm, TrainingSummary newObject, boolean update,
                                       Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrainingSummary) cachedRealmObject;
        }

        TrainingSummary realmObject = realm.a(TrainingSummary.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((TrainingSummaryRealmProxyInterface) realmObject).realmSet$untimely(((TrainingSummaryRealmProxyInterface) newObject).realmGet$untimely());
        ((TrainingSummaryRealmProxyInterface) realmObject).realmSet$fromBasicPlan(((TrainingSummaryRealmProxyInterface) newObject).realmGet$fromBasicPlan());
        ((TrainingSummaryRealmProxyInterface) realmObject).realmSet$difficulty(((TrainingSummaryRealmProxyInterface) newObject).realmGet$difficulty());
        ((TrainingSummaryRealmProxyInterface) realmObject).realmSet$skippedPortion(((TrainingSummaryRealmProxyInterface) newObject).realmGet$skippedPortion());
        ((TrainingSummaryRealmProxyInterface) realmObject).realmSet$finishDate(((TrainingSummaryRealmProxyInterface) newObject).realmGet$finishDate());
        return realmObject;
    }

    /**
     * A proxy whose c().w() equals this realm's w() already has a row, so its row index is
     * returned and nothing is written. Otherwise a new row is created, recorded in the cache and
     * filled column by column through the native setters, each with false as the last argument.
     */
    public static long insert(Realm realm, TrainingSummary object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(TrainingSummary.class);
        long tableNativePtr = table.getNativePtr();
        TrainingSummaryColumnInfo columnInfo = (TrainingSummaryColumnInfo) realm.x().a(TrainingSummary.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.untimelyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$untimely(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fromBasicPlanIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$fromBasicPlan(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.difficultyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$difficulty(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skippedPortionIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$skippedPortion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.finishDateIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$finishDate(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are fetched once for the whole iteration. Objects
     * already in the cache are skipped, so one that appears twice in the iterator gets only one
     * row. A proxy already in this realm is cached under its existing row index and gets no new
     * row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(TrainingSummary.class);
        long tableNativePtr = table.getNativePtr();
        TrainingSummaryColumnInfo columnInfo = (TrainingSummaryColumnInfo) realm.x().a(TrainingSummary.class);
        TrainingSummary object = null;
        while (objects.hasNext()) {
            object = (TrainingSummary) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.untimelyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$untimely(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fromBasicPlanIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$fromBasicPlan(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.difficultyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$difficulty(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.skippedPortionIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$skippedPortion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.finishDateIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$finishDate(), false);
            }
        }
    }

    /**
     * Runs the same steps as insert: a proxy already in this realm returns its row index, and any
     * other object gets a new row filled from its getters. Nothing here looks for an existing row
     * to update.
     */
    public static long insertOrUpdate(Realm realm, TrainingSummary object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(TrainingSummary.class);
        long tableNativePtr = table.getNativePtr();
        TrainingSummaryColumnInfo columnInfo = (TrainingSummaryColumnInfo) realm.x().a(TrainingSummary.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.untimelyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$untimely(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fromBasicPlanIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$fromBasicPlan(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.difficultyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$difficulty(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skippedPortionIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$skippedPortion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.finishDateIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$finishDate(), false);
        return rowIndex;
    }

    /**
     * Same loop as the iterator form of insert, with the same cache checks and one new row per
     * unmanaged object not already cached.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(TrainingSummary.class);
        long tableNativePtr = table.getNativePtr();
        TrainingSummaryColumnInfo columnInfo = (TrainingSummaryColumnInfo) realm.x().a(TrainingSummary.class);
        TrainingSummary object = null;
        while (objects.hasNext()) {
            object = (TrainingSummary) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.untimelyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$untimely(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fromBasicPlanIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$fromBasicPlan(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.difficultyIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$difficulty(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.skippedPortionIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$skippedPortion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.finishDateIndex, rowIndex, ((TrainingSummaryRealmProxyInterface)object).realmGet$finishDate(), false);
            }
        }
    }

    /**
     * Builds unmanaged copies and returns null when the object is null or the depth limit is
     * passed; with maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null. The
     * cache entry's a is the depth the copy was made at. Meeting the same object again at depth 3
     * after depth 2 returns the cached copy as is, but meeting it at depth 1 reuses that instance,
     * lowers a to 1 and copies the fields again.
     */
    public static TrainingSummary createDetachedCopy(TrainingSummary realmObject, int currentDepth, int maxDepth,
                                                     Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrainingSummary unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrainingSummary();
            // The new copy is cached before its fields are filled, so a repeat lookup of
            // realmObject finds this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (TrainingSummary) cachedObject.b;
            }
            unmanagedObject = (TrainingSummary) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((TrainingSummaryRealmProxyInterface) unmanagedObject).realmSet$untimely(((TrainingSummaryRealmProxyInterface) realmObject).realmGet$untimely());
        ((TrainingSummaryRealmProxyInterface) unmanagedObject).realmSet$fromBasicPlan(((TrainingSummaryRealmProxyInterface) realmObject).realmGet$fromBasicPlan());
        ((TrainingSummaryRealmProxyInterface) unmanagedObject).realmSet$difficulty(((TrainingSummaryRealmProxyInterface) realmObject).realmGet$difficulty());
        ((TrainingSummaryRealmProxyInterface) unmanagedObject).realmSet$skippedPortion(((TrainingSummaryRealmProxyInterface) realmObject).realmGet$skippedPortion());
        ((TrainingSummaryRealmProxyInterface) unmanagedObject).realmSet$finishDate(((TrainingSummaryRealmProxyInterface) realmObject).realmGet$finishDate());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only exact TrainingSummaryRealmProxy instances can be equal; a plain TrainingSummary or
        // another subclass always compares false.
        if (o == null || TrainingSummaryRealmProxy.class != o.getClass()) return false;

        TrainingSummaryRealmProxy aTrainingSummary = (TrainingSummaryRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aTrainingSummary.proxyState.c().w();
        // The w() strings are compared null-safely: two nulls count as equal, and one null counts
        // as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aTrainingSummary.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Objects with the same w() and the same table name are equal only when they point at the
        // same row index, whatever their field values.
        if (proxyState.d().getIndex() != aTrainingSummary.proxyState.d().getIndex()) return false;

        return true;
    }

    /**
     * Uses the same three inputs as equals, so equal proxies always hash alike. With both strings
     * null and row index 5, the result is 17, then 31*17 = 527, then 31*527 = 16337, then 31*16337
     * + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half; any index
        // below 2^32 is used as is, so 5 becomes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * An object that fails RealmObject.isValid gives the fixed text "Invalid object" and no row is
     * read. A valid one prints like TrainingSummary =
     * proxy[{untimely:false},{fromBasicPlan:true},{difficulty:0.5},{skippedPortion:0.0},{finishDate:0}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TrainingSummary = proxy[");
        stringBuilder.append("{untimely:");
        stringBuilder.append(realmGet$untimely());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromBasicPlan:");
        stringBuilder.append(realmGet$fromBasicPlan());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{difficulty:");
        stringBuilder.append(realmGet$difficulty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skippedPortion:");
        stringBuilder.append(realmGet$skippedPortion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishDate:");
        stringBuilder.append(realmGet$finishDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
