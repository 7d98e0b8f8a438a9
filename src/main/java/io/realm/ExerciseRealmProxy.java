/*
 * Implements the managed form of Exercise, mapping its four persisted fields (one string, two ints
 * and a list of MediaContentItem links) onto table columns whose indices are resolved by name from
 * the schema. Instance accessors read and write the backing row through proxyState, which
 * realm$injectObjectContext fills in before any accessor can work. Static helpers move data in and
 * out of the store: copy and copyOrUpdate build managed copies, insert and insertOrUpdate write
 * rows directly, createDetachedCopy builds unmanaged copies, and two JSON paths build objects from
 * parsed or streamed input. Each static helper threads a cache map through nested MediaContentItem
 * calls, so an object reached more than once maps to one result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.MediaContentItem;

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

public class ExerciseRealmProxy extends Exercise implements RealmObjectProxy, ExerciseRealmProxyInterface {

    /**
     * Holds one column index per persisted field, looked up by field name rather than by position,
     * so the accessors keep working whatever order the columns have in the table.
     */
    static final class ExerciseColumnInfo extends ColumnInfo {
        long specBuiltinIDIndex;
        long restDurationIndex;
        long innerRestDurationIndex;
        long videosIndex;

        ExerciseColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 passed here is the number of columns registered by the four addColumnDetails
            // calls below, and must change with them.
            super(4);
            // The "Exercise" name here must match getSimpleClassName and the name given to the
            // schema builder, or the lookups below resolve against a different class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Exercise");
            this.specBuiltinIDIndex = addColumnDetails("specBuiltinID", objectSchemaInfo);
            this.restDurationIndex = addColumnDetails("restDuration", objectSchemaInfo);
            this.innerRestDurationIndex = addColumnDetails("innerRestDuration", objectSchemaInfo);
            this.videosIndex = addColumnDetails("videos", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExerciseColumnInfo src = (ExerciseColumnInfo) rawSrc;
            final ExerciseColumnInfo dst = (ExerciseColumnInfo) rawDst;
            dst.specBuiltinIDIndex = src.specBuiltinIDIndex;
            dst.restDurationIndex = src.restDurationIndex;
            dst.innerRestDurationIndex = src.innerRestDurationIndex;
            dst.videosIndex = src.videosIndex;
        }
    }

    /**
     * Both columnInfo and proxyState are null until realm$injectObjectContext runs, and every
     * accessor dereferences them.
     */
    private ExerciseColumnInfo columnInfo;
    private ProxyState<Exercise> proxyState;
    /**
     * Caches the list wrapper built on the first realmGet$videos call, so later calls return that
     * same instance.
     */
    private RealmList<MediaContentItem> videosRealmList;

    ExerciseRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        this.columnInfo = (ExerciseColumnInfo) context.c();
        this.proxyState = new ProxyState<Exercise>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    public String realmGet$specBuiltinID() {
        // Every getter calls proxyState.c().i() before touching the row, and every setter on its
        // direct path does the same.
        proxyState.c().i();
        return proxyState.d().n(columnInfo.specBuiltinIDIndex);
    }

    @Override
    public void realmSet$specBuiltinID(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            // A null value uses its own overload or call on each path instead of being passed to
            // the string setter.
            if (value == null) {
                row.f().a(columnInfo.specBuiltinIDIndex, row.getIndex(), true);
            } else {
                row.f().a(columnInfo.specBuiltinIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.c().i();
        if (value == null) {
            proxyState.d().b(columnInfo.specBuiltinIDIndex);
        } else {
            proxyState.d().setString(columnInfo.specBuiltinIDIndex, value);
        }
    }

    @Override
    public int realmGet$restDuration() {
        proxyState.c().i();
        // The stored value is read as a long and narrowed with an int cast, so a stored value
        // outside the int range would wrap; the same holds for innerRestDuration.
        return (int) proxyState.d().h(columnInfo.restDurationIndex);
    }

    @Override
    public void realmSet$restDuration(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.restDurationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.c().i();
        proxyState.d().b(columnInfo.restDurationIndex, value);
    }

    @Override
    public int realmGet$innerRestDuration() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.innerRestDurationIndex);
    }

    @Override
    public void realmSet$innerRestDuration(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.innerRestDurationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.c().i();
        proxyState.d().b(columnInfo.innerRestDurationIndex, value);
    }

    @Override
    public RealmList<MediaContentItem> realmGet$videos() {
        proxyState.c().i();
        if (videosRealmList != null) {
            return videosRealmList;
        } else {
            OsList osList = proxyState.d().i(columnInfo.videosIndex);
            videosRealmList = new RealmList<MediaContentItem>(MediaContentItem.class, osList, proxyState.c());
            return videosRealmList;
        }
    }

    @Override
    public void realmSet$videos(RealmList<MediaContentItem> value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("videos")) {
                return;
            }
            // When value.a() is false, the list is rebuilt: null and managed items are kept as
            // they are, and every other item is replaced by realm.b(item). For example, [managedA,
            // plainB] becomes [managedA, realm.b(plainB)].
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.c();
                RealmList<MediaContentItem> original = value;
                value = new RealmList<MediaContentItem>();
                for (MediaContentItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b(item));
                    }
                }
            }
        }

        proxyState.c().i();
        OsList os = proxyState.d().i(columnInfo.videosIndex);
        // When the new list has the same size as the stored one, each position is overwritten in
        // place with os.d. Otherwise the stored list is cleared with os.e and each row index is
        // appended with os.b. For example, 3 stored and 3 new gives three positional writes, while
        // 3 stored and 2 new gives a clear and two appends.
        if (value != null && value.size() == os.f()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // proxyState.a is called on each element before its row index is read, and the
                // cast requires each element to be a RealmObjectProxy at that point.
                proxyState.a(linkedObject);
                os.d(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d().getIndex());
            }
        } else {
            os.e();
            // A null value leaves the stored list cleared, so it ends up empty rather than absent.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                os.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().d().getIndex());
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the single static instance built once at class load, not a new description per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ExerciseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExerciseColumnInfo(schemaInfo);
    }

    /**
     * This name must stay equal to the "Exercise" strings used by the column info, the schema
     * builder and the toString prefix.
     */
    public static String getSimpleClassName() {
        return "Exercise";
    }

    public static Exercise copyOrUpdate(Realm realm, Exercise object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // When object already has a context, it is returned unchanged if the two d fields are
        // equal and the w() values are equal. Differing d fields throw IllegalArgumentException.
        // Equal d fields with differing w() fall through to a copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherContext = proxy.realmGet$proxyState().c();
            if (otherContext != null) {
                if (otherContext.d == realm.d) {
                    if (otherContext.w().equals(realm.w())) {
                        return object;
                    }
                } else {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.c.get();
        // A source object already copied earlier in this operation returns that earlier copy
        // instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Exercise) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Exercise copy(Realm realm, Exercise newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Creates the new object with realm.a and registers it in cache before copying any field.
        // A path that leads back to newObject through the linked items then resolves to this copy
        // instead of recursing without end.
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (Exercise) realmObjectProxy;
        }

        // The update flag is not used for Exercise itself; it only reaches the nested
        // MediaContentItem calls.
        Exercise realmObject = realm.a(Exercise.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((ExerciseRealmProxyInterface) realmObject).realmSet$specBuiltinID(((ExerciseRealmProxyInterface) newObject).realmGet$specBuiltinID());
        ((ExerciseRealmProxyInterface) realmObject).realmSet$restDuration(((ExerciseRealmProxyInterface) newObject).realmGet$restDuration());
        ((ExerciseRealmProxyInterface) realmObject).realmSet$innerRestDuration(((ExerciseRealmProxyInterface) newObject).realmGet$innerRestDuration());

        RealmList<MediaContentItem> videosList = ((ExerciseRealmProxyInterface) newObject).realmGet$videos();
        if (videosList != null) {
            RealmList<MediaContentItem> videosRealmList = ((ExerciseRealmProxyInterface) realmObject).realmGet$videos();
            // Clears the target list first, so the copy holds exactly the source items, in source
            // order.
            videosRealmList.clear();
            for (int i = 0; i < videosList.size(); i++) {
                MediaContentItem videosItem = videosList.get(i);
                // An item already present in cache is linked as is. Any other item is copied
                // through MediaContentItemRealmProxy.copyOrUpdate, which adds it to the same
                // cache.
                MediaContentItem cachemediaContentItem = (MediaContentItem) cache.get(videosItem);
                if (cachemediaContentItem != null) {
                    videosRealmList.add(cachemediaContentItem);
                } else {
                    videosRealmList.add(MediaContentItemRealmProxy.copyOrUpdate(realm, videosItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    public static long insert(Realm realm, Exercise object, Map<RealmModel, Long> cache) {
        // An object whose context w() equals this realm's returns its existing row index and
        // writes nothing.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(Exercise.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseColumnInfo columnInfo = (ExerciseColumnInfo) realm.x().a(Exercise.class);
        long rowIndex = OsObject.createRow(table);
        // The new row index is cached before the videos are visited, so a later reference to this
        // object reuses the index instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$specBuiltinID = ((ExerciseRealmProxyInterface) object).realmGet$specBuiltinID();
        // A null specBuiltinID is skipped rather than written as null, leaving the new row's
        // initial value in place; insertOrUpdate writes an explicit null instead.
        if (realmGet$specBuiltinID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, realmGet$specBuiltinID, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.restDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$restDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.innerRestDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$innerRestDuration(), false);

        RealmList<MediaContentItem> videosList = ((ExerciseRealmProxyInterface) object).realmGet$videos();
        if (videosList != null) {
            OsList videosOsList = new OsList(table.g(rowIndex), columnInfo.videosIndex);
            // Appends each item's row index to the new row's list without clearing it first;
            // cached items reuse their index, and uncached ones are inserted through
            // MediaContentItemRealmProxy.insert.
            for (MediaContentItem videosItem : videosList) {
                Long cacheItemIndexVideos = cache.get(videosItem);
                if (cacheItemIndexVideos == null) {
                    cacheItemIndexVideos = MediaContentItemRealmProxy.insert(realm, videosItem, cache);
                }
                videosOsList.b(cacheItemIndexVideos);
            }
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Looks up the table, native pointer and column info once for the whole batch instead of
        // once per object.
        Table table = realm.a(Exercise.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseColumnInfo columnInfo = (ExerciseColumnInfo) realm.x().a(Exercise.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            // Each element of the iterator must be an Exercise, or the cast throws
            // ClassCastException.
            object = (Exercise) objects.next();
            // Objects already in cache are skipped, so a duplicate in the batch, or one written
            // earlier in the same operation, produces no extra row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                // An object that already belongs to this realm records its existing row index in
                // cache, so later links to it resolve, and no row is written.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$specBuiltinID = ((ExerciseRealmProxyInterface) object).realmGet$specBuiltinID();
            if (realmGet$specBuiltinID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, realmGet$specBuiltinID, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.restDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$restDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.innerRestDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$innerRestDuration(), false);

            RealmList<MediaContentItem> videosList = ((ExerciseRealmProxyInterface) object).realmGet$videos();
            if (videosList != null) {
                OsList videosOsList = new OsList(table.g(rowIndex), columnInfo.videosIndex);
                for (MediaContentItem videosItem : videosList) {
                    Long cacheItemIndexVideos = cache.get(videosItem);
                    if (cacheItemIndexVideos == null) {
                        cacheItemIndexVideos = MediaContentItemRealmProxy.insert(realm, videosItem, cache);
                    }
                    videosOsList.b(cacheItemIndexVideos);
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Exercise object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(Exercise.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseColumnInfo columnInfo = (ExerciseColumnInfo) realm.x().a(Exercise.class);
        // Like insert, this creates a fresh row on every call rather than looking up an existing
        // one; it differs in writing null explicitly and in rebuilding the list.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$specBuiltinID = ((ExerciseRealmProxyInterface) object).realmGet$specBuiltinID();
        if (realmGet$specBuiltinID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, realmGet$specBuiltinID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.restDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$restDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.innerRestDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$innerRestDuration(), false);

        OsList videosOsList = new OsList(table.g(rowIndex), columnInfo.videosIndex);
        RealmList<MediaContentItem> videosList = ((ExerciseRealmProxyInterface) object).realmGet$videos();
        // Same rule as realmSet$videos: equal sizes mean positional overwrites with d, and any
        // other case means clearing with e and then appending. A null source list only clears.
        // Items are resolved through MediaContentItemRealmProxy.insertOrUpdate.
        if (videosList != null && videosList.size() == videosOsList.f()) {
            int objectCount = videosList.size();
            for (int i = 0; i < objectCount; i++) {
                MediaContentItem videosItem = videosList.get(i);
                Long cacheItemIndexVideos = cache.get(videosItem);
                if (cacheItemIndexVideos == null) {
                    cacheItemIndexVideos = MediaContentItemRealmProxy.insertOrUpdate(realm, videosItem, cache);
                }
                videosOsList.d(i, cacheItemIndexVideos);
            }
        } else {
            videosOsList.e();
            if (videosList != null) {
                for (MediaContentItem videosItem : videosList) {
                    Long cacheItemIndexVideos = cache.get(videosItem);
                    if (cacheItemIndexVideos == null) {
                        cacheItemIndexVideos = MediaContentItemRealmProxy.insertOrUpdate(realm, videosItem, cache);
                    }
                    videosOsList.b(cacheItemIndexVideos);
                }
            }
        }

        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insertOrUpdate. It skips objects already cached, records existing indices
        // for objects already in this realm, and applies the single-object steps to the rest.
        Table table = realm.a(Exercise.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseColumnInfo columnInfo = (ExerciseColumnInfo) realm.x().a(Exercise.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (Exercise) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$specBuiltinID = ((ExerciseRealmProxyInterface) object).realmGet$specBuiltinID();
            if (realmGet$specBuiltinID != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, realmGet$specBuiltinID, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.specBuiltinIDIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.restDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$restDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.innerRestDurationIndex, rowIndex, ((ExerciseRealmProxyInterface) object).realmGet$innerRestDuration(), false);

            OsList videosOsList = new OsList(table.g(rowIndex), columnInfo.videosIndex);
            RealmList<MediaContentItem> videosList = ((ExerciseRealmProxyInterface) object).realmGet$videos();
            if (videosList != null && videosList.size() == videosOsList.f()) {
                int objectCount = videosList.size();
                for (int i = 0; i < objectCount; i++) {
                    MediaContentItem videosItem = videosList.get(i);
                    Long cacheItemIndexVideos = cache.get(videosItem);
                    if (cacheItemIndexVideos == null) {
                        cacheItemIndexVideos = MediaContentItemRealmProxy.insertOrUpdate(realm, videosItem, cache);
                    }
                    videosOsList.d(i, cacheItemIndexVideos);
                }
            } else {
                videosOsList.e();
                if (videosList != null) {
                    for (MediaContentItem videosItem : videosList) {
                        Long cacheItemIndexVideos = cache.get(videosItem);
                        if (cacheItemIndexVideos == null) {
                            cacheItemIndexVideos = MediaContentItemRealmProxy.insertOrUpdate(realm, videosItem, cache);
                        }
                        videosOsList.b(cacheItemIndexVideos);
                    }
                }
            }
        }
    }

    public static Exercise createDetachedCopy(Exercise realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null input. For example, with maxDepth 0 only the
        // top object is copied, and its videos are set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry holds the depth at which the object was reached, in field a, and its
        // unmanaged copy, in field b. A copy reached again at the same or a greater depth is
        // returned as is.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Exercise unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Exercise();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (Exercise) cachedObject.b;
            } else {
                // When the object is reached again at a shallower depth, the cached copy is
                // refilled and its depth lowered, so links get copied further down. With maxDepth
                // 2, an object first seen at depth 2 gets null videos; seen again at depth 1, it
                // is refilled and its items are copied at depth 2.
                unmanagedObject = (Exercise) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        ((ExerciseRealmProxyInterface) unmanagedObject).realmSet$specBuiltinID(((ExerciseRealmProxyInterface) realmObject).realmGet$specBuiltinID());
        ((ExerciseRealmProxyInterface) unmanagedObject).realmSet$restDuration(((ExerciseRealmProxyInterface) realmObject).realmGet$restDuration());
        ((ExerciseRealmProxyInterface) unmanagedObject).realmSet$innerRestDuration(((ExerciseRealmProxyInterface) realmObject).realmGet$innerRestDuration());

        // At the depth limit, videos is set to null rather than an empty list, so callers can tell
        // an unloaded list from an empty one.
        if (currentDepth == maxDepth) {
            ((ExerciseRealmProxyInterface) unmanagedObject).realmSet$videos(null);
        } else {
            RealmList<MediaContentItem> managedvideosList = ((ExerciseRealmProxyInterface) realmObject).realmGet$videos();
            RealmList<MediaContentItem> unmanagedvideosList = new RealmList<MediaContentItem>();
            ((ExerciseRealmProxyInterface) unmanagedObject).realmSet$videos(unmanagedvideosList);
            int nextDepth = currentDepth + 1;
            int size = managedvideosList.size();
            for (int i = 0; i < size; i++) {
                MediaContentItem item = MediaContentItemRealmProxy.createDetachedCopy(managedvideosList.get(i), nextDepth, maxDepth, cache);
                unmanagedvideosList.add(item);
            }
        }

        return unmanagedObject;
    }

    public static Exercise createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because "videos" is the only name that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("videos")) {
            excludeFields.add("videos");
        }
        // The update flag is not applied to Exercise itself; it is only passed on to
        // MediaContentItemRealmProxy.createOrUpdateUsingJsonObject.
        Exercise obj = realm.a(Exercise.class, true, excludeFields);

        // A key missing from the JSON leaves that field as realm.a created it, while an explicit
        // JSON null sets the nullable fields to null.
        if (json.has("specBuiltinID")) {
            if (json.isNull("specBuiltinID")) {
                ((ExerciseRealmProxyInterface) obj).realmSet$specBuiltinID(null);
            } else {
                ((ExerciseRealmProxyInterface) obj).realmSet$specBuiltinID((String) json.getString("specBuiltinID"));
            }
        }
        // A JSON null for either int field throws IllegalArgumentException partway through, so
        // fields handled before it have already been set on obj.
        if (json.has("restDuration")) {
            if (json.isNull("restDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'restDuration' to null.");
            } else {
                ((ExerciseRealmProxyInterface) obj).realmSet$restDuration((int) json.getInt("restDuration"));
            }
        }
        if (json.has("innerRestDuration")) {
            if (json.isNull("innerRestDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'innerRestDuration' to null.");
            } else {
                ((ExerciseRealmProxyInterface) obj).realmSet$innerRestDuration((int) json.getInt("innerRestDuration"));
            }
        }
        if (json.has("videos")) {
            if (json.isNull("videos")) {
                ((ExerciseRealmProxyInterface) obj).realmSet$videos(null);
            } else {
                ((ExerciseRealmProxyInterface) obj).realmGet$videos().clear();
                JSONArray array = json.getJSONArray("videos");
                for (int i = 0; i < array.length(); i++) {
                    MediaContentItem item = MediaContentItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ExerciseRealmProxyInterface) obj).realmGet$videos().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Exercise createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Exercise obj = new Exercise();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("specBuiltinID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ExerciseRealmProxyInterface) obj).realmSet$specBuiltinID(null);
                } else {
                    ((ExerciseRealmProxyInterface) obj).realmSet$specBuiltinID((String) reader.nextString());
                }
            } else if (name.equals("restDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the throw, so the reader stands
                    // past the value when IllegalArgumentException reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'restDuration' to null.");
                } else {
                    ((ExerciseRealmProxyInterface) obj).realmSet$restDuration((int) reader.nextInt());
                }
            } else if (name.equals("innerRestDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'innerRestDuration' to null.");
                } else {
                    ((ExerciseRealmProxyInterface) obj).realmSet$innerRestDuration((int) reader.nextInt());
                }
            } else if (name.equals("videos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ExerciseRealmProxyInterface) obj).realmSet$videos(null);
                } else {
                    ((ExerciseRealmProxyInterface) obj).realmSet$videos(new RealmList<MediaContentItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MediaContentItem item = MediaContentItemRealmProxy.createUsingJsonStream(realm, reader);
                        ((ExerciseRealmProxyInterface) obj).realmGet$videos().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    public String toString() {
        // An object for which RealmObject.isValid is false prints "Invalid object" instead of
        // reading its columns. Otherwise the output looks like Exercise =
        // proxy[{specBuiltinID:null},{restDuration:30},{innerRestDuration:10},{videos:RealmList<MediaContentItem>[2]}],
        // with the list shown only by its size.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Exercise = proxy[");
        stringBuilder.append("{specBuiltinID:");
        stringBuilder.append(realmGet$specBuiltinID() != null ? realmGet$specBuiltinID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restDuration:");
        stringBuilder.append(realmGet$restDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{innerRestDuration:");
        stringBuilder.append(realmGet$innerRestDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videos:");
        stringBuilder.append("RealmList<MediaContentItem>[").append(realmGet$videos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * This field is declared before FIELD_NAMES, so the schema is built first during class
     * initialization; getExpectedObjectSchemaInfo sees it set once the class has loaded.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four properties added below, in the same order as FIELD_NAMES and the
        // column info.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Exercise", 4, 0);
        builder.a("specBuiltinID", RealmFieldType.STRING, false, false, false);
        builder.a("restDuration", RealmFieldType.INTEGER, false, false, true);
        builder.a("innerRestDuration", RealmFieldType.INTEGER, false, false, true);
        // The link list names its target class by the string "MediaContentItem", which must match
        // that class's schema name.
        builder.a("videos", RealmFieldType.LIST, "MediaContentItem");
        return builder.a();
    }

    /**
     * Wrapped as unmodifiable, so callers of getFieldNames cannot change the shared list, and
     * attempts to do so throw UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>(4);
        field_names.add("specBuiltinID");
        field_names.add("restDuration");
        field_names.add("innerRestDuration");
        field_names.add("videos");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }
}
