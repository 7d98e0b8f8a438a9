/*
 * Maps the MediaContentItem model, with three string paths and an int duration, onto rows of a
 * Realm table. Static helpers describe the expected schema and its column layout. Instance getters
 * and setters then read and write one row through proxyState and columnInfo, which
 * realm$injectObjectContext must fill in first. Objects enter the store from a JSON object, a JSON
 * stream, copy/copyOrUpdate, or the insert and insertOrUpdate helpers, which write native columns
 * directly by row index; each pass shares an identity cache so a source object is written once.
 * createDetachedCopy builds unmanaged copies, and equals and hashCode identify a proxy by realm
 * string, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.MediaContentItem;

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

public class MediaContentItemRealmProxy extends MediaContentItem
    implements RealmObjectProxy, MediaContentItemRealmProxyInterface {

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns this
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every getter, setter, equals and hashCode goes
     * through it, so using an instance before injection fails.
     */
    private ProxyState<MediaContentItem> proxyState;

    /**
     * Holds the resolved column index of each of the four fields so accessors can address cells by
     * index instead of by name.
     */
    static final class MediaContentItemColumnInfo extends ColumnInfo {

        long videoPathIndex;
        long audioInstructionPathIndex;
        long audioBreathePathIndex;
        long durationIndex;

        /**
         * The 4 passed to super must equal the number of addColumnDetails calls below; a new field
         * needs both changed together.
         */
        MediaContentItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MediaContentItem");
            this.videoPathIndex = addColumnDetails("videoPath", objectSchemaInfo);
            this.audioInstructionPathIndex = addColumnDetails("audioInstructionPath", objectSchemaInfo);
            this.audioBreathePathIndex = addColumnDetails("audioBreathePath", objectSchemaInfo);
            this.durationIndex = addColumnDetails("duration", objectSchemaInfo);
        }

        /**
         * Copies all four indexes from one instance to another; a field added to the class but
         * left out here would keep a stale index in dst.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MediaContentItemColumnInfo src = (MediaContentItemColumnInfo) rawSrc;
            final MediaContentItemColumnInfo dst = (MediaContentItemColumnInfo) rawDst;
            dst.videoPathIndex = src.videoPathIndex;
            dst.audioInstructionPathIndex = src.audioInstructionPathIndex;
            dst.audioBreathePathIndex = src.audioBreathePathIndex;
            dst.durationIndex = src.durationIndex;
        }
    }

    /**
     * Set together with proxyState during injection and used by every accessor to turn a field
     * into a column index.
     */
    private MediaContentItemColumnInfo columnInfo;

    /**
     * Lists the fields in the same order as the schema builder and the column info; the list is
     * unmodifiable, so callers cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> tmpList = new ArrayList<String>(4);
        tmpList.add("videoPath");
        tmpList.add("audioInstructionPath");
        tmpList.add("audioBreathePath");
        tmpList.add("duration");
        FIELD_NAMES = Collections.unmodifiableList(tmpList);
    }

    MediaContentItemRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call takes effect, so later calls cannot swap the context of an instance
        // that is already bound.
        if (this.proxyState != null) {
            return;
        }

        // Takes the column info, the realm and the row from the shared BaseRealm.objectContext, so
        // that context must already be set for this object when this runs.
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (MediaContentItemColumnInfo) realmObjectContext.c();
        this.proxyState = new ProxyState<MediaContentItem>(this);
        proxyState.a(realmObjectContext.e());
        proxyState.b(realmObjectContext.f());
        proxyState.a(realmObjectContext.b());
        proxyState.a(realmObjectContext.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoPath() {
        // Calls the realm's i() before each read, so the read cannot skip the check that i()
        // makes.
        proxyState.c().i();
        return (java.lang.String) proxyState.d().n(columnInfo.videoPathIndex);
    }

    /**
     * When proxyState.f() holds, the write goes through the row's f() with a final true flag, or
     * is dropped silently if proxyState.a() is false; otherwise setString writes the cell after
     * the realm's i() call. Null is rejected on both paths with IllegalArgumentException because
     * videoPath is required.
     */
    @Override
    public void realmSet$videoPath(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'videoPath' to null.");
            }
            row.f().a(columnInfo.videoPathIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().i();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'videoPath' to null.");
        }
        proxyState.d().setString(columnInfo.videoPathIndex, value);

    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$audioInstructionPath() {
        proxyState.c().i();
        return (java.lang.String) proxyState.d().n(columnInfo.audioInstructionPathIndex);
    }

    /**
     * Unlike videoPath, this field accepts null: a null value writes an empty cell, through the
     * row's f() on the first path or through b() on the row, with no exception.
     */
    @Override
    public void realmSet$audioInstructionPath(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.audioInstructionPathIndex, row.getIndex(), true);
                return;
            }
            row.f().a(columnInfo.audioInstructionPathIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().i();
        if (value == null) {
            proxyState.d().b(columnInfo.audioInstructionPathIndex);
            return;
        }
        proxyState.d().setString(columnInfo.audioInstructionPathIndex, value);

    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$audioBreathePath() {
        proxyState.c().i();
        return (java.lang.String) proxyState.d().n(columnInfo.audioBreathePathIndex);
    }

    /**
     * Same two-path write as audioInstructionPath, with null stored as an empty cell and no
     * exception thrown.
     */
    @Override
    public void realmSet$audioBreathePath(String value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            if (value == null) {
                row.f().a(columnInfo.audioBreathePathIndex, row.getIndex(), true);
                return;
            }
            row.f().a(columnInfo.audioBreathePathIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().i();
        if (value == null) {
            proxyState.d().b(columnInfo.audioBreathePathIndex);
            return;
        }
        proxyState.d().setString(columnInfo.audioBreathePathIndex, value);

    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$duration() {
        proxyState.c().i();
        // The cell comes back as a long and is cast to int, so a stored value outside the int
        // range would be truncated on read.
        return (int) proxyState.d().h(columnInfo.durationIndex);
    }

    /**
     * An int cannot be null, so no null check is needed; the value is widened to long for the
     * plain path.
     */
    @Override
    public void realmSet$duration(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            final Row row = proxyState.d();
            row.f().b(columnInfo.durationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.c().i();
        proxyState.d().b(columnInfo.durationIndex, (long) value);

    }

    /**
     * The builder is sized for 4 fields and 0 computed properties. The last flag is true for
     * videoPath and duration and false for the two audio paths, which matches the setters, where
     * only the two audio paths accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MediaContentItem", 4, 0);
        builder.a("videoPath", RealmFieldType.STRING, false, false, true);
        builder.a("audioInstructionPath", RealmFieldType.STRING, false, false, false);
        builder.a("audioBreathePath", RealmFieldType.STRING, false, false, false);
        builder.a("duration", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static MediaContentItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MediaContentItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MediaContentItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a fresh managed object before it reads the JSON, so the update flag plays no part.
     * Absent keys keep the new row's defaults and unknown keys are ignored. For example,
     * {"duration":30} gives a row with duration 30 and the three paths untouched. A JSON null for
     * videoPath reaches the setter, which throws.
     */
    @SuppressWarnings("cast")
    public static MediaContentItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MediaContentItem obj = realm.a(MediaContentItem.class, true, Collections.<String>emptyList());

        if (json.has("videoPath")) {
            if (json.isNull("videoPath")) {
                obj.realmSet$videoPath(null);
            } else {
                obj.realmSet$videoPath((String) json.getString("videoPath"));
            }
        }
        if (json.has("audioInstructionPath")) {
            if (json.isNull("audioInstructionPath")) {
                obj.realmSet$audioInstructionPath(null);
            } else {
                obj.realmSet$audioInstructionPath((String) json.getString("audioInstructionPath"));
            }
        }
        if (json.has("audioBreathePath")) {
            if (json.isNull("audioBreathePath")) {
                obj.realmSet$audioBreathePath(null);
            } else {
                obj.realmSet$audioBreathePath((String) json.getString("audioBreathePath"));
            }
        }
        // duration is checked here rather than in the setter, because an int parameter cannot
        // carry null.
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                obj.realmSet$duration((int) json.getInt("duration"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static MediaContentItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fills an unmanaged object first and only hands it to realm.b at the end, so a failure
        // partway through the stream leaves nothing half-written in the realm.
        MediaContentItem obj = new MediaContentItem();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("videoPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before moving on, or the next nextName call
                    // would find a value where it expects a name.
                    reader.skipValue();
                    obj.realmSet$videoPath(null);
                } else {
                    obj.realmSet$videoPath((String) reader.nextString());
                }
            } else if (name.equals("audioInstructionPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$audioInstructionPath(null);
                } else {
                    obj.realmSet$audioInstructionPath((String) reader.nextString());
                }
            } else if (name.equals("audioBreathePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$audioBreathePath(null);
                } else {
                    obj.realmSet$audioBreathePath((String) reader.nextString());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the exception is thrown, so the reader stays at
                    // a name boundary for any caller that catches the error.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    obj.realmSet$duration((int) reader.nextInt());
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.b(obj);
    }

    /**
     * A proxy whose BaseRealm d field differs from this realm's is rejected. One whose w() string
     * equals this realm's is returned as is, with no copy. Anything else, including unmanaged
     * objects, is looked up in the cache and then copied.
     */
    public static MediaContentItem copyOrUpdate(Realm realm, MediaContentItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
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
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MediaContentItem) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * The new managed object is cached before its fields are filled, so a reference back to
     * newObject during the copy resolves to this object instead of creating another row.
     */
    public static MediaContentItem copy(Realm realm, MediaContentItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (MediaContentItem) realmObjectProxy;
        }

        MediaContentItem realmObject = realm.a(MediaContentItem.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        realmObject.realmSet$videoPath(newObject.realmGet$videoPath());
        realmObject.realmSet$audioInstructionPath(newObject.realmGet$audioInstructionPath());
        realmObject.realmSet$audioBreathePath(newObject.realmGet$audioBreathePath());
        realmObject.realmSet$duration(newObject.realmGet$duration());
        return realmObject;
    }

    /**
     * An object already managed by a realm with the same w() string just returns its current row
     * index, so no duplicate row is written. Null strings are not written and leave the new row's
     * default, while duration is always written.
     */
    public static long insert(Realm realm, MediaContentItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(MediaContentItem.class);
        long tableNativePtr = table.getNativePtr();
        MediaContentItemColumnInfo columnInfo = (MediaContentItemColumnInfo) realm.x().a(MediaContentItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        String realmGet$videoPath = object.realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        }

        String realmGet$audioInstructionPath = object.realmGet$audioInstructionPath();
        if (realmGet$audioInstructionPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, realmGet$audioInstructionPath, false);
        }

        String realmGet$audioBreathePath = object.realmGet$audioBreathePath();
        if (realmGet$audioBreathePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, realmGet$audioBreathePath, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are looked up once for the whole batch. An object
     * already in the cache, such as one repeated in the iterator, is skipped, so it gets only one
     * row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(MediaContentItem.class);
        long tableNativePtr = table.getNativePtr();
        MediaContentItemColumnInfo columnInfo = (MediaContentItemColumnInfo) realm.x().a(MediaContentItem.class);
        MediaContentItem object = null;
        while (objects.hasNext()) {
            object = (MediaContentItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    // Records the existing row index without writing, so later lookups in the same
                    // pass still find this object.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$videoPath = ((MediaContentItemRealmProxyInterface) object).realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                }
                String realmGet$audioInstructionPath = ((MediaContentItemRealmProxyInterface) object).realmGet$audioInstructionPath();
                if (realmGet$audioInstructionPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, realmGet$audioInstructionPath, false);
                }
                String realmGet$audioBreathePath = ((MediaContentItemRealmProxyInterface) object).realmGet$audioBreathePath();
                if (realmGet$audioBreathePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, realmGet$audioBreathePath, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((MediaContentItemRealmProxyInterface) object).realmGet$duration(), false);
            }
        }
    }

    /**
     * Follows insert but writes an explicit null for every null string, including videoPath. For
     * example, a null audioBreathePath becomes nativeSetNull on that column instead of being left
     * untouched. A fresh row is still created for each object not already managed here.
     */
    public static long insertOrUpdate(Realm realm, MediaContentItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(MediaContentItem.class);
        long tableNativePtr = table.getNativePtr();
        MediaContentItemColumnInfo columnInfo = (MediaContentItemColumnInfo) realm.x().a(MediaContentItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        String realmGet$videoPath = object.realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
        }

        String realmGet$audioInstructionPath = object.realmGet$audioInstructionPath();
        if (realmGet$audioInstructionPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, realmGet$audioInstructionPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, false);
        }

        String realmGet$audioBreathePath = object.realmGet$audioBreathePath();
        if (realmGet$audioBreathePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, realmGet$audioBreathePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping of repeated objects as the
     * batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(MediaContentItem.class);
        long tableNativePtr = table.getNativePtr();
        MediaContentItemColumnInfo columnInfo = (MediaContentItemColumnInfo) realm.x().a(MediaContentItem.class);
        MediaContentItem object = null;
        while (objects.hasNext()) {
            object = (MediaContentItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$videoPath = ((MediaContentItemRealmProxyInterface) object).realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
                }
                String realmGet$audioInstructionPath = ((MediaContentItemRealmProxyInterface) object).realmGet$audioInstructionPath();
                if (realmGet$audioInstructionPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, realmGet$audioInstructionPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.audioInstructionPathIndex, rowIndex, false);
                }
                String realmGet$audioBreathePath = ((MediaContentItemRealmProxyInterface) object).realmGet$audioBreathePath();
                if (realmGet$audioBreathePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, realmGet$audioBreathePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.audioBreathePathIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((MediaContentItemRealmProxyInterface) object).realmGet$duration(), false);
            }
        }
    }

    /**
     * Returns null once currentDepth passes maxDepth, so with maxDepth 0 a call at depth 1 yields
     * null. A cached copy is reused when met at the same or a deeper level. When met shallower,
     * for example cached at 2 and now seen at 1, minDepth drops to 1 and the fields are copied
     * again into the same instance.
     */
    public static MediaContentItem createDetachedCopy(MediaContentItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MediaContentItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MediaContentItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MediaContentItem) cachedObject.object;
            }
            unmanagedObject = (MediaContentItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$videoPath(realmObject.realmGet$videoPath());
        unmanagedObject.realmSet$audioInstructionPath(realmObject.realmGet$audioInstructionPath());
        unmanagedObject.realmSet$audioBreathePath(realmObject.realmGet$audioBreathePath());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below read the row, which an invalid object cannot
        // supply.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text like MediaContentItem =
        // proxy[{videoPath:a.mp4},{audioInstructionPath:null},{audioBreathePath:null},{duration:30}],
        // with each field wrapped in braces.
        StringBuilder stringBuilder = new StringBuilder("MediaContentItem = proxy[");
        stringBuilder.append("{videoPath:");
        stringBuilder.append(realmGet$videoPath());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioInstructionPath:");
        stringBuilder.append(realmGet$audioInstructionPath() != null ? realmGet$audioInstructionPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioBreathePath:");
        stringBuilder.append(realmGet$audioBreathePath() != null ? realmGet$audioBreathePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Uses the same three values that equals compares, so equal proxies get equal hashes. The
        // row index is folded into 32 bits by XOR of its halves: 5 stays 5, while 4294967297 (high
        // and low halves both 1) folds to 0.
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so a plain unmanaged MediaContentItem never equals a
        // proxy even if its field values match.
        if (o == null || getClass() != o.getClass()) return false;

        MediaContentItemRealmProxy aMediaContentItem = (MediaContentItemRealmProxy)o;

        BaseRealm realm = this.proxyState.c();
        BaseRealm otherRealm = aMediaContentItem.proxyState.c();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // The realm strings are compared with null on both sides counting as equal; then the table
        // names are compared the same way, and finally the row indexes.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aMediaContentItem.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d().getIndex() != aMediaContentItem.proxyState.d().getIndex()) return false;

        return true;
    }
}
