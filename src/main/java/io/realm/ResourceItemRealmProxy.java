/*
 * Maps ResourceItem objects onto rows of the "ResourceItem" table, which has two string columns
 * that can hold null and a list of links to MediaContentItem rows. Instances override the field
 * accessors so that reads and writes go to the row held in proxyState, using column positions from
 * the a_2 column info; realm$injectObjectContext sets both, and it must run before the constructor
 * body. The static methods move data into a Realm from a JSONObject, from a JsonReader stream, by
 * copying a Java object graph (copy, copyOrUpdate) or by writing native rows directly (insert,
 * insertOrUpdate). createDetachedCopy goes the other way and builds unmanaged copies. The copy,
 * insert and detach paths pass an identity map down into MediaContentItemRealmProxy, so an object
 * already seen is looked up instead of being processed again.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.dal.realm.ResourceItem;

import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.c_2;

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
 * Subclass of ResourceItem whose accessors work on a table row instead of Java fields; it also
 * implements RealmObjectProxy and ea, and the static helpers cast objects to ea to reach the
 * realmGet$/realmSet$ accessors.
 */
@SuppressWarnings("all")
public class ResourceItemRealmProxy extends ResourceItem
    implements RealmObjectProxy, ea {

    /**
     * Caches the column index of each of the three properties, found by name in the "ResourceItem"
     * object schema, so the accessors never have to look a column up by name.
     */
    static final class a_2 extends c_2 {
        long previewPathIndex;
        long audioNamePathIndex;
        long mediaContentIndex;

        /**
         * super(3) matches the three addColumnDetails calls below; a fourth property would need
         * both the count and a new index field.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ResourceItem");
            this.previewPathIndex = addColumnDetails("previewPath", objectSchemaInfo);
            this.audioNamePathIndex = addColumnDetails("audioNamePath", objectSchemaInfo);
            this.mediaContentIndex = addColumnDetails("mediaContent", objectSchemaInfo);
        }

        /**
         * Copies the three indexes from src into dst; both arguments must really be a_2 instances,
         * or the casts throw ClassCastException.
         */
        @Override
        protected final void a(c_2 src, c_2 dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.previewPathIndex = srcInfo.previewPathIndex;
            dstInfo.audioNamePathIndex = srcInfo.audioNamePathIndex;
            dstInfo.mediaContentIndex = srcInfo.mediaContentIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 3 passed here is the number of properties added below; the order of the add calls
        // matches FIELD_NAMES.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ResourceItem", 3, 0);
        // The setters write null into both string columns, so these columns must allow null.
        builder.addPersistedProperty("previewPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("audioNamePath", RealmFieldType.STRING, false, false, false);
        // mediaContent holds links to rows of the MediaContentItem class, not embedded values.
        builder.addPersistedLinkProperty("mediaContent", RealmFieldType.LIST, "MediaContentItem");
        return builder.build();
    }

    /**
     * columnInfo and proxyState are assigned only in realm$injectObjectContext;
     * mediaContentRealmList is created lazily by realmGet$mediaContent and then reused.
     */
    private a_2 columnInfo;
    private ProxyState<ResourceItem> proxyState;
    private RealmList<MediaContentItem> mediaContentRealmList;
    private static final List<String> FIELD_NAMES;
    static {
        // Names are kept in schema order and wrapped unmodifiable, so callers of getFieldNames
        // cannot change the shared list.
        List<String> field_names = new ArrayList<>(3);
        field_names.add("previewPath");
        field_names.add("audioNamePath");
        field_names.add("mediaContent");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have assigned it
     * when this body runs; otherwise this line throws NullPointerException.
     */
    ResourceItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes a second call harmless, so an already wired proxy keeps its row
        // and column info.
        if (this.proxyState != null) {
            return;
        }
        // Row, realm, column info and field-exclusion settings all come from the context object
        // stored in BaseRealm.c, so that context must be filled before the proxy is wired.
        final BaseRealm.a_2 threadRealmContext = BaseRealm.c.get();
        columnInfo = (a_2) threadRealmContext.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.a(threadRealmContext.getRealm());
        proxyState.b(threadRealmContext.getRow());
        proxyState.a(threadRealmContext.getAcceptDefaultValue());
        proxyState.a(threadRealmContext.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$previewPath() {
        // The validity check runs before every read, so a read on an invalid object fails at this
        // point and not in the native read.
        proxyState.c().checkIfValid();
        return (java.lang.String) proxyState.d().getString(columnInfo.previewPathIndex);
    }

    @Override
    public void realmSet$previewPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.getTable().setNull(columnInfo.previewPathIndex, (row.getIndex()), true);
                return;
            }
            row.getTable().setString(columnInfo.previewPathIndex, (row.getIndex()), value, true);
            return;
        }
        proxyState.c().checkIfValid();
        if (value == null) {
            proxyState.d().setNull(columnInfo.previewPathIndex);
            return;
        }
        proxyState.d().setString(columnInfo.previewPathIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$audioNamePath() {
        // Same pattern as realmGet$previewPath, reading the audioNamePath column instead.
        proxyState.c().checkIfValid();
        return (java.lang.String) proxyState.d().getString(columnInfo.audioNamePathIndex);
    }

    @Override
    public void realmSet$audioNamePath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.getTable().setNull(columnInfo.audioNamePathIndex, (row.getIndex()), true);
                return;
            }
            row.getTable().setString(columnInfo.audioNamePathIndex, (row.getIndex()), value, true);
            return;
        }
        proxyState.c().checkIfValid();
        if (value == null) {
            proxyState.d().setNull(columnInfo.audioNamePathIndex);
            return;
        }
        proxyState.d().setString(columnInfo.audioNamePathIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<MediaContentItem> realmGet$mediaContent() {
        proxyState.c().checkIfValid();
        // use the cached value if available
        if (mediaContentRealmList != null) {
            return mediaContentRealmList;
        } else {
            OsList osList = proxyState.d().getModelList(columnInfo.mediaContentIndex);
            mediaContentRealmList = new RealmList<MediaContentItem>(MediaContentItem.class, osList, proxyState.c());
            return mediaContentRealmList;
        }
    }

    @Override
    public void realmSet$mediaContent(RealmList<MediaContentItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.a()) {
                return;
            }
            if (proxyState.b().contains("mediaContent")) {
                return;
            }
            // An unmanaged list is replaced by a new one in which null and managed items are kept
            // as they are and every other item is copied with realm.copyToRealm; the caller's list
            // is not changed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.c();
                final RealmList<MediaContentItem> original = value;
                value = new RealmList<MediaContentItem>();
                for (MediaContentItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the constructing path and the normal path end here and write to the native list
        // bound to this row.
        proxyState.c().checkIfValid();
        OsList osList = proxyState.d().getModelList(columnInfo.mediaContentIndex);
        // If the sizes match, the native list is walked by position. For example, three items
        // against three existing entries calls d with positions 0, 1 and 2 and each item's row
        // index. Any size mismatch, or a null value, goes to the else branch.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a(linkedObject);

                // Each item is cast to RealmObjectProxy to read its row index, so outside
                // construction every item must already be a managed proxy, or the cast throws
                // ClassCastException.
                osList.d(i, ((RealmObjectProxy) value.get(i)).realmGet$proxyState().d().getIndex());
            }
        } else {
            // removeAll empties the native list first. A null value therefore leaves it empty, and
            // a non-null value calls b with each linked row index in list order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (RealmModel linkedObject : value) {
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().d().getIndex());
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run.
        return this.proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new a_2 from the given schema on each call; nothing is cached here.
     */
    public static ResourceItemRealmProxy.a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResourceItemRealmProxy.a_2(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ResourceItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static ResourceItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        // If the key is present, mediaContent is excluded when the object is created, so
        // realmSet$mediaContent returns early during construction and the list is filled below
        // instead.
        if (json.has("mediaContent")) {
            excludeFields.add("mediaContent");
        }
        ResourceItem obj = realm.createObjectInternal(ResourceItem.class, true, excludeFields);

        if (json.has("previewPath")) {
            if (json.isNull("previewPath")) {
                ((ea) obj).realmSet$previewPath(null);
            } else {
                ((ea) obj).realmSet$previewPath((String) json.getString("previewPath"));
            }
        }
        if (json.has("audioNamePath")) {
            if (json.isNull("audioNamePath")) {
                ((ea) obj).realmSet$audioNamePath(null);
            } else {
                ((ea) obj).realmSet$audioNamePath((String) json.getString("audioNamePath"));
            }
        }
        if (json.has("mediaContent")) {
            if (json.isNull("mediaContent")) {
                ((ea) obj).realmSet$mediaContent(null);
            } else {
                ((ea) obj).realmGet$mediaContent().clear();
                // For example, "mediaContent":[{...},{...}] first clears the list and then appends
                // two items, each built by MediaContentItemRealmProxy with the same update flag,
                // in array order.
                JSONArray array = json.getJSONArray("mediaContent");
                for (int i = 0; i < array.length(); i++) {
                    MediaContentItem item = MediaContentItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ea) obj).realmGet$mediaContent().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ResourceItem createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        ResourceItem obj = new ResourceItem();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("previewPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A NULL token must still be consumed with skipValue, or the next nextName
                    // call would find a value where it expects a name.
                    reader.skipValue();
                    ((ea) obj).realmSet$previewPath(null);
                } else {
                    ((ea) obj).realmSet$previewPath((String) reader.nextString());
                }
            } else if (name.equals("audioNamePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ea) obj).realmSet$audioNamePath(null);
                } else {
                    ((ea) obj).realmSet$audioNamePath((String) reader.nextString());
                }
            } else if (name.equals("mediaContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ea) obj).realmSet$mediaContent(null);
                } else {
                    ((ea) obj).realmSet$mediaContent(new RealmList<MediaContentItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MediaContentItem item = MediaContentItemRealmProxy.createUsingJsonStream(realm, reader);
                        ((ea) obj).realmGet$mediaContent().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped, including any nested objects or arrays under them, so
                // extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm receives the finished unmanaged object, including its list of unmanaged
        // items.
        return realm.copyToRealm(obj);
    }

    /**
     * An object already managed on another thread is rejected with IllegalArgumentException. One
     * managed by a realm with the same path is returned unchanged. One from a different path on
     * the same thread falls through and is copied like an unmanaged object.
     */
    public static ResourceItem copyOrUpdate(Realm realm, ResourceItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().c();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.a_2 threadRealmContext = BaseRealm.c.get();
        // A cache hit returns the copy made earlier in this same operation, so one source object
        // maps to a single managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ResourceItem) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static ResourceItem copy(Realm realm, ResourceItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The cache is checked again because copy can also be called directly, without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ResourceItem) cachedRealmObject;
        } else {
            ResourceItem realmObject = realm.createObjectInternal(ResourceItem.class, false, Collections.<String>emptyList());
            // The new object is put in the cache before the list is copied, so a reference back to
            // newObject reached through the items finds this copy instead of starting another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ea) realmObject).realmSet$previewPath(((ea) newObject).realmGet$previewPath());
            ((ea) realmObject).realmSet$audioNamePath(((ea) newObject).realmGet$audioNamePath());

            RealmList<MediaContentItem> mediaContentList = ((ea) newObject).realmGet$mediaContent();
            if (mediaContentList != null) {
                RealmList<MediaContentItem> mediaContentRealmList = ((ea) realmObject).realmGet$mediaContent();
                // The new object's list is cleared before items are added, so it ends up holding
                // exactly the source items in source order.
                mediaContentRealmList.clear();
                for (int i = 0; i < mediaContentList.size(); i++) {
                    MediaContentItem mediaContentItem = mediaContentList.get(i);
                    // An item already in the cache is linked again instead of copied again; for
                    // example, the same item listed twice links twice to a single copy.
                    MediaContentItem cachemediaContent = (MediaContentItem) cache.get(mediaContentItem);
                    if (cachemediaContent != null) {
                        mediaContentRealmList.add(cachemediaContent);
                    } else {
                        mediaContentRealmList.add(MediaContentItemRealmProxy.copyOrUpdate(realm, mediaContentItem, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes straight to native rows and returns the row index. An object already managed by a
     * realm with the same path returns its own row index and writes nothing. Null strings are
     * skipped, so those columns keep whatever the new row starts with.
     */
    public static long insert(Realm realm, ResourceItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.getTable(ResourceItem.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(ResourceItem.class);
        long rowIndex = OsObject.createRow(table);
        // The cache maps each source object to its row index, so nested inserts that reach this
        // object again reuse rowIndex.
        cache.put(object, rowIndex);
        String realmGet$previewPath = ((ea) object).realmGet$previewPath();
        if (realmGet$previewPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewPathIndex, rowIndex, realmGet$previewPath, false);
        }
        String realmGet$audioNamePath = ((ea) object).realmGet$audioNamePath();
        if (realmGet$audioNamePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, realmGet$audioNamePath, false);
        }

        RealmList<MediaContentItem> mediaContentList = ((ea) object).realmGet$mediaContent();
        if (mediaContentList != null) {
            // The native list is bound to mediaContent of the new row; each item's row index comes
            // from the cache or from a recursive insert, and b is called with it in list order.
            OsList mediaContentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaContentIndex);
            for (MediaContentItem mediaContentItem : mediaContentList) {
                Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                if (cacheItemIndexmediaContent == null) {
                    cacheItemIndexmediaContent = MediaContentItemRealmProxy.insert(realm, mediaContentItem, cache);
                }
                mediaContentOsList.b(cacheItemIndexmediaContent);
            }
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are looked up once for the whole batch. Every element
     * must be a ResourceItem, or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceItem.class);
        long tableNativePtr = table.getNativePtr();
        ResourceItemRealmProxy.a_2 columnInfo = (ResourceItemRealmProxy.a_2) realm.getSchema().getColumnInfo(ResourceItem.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ResourceItem) objects.next();
            // An object already in the cache, such as one appearing twice in the iterator, is
            // handled only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().getPath().equals(realm.getPath())) {
                    // A same-path managed object only records its existing row index, so later
                    // links to it resolve to that row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$previewPath = ((ea) object).realmGet$previewPath();
                if (realmGet$previewPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.previewPathIndex, rowIndex, realmGet$previewPath, false);
                }
                String realmGet$audioNamePath = ((ea) object).realmGet$audioNamePath();
                if (realmGet$audioNamePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, realmGet$audioNamePath, false);
                }

                RealmList<MediaContentItem> mediaContentList = ((ea) object).realmGet$mediaContent();
                if (mediaContentList != null) {
                    OsList mediaContentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaContentIndex);
                    for (MediaContentItem mediaContentItem : mediaContentList) {
                        Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                        if (cacheItemIndexmediaContent == null) {
                            cacheItemIndexmediaContent = MediaContentItemRealmProxy.insert(realm, mediaContentItem, cache);
                        }
                        mediaContentOsList.b(cacheItemIndexmediaContent);
                    }
                }
            }
        }
    }

    /**
     * Like insert, except that null strings are written as null explicitly, and the list is
     * handled by comparing sizes. Nested items go through
     * MediaContentItemRealmProxy.insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, ResourceItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.getTable(ResourceItem.class);
        long tableNativePtr = table.getNativePtr();
        ResourceItemRealmProxy.a_2 columnInfo = (ResourceItemRealmProxy.a_2) realm.getSchema().getColumnInfo(ResourceItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$previewPath = ((ea) object).realmGet$previewPath();
        if (realmGet$previewPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewPathIndex, rowIndex, realmGet$previewPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.previewPathIndex, rowIndex, false);
        }
        String realmGet$audioNamePath = ((ea) object).realmGet$audioNamePath();
        if (realmGet$audioNamePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, realmGet$audioNamePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, false);
        }

        // If the sizes match, each position is passed to d with the item's row index. Otherwise
        // the list is emptied and b is called for each item in order; a null list leaves it empty.
        OsList mediaContentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaContentIndex);
        RealmList<MediaContentItem> mediaContentList = ((ea) object).realmGet$mediaContent();
        if (mediaContentList != null && mediaContentList.size() == mediaContentOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = mediaContentList.size();
            for (int i = 0; i < objects; i++) {
                MediaContentItem mediaContentItem = mediaContentList.get(i);
                Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                if (cacheItemIndexmediaContent == null) {
                    cacheItemIndexmediaContent = MediaContentItemRealmProxy.insertOrUpdate(realm, mediaContentItem, cache);
                }
                mediaContentOsList.d(i, cacheItemIndexmediaContent);
            }
        } else {
            mediaContentOsList.removeAll();
            if (mediaContentList != null) {
                for (MediaContentItem mediaContentItem : mediaContentList) {
                    Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                    if (cacheItemIndexmediaContent == null) {
                        cacheItemIndexmediaContent = MediaContentItemRealmProxy.insertOrUpdate(realm, mediaContentItem, cache);
                    }
                    mediaContentOsList.b(cacheItemIndexmediaContent);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object steps. Objects already in the cache
     * are skipped, so a duplicate in the iterator is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ResourceItem.class);
        long tableNativePtr = table.getNativePtr();
        ResourceItemRealmProxy.a_2 columnInfo = (ResourceItemRealmProxy.a_2) realm.getSchema().getColumnInfo(ResourceItem.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (ResourceItem) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // A same-path managed object only records its existing row index and is otherwise left
            // untouched.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$previewPath = ((ea) object).realmGet$previewPath();
            if (realmGet$previewPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.previewPathIndex, rowIndex, realmGet$previewPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.previewPathIndex, rowIndex, false);
            }
            String realmGet$audioNamePath = ((ea) object).realmGet$audioNamePath();
            if (realmGet$audioNamePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, realmGet$audioNamePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.audioNamePathIndex, rowIndex, false);
            }

            // The list is handled the same way as in the single-object insertOrUpdate above.
            OsList mediaContentOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaContentIndex);
            RealmList<MediaContentItem> mediaContentList = ((ea) object).realmGet$mediaContent();
            if (mediaContentList != null && mediaContentList.size() == mediaContentOsList.size()) {
                int objectsSize = mediaContentList.size();
                for (int i = 0; i < objectsSize; i++) {
                    MediaContentItem mediaContentItem = mediaContentList.get(i);
                    Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                    if (cacheItemIndexmediaContent == null) {
                        cacheItemIndexmediaContent = MediaContentItemRealmProxy.insertOrUpdate(realm, mediaContentItem, cache);
                    }
                    mediaContentOsList.d(i, cacheItemIndexmediaContent);
                }
            } else {
                mediaContentOsList.removeAll();
                if (mediaContentList != null) {
                    for (MediaContentItem mediaContentItem : mediaContentList) {
                        Long cacheItemIndexmediaContent = cache.get(mediaContentItem);
                        if (cacheItemIndexmediaContent == null) {
                            cacheItemIndexmediaContent = MediaContentItemRealmProxy.insertOrUpdate(realm, mediaContentItem, cache);
                        }
                        mediaContentOsList.b(cacheItemIndexmediaContent);
                    }
                }
            }
        }
    }

    @SuppressWarnings("cast")
    public static ResourceItem createDetachedCopy(ResourceItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ResourceItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ResourceItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ResourceItem)cachedObject.object;
            }
            unmanagedObject = (ResourceItem)cachedObject.object;
            // Lowering minDepth before refilling means later visits at this depth or deeper reuse
            // the copy as it is.
            cachedObject.minDepth = currentDepth;
        }
        ((ea) unmanagedObject).realmSet$previewPath(((ea) realmObject).realmGet$previewPath());
        ((ea) unmanagedObject).realmSet$audioNamePath(((ea) realmObject).realmGet$audioNamePath());

        // Deep copy of mediaContent
        if (currentDepth == maxDepth) {
            ((ea) unmanagedObject).realmSet$mediaContent(null);
        } else {
            // At depth currentDepth the items are copied at currentDepth + 1. With maxDepth 1, a
            // root at depth 0 gets its items copied at depth 1, while an object at depth 1 itself
            // gets a null list.
            RealmList<MediaContentItem> managedmediaContentList = ((ea) realmObject).realmGet$mediaContent();
            RealmList<MediaContentItem> unmanagedmediaContentList = new RealmList<MediaContentItem>();
            ((ea) unmanagedObject).realmSet$mediaContent(unmanagedmediaContentList);
            int nextDepth = currentDepth + 1;
            int size = managedmediaContentList.size();
            for (int i = 0; i < size; i++) {
                MediaContentItem item = MediaContentItemRealmProxy.createDetachedCopy(managedmediaContentList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediaContentList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Prints the two strings, or "null", and only the size of the list, for example
        // ResourceItem =
        // proxy[{previewPath:a},{audioNamePath:null},{mediaContent:RealmList<MediaContentItem>[2]}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ResourceItem = proxy[");
        stringBuilder.append("{previewPath:");
        stringBuilder.append(realmGet$previewPath() != null ? realmGet$previewPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioNamePath:");
        stringBuilder.append(realmGet$audioNamePath() != null ? realmGet$audioNamePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaContent:");
        stringBuilder.append("RealmList<MediaContentItem>[").append(((ea) this).realmGet$mediaContent().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the realm path, table name and row index, the same three values equals
        // compares, so equal proxies get equal hash codes.
        String realmName = proxyState.c().getPath();
        String tableName = proxyState.d().getTable().getName();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; for example, index 5 has zero high bits and
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ResourceItemRealmProxy.class != o.getClass()) return false;

        ResourceItemRealmProxy aResourceItem = (ResourceItemRealmProxy)o;

        String path = proxyState.c().getPath();
        String otherPath = aResourceItem.proxyState.c().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().getTable().getName();
        String otherTableName = aResourceItem.proxyState.d().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        if (proxyState.d().getIndex() != aResourceItem.proxyState.d().getIndex()) return false;

        return true;
    }

}
