/*
 * Maps the Exercises model onto a table with two columns, an integer "version" and a list of links
 * to ExerciseItem rows, and moves its data in and out of a Realm. Instance accessors read and
 * write through proxyState and the column indexes in ExercisesColumnInfo, and both are set by
 * realm$injectObjectContext, which must run before any getter, setter, hashCode or equals call can
 * work. Static helpers build objects from org.json or JsonReader input, copy objects in, write
 * rows directly through Table and OsList, and make detached copies up to a depth limit. Each list
 * element is handed to the matching ExerciseItemRealmProxy helper. The identity cache passed along
 * lets an object reached twice map to a single row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.exercises.ExerciseItem;
import com.ralvenix.fwl.dal.exercises.Exercises;

import io.realm.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state below stays null until realm$injectObjectContext fills it; getters, setters,
 * hashCode and equals dereference it without a null check.
 */
public class ExercisesRealmProxy extends Exercises
    implements RealmObjectProxy, ExercisesRealmProxyInterface {

    /**
     * Holds the column index of each of the two fields, looked up by name in the "Exercises"
     * schema; the 2 passed to super matches the two indexes kept here. Adding a field means adding
     * an index here, in the copy method below, in the schema builder and in FIELD_NAMES.
     */
    static final class ExercisesColumnInfo extends ColumnInfo {
        long versionIndex;
        long exercisesIndex;

        ExercisesColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Exercises");
            this.versionIndex = a("version", objectSchemaInfo);
            this.exercisesIndex = a("exercises", objectSchemaInfo);
        }

        /**
         * Copies both indexes from src to dst; both arguments are cast to ExercisesColumnInfo, so
         * any other ColumnInfo type throws ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst){
            final ExercisesColumnInfo src = (ExercisesColumnInfo) rawSrc;
            final ExercisesColumnInfo dst = (ExercisesColumnInfo) rawDst;
            dst.versionIndex = src.versionIndex;
            dst.exercisesIndex = src.exercisesIndex;
        }
    }

    private ExercisesColumnInfo columnInfo;
    private ProxyState<Exercises> proxyState;
    /**
     * Cache for realmGet$exercises: built on the first call and returned on every later one.
     */
    private RealmList<ExerciseItem> exercisesRealmList;

    ExercisesRealmProxy() {
        proxyState.i();
    }

    /**
     * Runs its body at most once per instance, because once proxyState is set later calls return
     * at once. Column info and four further values come from the context in BaseRealm.c; the cast
     * to ExercisesColumnInfo throws ClassCastException if that context holds column info for
     * another class.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (ExercisesColumnInfo) context.c();
        this.proxyState = new ProxyState<Exercises>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @SuppressWarnings("cast")
    public int realmGet$version() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.versionIndex);
    }

    /**
     * Two write paths, chosen by proxyState.f(): when it is true the value goes through the row's
     * table with the row index passed explicitly, and nothing is written if proxyState.a() is
     * false; otherwise c().i() runs first and the row writes the value itself.
     */
    public void realmSet$version(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.d();
            row.f().b(columnInfo.versionIndex, row.getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.versionIndex, value);
        }
    }

    /**
     * Only the first call wraps the OsList of the exercises column in a RealmList; the field then
     * keeps that wrapper, so every later call returns the same instance, while c().i() still runs
     * each time.
     */
    @SuppressWarnings("cast")
    public RealmList<ExerciseItem> realmGet$exercises() {
        proxyState.c().i();
        // use the cached value if available
        if (exercisesRealmList != null) {
            return exercisesRealmList;
        } else {
            OsList osList = proxyState.d().i(columnInfo.exercisesIndex);
            exercisesRealmList = new RealmList<ExerciseItem>(ExerciseItem.class, osList, proxyState.c());
            return exercisesRealmList;
        }
    }

    /**
     * When proxyState.f() is true the call can end early without writing: if proxyState.a() is
     * false, or if "exercises" is in proxyState.b().
     */
    public void realmSet$exercises(RealmList<ExerciseItem> value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("exercises")) {
                return;
            }
            // When value.a() is false, builds a replacement list in the same order: null and
            // managed items are kept as they are, and each other item is replaced by what realm.b
            // returns for it. The caller's list itself is not changed.
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.c();
                RealmList<ExerciseItem> originalCollection = value;
                value = new RealmList<ExerciseItem>();
                for (ExerciseItem item : originalCollection) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b(item));
                    }
                }
            }
        }
        proxyState.c().i();
        OsList osList = proxyState.d().i(columnInfo.exercisesIndex);
        // Reconciles with the stored list: with value size 3 and osList.f() 3 the three slots are
        // overwritten through d(i, row), but with sizes 3 and 5 e() is called and three rows are
        // appended through b(). Each element is given to proxyState.a, then cast to
        // RealmObjectProxy to read its row index.
        if (value != null && value.size() == osList.f()) {
            // Lists of equal length: set each element in place.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ExerciseItem linkedObject = value.get(i);
                proxyState.a((RealmModel) linkedObject);
                osList.d(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d().getIndex());
            }
        } else {
            osList.e();
            // A null value stops right after e(), so nothing is appended.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ExerciseItem linkedObject = value.get(i);
                proxyState.a((RealmModel) linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().d().getIndex());
            }
        }
    }

    /**
     * Declares the schema this proxy expects: an INTEGER column "version" and a LIST column
     * "exercises" whose elements link to "ExerciseItem". The column names match the ones
     * ExercisesColumnInfo looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Exercises", 2, 0);
        builder.a("version", RealmFieldType.INTEGER, false, false, true);
        builder.a("exercises", RealmFieldType.LIST, "ExerciseItem");
        return builder.a();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Field names in the same order as the schema above; the unmodifiable wrapper throws
     * UnsupportedOperationException on any attempt to add or remove an entry.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("version");
        fieldNames.add("exercises");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static ExercisesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExercisesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Exercises";
    }

    /**
     * Applies only the keys present in json: for a missing "version" or "exercises" key nothing is
     * written here, so that column keeps whatever realm.a gave it.
     */
    @SuppressWarnings("cast")
    public static Exercises createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // "exercises" goes into the exclude list handed to realm.a only when json carries that
        // key; the true argument is passed unchanged.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("exercises")) {
            excludeFields.add("exercises");
        }
        Exercises obj = realm.a(Exercises.class, true, excludeFields);

        final ExercisesRealmProxyInterface objProxy = (ExercisesRealmProxyInterface) obj;
        if (json.has("version")) {
            // A JSON null for "version" throws IllegalArgumentException; getInt throws
            // JSONException when the value cannot be read as an int.
            if (json.isNull("version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            } else {
                objProxy.realmSet$version((int) json.getInt("version"));
            }
        }
        if (json.has("exercises")) {
            if (json.isNull("exercises")) {
                objProxy.realmSet$exercises(null);
            } else {
                // The list is cleared first, so the result holds exactly the array's items in
                // array order: an array of 4 objects yields 4 entries, each built by
                // ExerciseItemRealmProxy.createOrUpdateUsingJsonObject with the same update flag.
                // getJSONObject throws JSONException for an element that is not an object.
                objProxy.realmGet$exercises().clear();
                JSONArray array = json.getJSONArray("exercises");
                for (int i = 0; i < array.length(); i++) {
                    ExerciseItem item = ExerciseItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$exercises().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain Exercises, then returns what realm.b
     * gives for it. Unknown keys are passed over with skipValue, so extra fields do not stop
     * parsing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Exercises createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Exercises obj = new Exercises();
        final ExercisesRealmProxyInterface objProxy = (ExercisesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("version")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader already sits past
                    // the "version" value when IllegalArgumentException leaves this method.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
                } else {
                    objProxy.realmSet$version((int) reader.nextInt());
                }
            } else if (name.equals("exercises")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$exercises(null);
                } else {
                    // Installs a fresh empty list before reading, so the array's items, each
                    // parsed from the same reader by ExerciseItemRealmProxy.createUsingJsonStream,
                    // are appended in order; endArray then consumes the closing bracket.
                    objProxy.realmSet$exercises(new RealmList<ExerciseItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ExerciseItem item = ExerciseItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$exercises().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    /**
     * A proxy whose c() is non-null throws IllegalArgumentException when its d field differs from
     * realm's, and is returned unchanged when its w() equals realm.w(). Otherwise an object
     * already in cache returns its earlier copy, and anything else goes to copy.
     */
    public static Exercises copyOrUpdate(Realm realm, Exercises object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().c() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().c();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
        RealmModel cachedRealmObject = cache.get(object);
        return cachedRealmObject != null
            ? (Exercises) cachedRealmObject
            : copy(realm, object, update, cache);
    }

    /**
     * Puts the new object into cache before copying any field, so a later reference to newObject
     * met during the list copy resolves to this same object instead of creating another. When the
     * source list is non-null the target list is cleared and refilled in order, each item taken
     * from cache or passed to ExerciseItemRealmProxy.copyOrUpdate; a null source list leaves the
     * target list untouched.
     */
    public static Exercises copy(Realm realm, Exercises newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Exercises) cachedRealmObject;
        } else {
            Exercises realmObject = realm.a(Exercises.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ExercisesRealmProxyInterface realmObjectSource = (ExercisesRealmProxyInterface) newObject;
            ExercisesRealmProxyInterface realmObjectCopy = (ExercisesRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());

            RealmList<ExerciseItem> exercisesList = realmObjectSource.realmGet$exercises();
            if (exercisesList != null) {
                RealmList<ExerciseItem> exercisesRealmList = realmObjectCopy.realmGet$exercises();
                exercisesRealmList.clear();
                for (int i = 0; i < exercisesList.size(); i++) {
                    ExerciseItem exercisesItem = exercisesList.get(i);
                    ExerciseItem cacheexercises = (ExerciseItem) cache.get(exercisesItem);
                    if (cacheexercises != null) {
                        exercisesRealmList.add(cacheexercises);
                    } else {
                        exercisesRealmList.add(ExerciseItemRealmProxy.copyOrUpdate(realm, exercisesItem, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object as one new row and returns its row index; a proxy whose c().w() equals
     * realm.w() is not written again, and its own row index comes back.
     */
    public static long insert(Realm realm, Exercises object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(Exercises.class);
        long tableNativePtr = table.getNativePtr();
        ExercisesColumnInfo columnInfo = (ExercisesColumnInfo) realm.x().a(Exercises.class);
        long rowIndex = OsObject.createRow(table);
        // Recorded before the list is walked, so the same object met again through this cache maps
        // to this row instead of a new one.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, (long) ((ExercisesRealmProxyInterface) object).realmGet$version(), false);

        RealmList<ExerciseItem> exercisesList = ((ExercisesRealmProxyInterface) object).realmGet$exercises();
        if (exercisesList != null) {
            OsList exercisesOsList = new OsList(table.g(rowIndex), columnInfo.exercisesIndex);
            // Items already in cache reuse their row index: a list holding one item twice inserts
            // it once and links that row twice. A null list leaves the column unwritten.
            for (ExerciseItem exercisesItem : exercisesList) {
                Long cacheItemIndexexercises = cache.get(exercisesItem);
                if (cacheItemIndexexercises == null) {
                    cacheItemIndexexercises = ExerciseItemRealmProxy.insert(realm, exercisesItem, cache);
                }
                exercisesOsList.b(cacheItemIndexexercises);
            }
        }
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, with table and column info fetched once for all
     * objects. Objects already in cache are skipped, a same-realm proxy only gets its row index
     * recorded, and each next() result is cast to Exercises, so another model type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Exercises.class);
        long tableNativePtr = table.getNativePtr();
        ExercisesColumnInfo columnInfo = (ExercisesColumnInfo) realm.x().a(Exercises.class);
        RealmModel object;
        while (objects.hasNext()) {
            object = (Exercises) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, (long) ((ExercisesRealmProxyInterface) object).realmGet$version(), false);

            RealmList<ExerciseItem> exercisesList = ((ExercisesRealmProxyInterface) object).realmGet$exercises();
            if (exercisesList != null) {
                OsList exercisesOsList = new OsList(table.g(rowIndex), columnInfo.exercisesIndex);
                for (ExerciseItem exercisesItem : exercisesList) {
                    Long cacheItemIndexexercises = cache.get(exercisesItem);
                    if (cacheItemIndexexercises == null) {
                        cacheItemIndexexercises = ExerciseItemRealmProxy.insert(realm, exercisesItem, cache);
                    }
                    exercisesOsList.b(cacheItemIndexexercises);
                }
            }
        }
    }

    /**
     * Like insert, every object that is not a same-realm proxy gets a new row, but list items go
     * through ExerciseItemRealmProxy.insertOrUpdate, and the list column is reconciled as in
     * realmSet$exercises: a size equal to exercisesOsList.f() overwrites slots through d, while
     * any other size calls e() and appends through b.
     */
    public static long insertOrUpdate(Realm realm, Exercises object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(Exercises.class);
        long tableNativePtr = table.getNativePtr();
        ExercisesColumnInfo columnInfo = (ExercisesColumnInfo) realm.x().a(Exercises.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, (long) ((ExercisesRealmProxyInterface) object).realmGet$version(), false);

        OsList exercisesOsList = new OsList(table.g(rowIndex), columnInfo.exercisesIndex);
        RealmList<ExerciseItem> exercisesList = ((ExercisesRealmProxyInterface) object).realmGet$exercises();
        if (exercisesList != null && exercisesList.size() == exercisesOsList.f()) {
            // Lists of equal length: set each element in place.
            int objectCount = exercisesList.size();
            for (int i = 0; i < objectCount; i++) {
                ExerciseItem exercisesItem = exercisesList.get(i);
                Long cacheItemIndexexercises = cache.get(exercisesItem);
                if (cacheItemIndexexercises == null) {
                    cacheItemIndexexercises = ExerciseItemRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                }
                exercisesOsList.d(i, cacheItemIndexexercises);
            }
        } else {
            // For a null source list only e() runs, so nothing is linked.
            exercisesOsList.e();
            if (exercisesList != null) {
                for (ExerciseItem exercisesItem : exercisesList) {
                    Long cacheItemIndexexercises = cache.get(exercisesItem);
                    if (cacheItemIndexexercises == null) {
                        cacheItemIndexexercises = ExerciseItemRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                    }
                    exercisesOsList.b(cacheItemIndexexercises);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table and column info are read once, objects already in cache
     * are skipped, and same-realm proxies only have their row index recorded; each other object
     * gets a new row with its list reconciled as in the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Exercises.class);
        long tableNativePtr = table.getNativePtr();
        ExercisesColumnInfo columnInfo = (ExercisesColumnInfo) realm.x().a(Exercises.class);
        RealmModel object;
        while (objects.hasNext()) {
            object = (Exercises) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, (long) ((ExercisesRealmProxyInterface) object).realmGet$version(), false);

            OsList exercisesOsList = new OsList(table.g(rowIndex), columnInfo.exercisesIndex);
            RealmList<ExerciseItem> exercisesList = ((ExercisesRealmProxyInterface) object).realmGet$exercises();
            if (exercisesList != null && exercisesList.size() == exercisesOsList.f()) {
                // Lists of equal length: set each element in place.
                int objectCount = exercisesList.size();
                for (int i = 0; i < objectCount; i++) {
                    ExerciseItem exercisesItem = exercisesList.get(i);
                    Long cacheItemIndexexercises = cache.get(exercisesItem);
                    if (cacheItemIndexexercises == null) {
                        cacheItemIndexexercises = ExerciseItemRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                    }
                    exercisesOsList.d(i, cacheItemIndexexercises);
                }
            } else {
                exercisesOsList.e();
                if (exercisesList != null) {
                    for (ExerciseItem exercisesItem : exercisesList) {
                        Long cacheItemIndexexercises = cache.get(exercisesItem);
                        if (cacheItemIndexexercises == null) {
                            cacheItemIndexexercises = ExerciseItemRealmProxy.insertOrUpdate(realm, exercisesItem, cache);
                        }
                        exercisesOsList.b(cacheItemIndexexercises);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy, returning null for a null object or when currentDepth exceeds
     * maxDepth. The cache entry per source object is made from the copy and the depth it was made
     * at, so shared or cyclic references map to one copy.
     */
    public static Exercises createDetachedCopy(Exercises realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Exercises unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Exercises();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A later visit at the same or greater depth returns the stored copy as is; a visit at
            // a smaller depth reuses that copy, stores the smaller depth and refills its fields.
            // Example: first reached at depth 3 with maxDepth 3 its list is null; reached again at
            // depth 1 it is refilled with items copied at depth 2.
            if (currentDepth >= cachedObject.a) {
                return (Exercises)cachedObject.b;
            }
            unmanagedObject = (Exercises) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        ExercisesRealmProxyInterface unmanagedCopy = (ExercisesRealmProxyInterface) unmanagedObject;
        ExercisesRealmProxyInterface realmSource = (ExercisesRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$version(realmSource.realmGet$version());

        // Deep copy of exercises
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than empty, so with maxDepth 0 the copy
            // carries only version.
            unmanagedCopy.realmSet$exercises(null);
        } else {
            RealmList<ExerciseItem> managedexercisesList = realmSource.realmGet$exercises();
            RealmList<ExerciseItem> unmanagedexercisesList = new RealmList<ExerciseItem>();
            // The new list is attached before the loop and fills in place; each item is copied at
            // currentDepth + 1 sharing the same cache.
            unmanagedCopy.realmSet$exercises(unmanagedexercisesList);
            int nextDepth = currentDepth + 1;
            int size = managedexercisesList.size();
            for (int i = 0; i < size; i++) {
                ExerciseItem item = ExerciseItemRealmProxy.createDetachedCopy(managedexercisesList.get(i), nextDepth, maxDepth, cache);
                unmanagedexercisesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Shows only the size of the exercises list, not its items: with version 3 and two items the
     * result is "Exercises = proxy[{version:3},{exercises:RealmList<ExerciseItem>[2]}]". An object
     * failing RealmObject.isValid yields "Invalid object" without reading any column.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Exercises = proxy[");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exercises:");
        stringBuilder.append("RealmList<ExerciseItem>[").append(realmGet$exercises().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run, since that method makes the only
     * assignment to proxyState.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the same three values equals compares, the w() string, the name from e() on the
     * row's table and the row index, so equal proxies hash equally. The long row index is folded
     * by XOR of its halves: 5 gives 5, while 4294967297 (2^32 + 1) gives 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are exactly ExercisesRealmProxy and agree on the w()
     * string, the table name and the row index; a null string matches only null. Field values are
     * never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (ExercisesRealmProxy.class != o.getClass()) return false;

        ExercisesRealmProxy aExercises = (ExercisesRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aExercises.proxyState.c().w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aExercises.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().getIndex() != aExercises.proxyState.d().getIndex()) return false;

        return true;
    }

}
