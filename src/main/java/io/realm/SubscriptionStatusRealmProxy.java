/*
 * Backs the SubscriptionStatus model with a stored table of three columns, id, wasTrial and _type,
 * and moves values between plain objects, JSON and that table. Instances read and write their row
 * through a ProxyState and the column indices held in SubscriptionStatusColumnInfo, both set by
 * realm$injectObjectContext, so that call must run before any accessor, equals or hashCode. Static
 * helpers copy plain objects in (copy, copyOrUpdate, update), copy managed objects out to plain
 * ones (createDetachedCopy), build objects from JSON, and write rows directly (insert,
 * insertOrUpdate). Each copy or insert helper takes a caller-owned cache map, so an object reached
 * more than once in one operation maps to a single row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.billing.SubscriptionStatus;

import io.realm.exceptions.RealmException;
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
 * Managed counterpart of SubscriptionStatus: it is a SubscriptionStatus, and every
 * realmGet$/realmSet$ override goes to the bound row instead of plain fields.
 */
public class SubscriptionStatusRealmProxy extends SubscriptionStatus implements RealmObjectProxy, SubscriptionStatusRealmInterface {

    /**
     * Column positions of the three model fields, each looked up by its stored field name when the
     * schema is read; the stored name of the type column is "_type".
     */
    static final class SubscriptionStatusColumnInfo extends ColumnInfo {
        long idIndex;
        long wasTrialIndex;
        long typeIndex;

        SubscriptionStatusColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SubscriptionStatus");
            this.idIndex = a("id", objectSchemaInfo);
            this.wasTrialIndex = a("wasTrial", objectSchemaInfo);
            this.typeIndex = a("_type", objectSchemaInfo);
        }

        /**
         * Copies all three indices from the first ColumnInfo to the second; both must be
         * SubscriptionStatusColumnInfo or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo columnInfoBase, ColumnInfo columnInfoBase1) {
            final SubscriptionStatusColumnInfo src = (SubscriptionStatusColumnInfo) columnInfoBase;
            final SubscriptionStatusColumnInfo dst = (SubscriptionStatusColumnInfo) columnInfoBase1;
            dst.idIndex = src.idIndex;
            dst.wasTrialIndex = src.wasTrialIndex;
            dst.typeIndex = src.typeIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs; every getter, setter, equals and
     * hashCode dereferences them.
     */
    private SubscriptionStatusColumnInfo columnInfo;
    private ProxyState<SubscriptionStatus> proxyState;
    /**
     * Built once when the class loads, by createExpectedObjectSchemaInfo, which reads no other
     * static field, so its place before the FIELD_NAMES block does no harm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Holds field names in schema order; the list is wrapped unmodifiable, so callers of
        // getFieldNames get UnsupportedOperationException on any change.
        List<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("id");
        fieldNames.add("wasTrial");
        fieldNames.add("_type");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    SubscriptionStatusRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guard so a second call keeps the first context and does not replace the column info or
        // state.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
        // The column info and the four state values come from the current object context, which
        // the creating code fills first; copyOrUpdate and createOrUpdateUsingJsonObject pass the
        // realm, the found row and the column info to it right before constructing a proxy.
        this.columnInfo = (SubscriptionStatusColumnInfo) context.c();
        this.proxyState = new ProxyState<SubscriptionStatus>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Each getter, and the second branch of each setter, makes this call on the state's realm
        // before it touches the row.
        proxyState.c().i();
        // The column value is read as a long and narrowed to int, so a stored value outside the
        // int range would come back truncated by the cast.
        return (int) proxyState.d().h(columnInfo.idIndex);
    }

    public void realmSet$id(int value) {
        // When the state flag checked here is false the call always throws, so id cannot be
        // changed through a proxy; when it is true the value is ignored and nothing is written.
        if (proxyState.f()) {
            // Primary Key
        } else {
            proxyState.c().i();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    public boolean realmGet$wasTrial() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.wasTrialIndex);
    }

    /**
     * Two write paths: when the first state flag is true, the value goes through the row's table
     * with the row index and a final true, and is dropped if the second flag is false; otherwise
     * it is written straight to the row.
     */
    public void realmSet$wasTrial(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            proxyState.d().f().a(columnInfo.wasTrialIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.wasTrialIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$_type() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.typeIndex);
    }

    public void realmSet$_type(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) {
                return;
            }
            // Same as the wasTrial setter, but an integer write; the int argument widens to long
            // with no loss.
            proxyState.d().f().b(columnInfo.typeIndex, proxyState.d().getIndex(), value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.typeIndex, value);
        }
    }

    /** IMPLEMENTATION DETAILS BELOW **/
    public static String getSimpleClassName() {
        // Must stay equal to the schema name used in the column info lookup and in
        // createExpectedObjectSchemaInfo, or the lookups would not find the same table.
        return "SubscriptionStatus";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static SubscriptionStatus copy(Realm realm, SubscriptionStatus newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy alreadyCached = cache.get(newObject);
        if (alreadyCached != null) {
            return (SubscriptionStatus) alreadyCached;
        } else {
            // Create object and add it to the cache
            SubscriptionStatus realmObject = realm.a
                    (SubscriptionStatus.class, ((SubscriptionStatusRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            // Set remaining values
            SubscriptionStatusRealmInterface realmObjectInterface = (SubscriptionStatusRealmInterface) realmObject;
            SubscriptionStatusRealmInterface newObjectInterface = (SubscriptionStatusRealmInterface) newObject;
            realmObjectInterface.realmSet$wasTrial(newObjectInterface.realmGet$wasTrial());
            realmObjectInterface.realmSet$_type(newObjectInterface.realmGet$_type());
            return realmObject;
        }
    }

    /**
     * An object already bound to a realm throws IllegalArgumentException when its realm differs
     * from this one on the field compared here, and is returned unchanged when both realms report
     * equal strings from w(); anything else is copied or updated.
     */
    public static SubscriptionStatus copyOrUpdate(Realm realm, SubscriptionStatus object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().c() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().c();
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
            return (SubscriptionStatus) cachedRealmObject;
        } else {
            SubscriptionStatus realmObject = null;
            boolean canUpdate = update;
            // With update, the id is looked up in the table: when no row holds it, canUpdate turns
            // false and copy creates one; when a row exists, a proxy is bound to it and update
            // overwrites its other fields. For example, with update true and an existing row for
            // id 7, the values of the object passed in replace those in row 7.
            if (canUpdate) {
                Table table = realm.a(SubscriptionStatus.class);
                long pkColumnIndex = ((SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class)).idIndex;
                long rowIndex = table.a(pkColumnIndex, ((SubscriptionStatusRealmInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    // The context is filled only for the constructor call; the finally block
                    // resets it even if construction throws, so no stale row is left for the next
                    // proxy built on this thread.
                    try {
                        objectContext.a(realm, table.g(rowIndex), realm.x().a(SubscriptionStatus.class), false, Collections.<String> emptyList());
                        realmObject = new SubscriptionStatusRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }

            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache records the depth at which each
     * object was first copied: a copy made at the same or a shallower depth is returned as is; one
     * made deeper is reused, refilled and given the lower depth. For example, an object first
     * copied at depth 2 and met again at depth 1 gets its copy refilled and its recorded depth set
     * to 1.
     */
    public static SubscriptionStatus createDetachedCopy(SubscriptionStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SubscriptionStatus unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SubscriptionStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (SubscriptionStatus) cachedObject.b;
            } else {
                unmanagedObject = (SubscriptionStatus) cachedObject.b;
                cachedObject.a = currentDepth; // Reset current depth to an lower value
            }
        }
        SubscriptionStatusRealmInterface unmanagedObjectInterface = (SubscriptionStatusRealmInterface) unmanagedObject;
        SubscriptionStatusRealmInterface realmObjectInterface = (SubscriptionStatusRealmInterface) realmObject;
        // The target is a plain SubscriptionStatus, so these setters fill its own fields and,
        // unlike the proxy, also accept id.
        unmanagedObjectInterface.realmSet$id(realmObjectInterface.realmGet$id());
        unmanagedObjectInterface.realmSet$wasTrial(realmObjectInterface.realmGet$wasTrial());
        unmanagedObjectInterface.realmSet$_type(realmObjectInterface.realmGet$_type());

        return unmanagedObject;
    }

    /**
     * Copies only wasTrial and _type; id is left as it is, because copyOrUpdate found the target
     * row by that same id.
     */
    static SubscriptionStatus update(Realm realm, SubscriptionStatus realmObject, SubscriptionStatus newObject, Map<RealmModel, RealmObjectProxy> cache) {
        SubscriptionStatusRealmInterface realmObjectInterface = (SubscriptionStatusRealmInterface) realmObject;
        SubscriptionStatusRealmInterface newObjectInterface = (SubscriptionStatusRealmInterface) newObject;
        realmObjectInterface.realmSet$wasTrial(newObjectInterface.realmGet$wasTrial());
        realmObjectInterface.realmSet$_type(newObjectInterface.realmGet$_type());
        return realmObject;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table with three fields, the count matching the three calls below. The
        // types here must agree with the accessors: id and _type are INTEGER and read as long then
        // narrowed to int, wasTrial is BOOLEAN.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SubscriptionStatus", 3, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("wasTrial", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("_type", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SubscriptionStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SubscriptionStatusColumnInfo(schemaInfo);
    }

    /**
     * With update and a non-null id, a proxy is bound to the row holding that id, read with
     * getLong. Otherwise "id" must be present: an explicit null passes a null key, else the key is
     * read with getInt. org.json's isNull is also true when the key is absent, so a missing id
     * skips the lookup and then fails at the has check.
     */
    public static SubscriptionStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        SubscriptionStatus obj = null;
        if (update) {
            Table table = realm.a(SubscriptionStatus.class);
            long pkColumnIndex = ((SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.a(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.x().a(SubscriptionStatus.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SubscriptionStatusRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.SubscriptionStatusRealmProxy) realm.a(SubscriptionStatus.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.SubscriptionStatusRealmProxy) realm.a(SubscriptionStatus.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // wasTrial and _type are written only when present, and an explicit null throws; absent
        // keys keep the row's values. For example, {"id":5,"wasTrial":true} with update true and
        // row 5 present changes wasTrial only and leaves _type as stored.
        final SubscriptionStatusRealmInterface objProxy = (SubscriptionStatusRealmInterface) obj;
        if (json.has("wasTrial")) {
            if (json.isNull("wasTrial")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wasTrial' to null.");
            } else {
                objProxy.realmSet$wasTrial((boolean) json.getBoolean("wasTrial"));
            }
        }
        if (json.has("_type")) {
            if (json.isNull("_type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field '_type' to null.");
            } else {
                objProxy.realmSet$_type((int) json.getInt("_type"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SubscriptionStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on a plain object first, and that object is handed to the realm
        // call at the end only after the whole stream has been read and the id checked.
        SubscriptionStatus obj = new SubscriptionStatus();
        final SubscriptionStatusRealmInterface objProxy = (SubscriptionStatusRealmInterface) obj;
        boolean hasIdRead = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // Names other than the three fields have their values skipped; a name seen twice calls
            // its setter again, so the last value wins.
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null value is consumed with skipValue before the throw, and the id is marked
                // read only after a non-null value is stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                hasIdRead = true;
            } else if (name.equals("wasTrial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wasTrial' to null.");
                } else {
                    objProxy.realmSet$wasTrial((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field '_type' to null.");
                } else {
                    objProxy.realmSet$_type((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so an object with no id is still read to its end before the
        // exception.
        if (!hasIdRead) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.b(obj);
    }

    @SuppressWarnings("all")
    public static long insert(Realm realm, SubscriptionStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().c() != null && realmObjectProxy.realmGet$proxyState().c().w().equals(realm.w())) {
                return realmObjectProxy.realmGet$proxyState().d().getIndex();
            }
        }
        Table table = realm.a(SubscriptionStatus.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionStatusColumnInfo columnInfo = (SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((SubscriptionStatusRealmInterface) object).realmGet$id();
        if(primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
        } else {
            Table.a(primaryKeyValue);
            throw null;
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.wasTrialIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$wasTrial(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$_type(), false);
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, native pointer and column info are read once and reused for every object in
        // the iterator.
        Table table = realm.a(SubscriptionStatus.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionStatusColumnInfo columnInfo = (SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        SubscriptionStatus object = null;
        while (objects.hasNext()) {
            object = (SubscriptionStatus) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator, or
            // inserted earlier in the same operation, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().c() != null && realmObjectProxy.realmGet$proxyState().c().w().equals(realm.w())) {
                        // A bound object from this realm is not rewritten; its existing row index
                        // is recorded so later lookups in the cache find it.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().d().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((SubscriptionStatusRealmInterface) object).realmGet$id();
                if(primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
                } else {
                    Table.a(primaryKeyValue);
                    throw null;
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.wasTrialIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$wasTrial(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$_type(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused, and its wasTrial and _type are
     * overwritten. For example, if row 10 already holds id 3, an object with id 3 updates row 10,
     * and the method returns 10.
     */
    public static long insertOrUpdate(Realm realm, SubscriptionStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().c() != null && realmObjectProxy.realmGet$proxyState().c().w().equals(realm.w())) {
                return realmObjectProxy.realmGet$proxyState().d().getIndex();
            }
        }
        Table table = realm.a(SubscriptionStatus.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionStatusColumnInfo columnInfo = (SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        if(Integer.valueOf(((SubscriptionStatusRealmInterface)object).realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.wasTrialIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$wasTrial(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$_type(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table and columns are resolved once, cached objects are
     * skipped, and each remaining object creates a row or reuses the one for its id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(SubscriptionStatus.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionStatusColumnInfo columnInfo = (SubscriptionStatusColumnInfo) realm.x().a(SubscriptionStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        SubscriptionStatus object = null;
        while (objects.hasNext()) {
            object = (SubscriptionStatus) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().c() != null && realmObjectProxy.realmGet$proxyState().c().w().equals(realm.w())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().d().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                if(Integer.valueOf(((SubscriptionStatusRealmInterface)object).realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SubscriptionStatusRealmInterface)object).realmGet$id());
                }
                // The object is cached before its two fields are written, so each object in this
                // call maps to one row index.
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.wasTrialIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$wasTrial(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((SubscriptionStatusRealmInterface)object).realmGet$_type(), false);
            }
        }
    }

    @Override
    public String toString() {
        // An invalid object yields only "Invalid object"; otherwise the output looks like
        // SubscriptionStatus = proxy[{id:1},{wasTrial:false},{_type:2}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SubscriptionStatus = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wasTrial:");
        stringBuilder.append(realmGet$wasTrial());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_type:");
        stringBuilder.append(realmGet$_type());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its values: the realm's w() string, the table name from e()
     * and the row index, so two proxies for one row hash alike, in step with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long index = proxyState.d().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves; an index of 5
        // adds 5, since its high half is zero.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        //noinspection SimplifiableIfStatement
        if (SubscriptionStatusRealmProxy.class != o.getClass()) return false;

        SubscriptionStatusRealmProxy aSubscriptionStatus = (SubscriptionStatusRealmProxy)o;

        String path = proxyState.c().w();
        String otherPath = aSubscriptionStatus.proxyState.c().w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return  false;

        String tableName = proxyState.d().f().e();
        String otherTableName = aSubscriptionStatus.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return  false;

        if (proxyState.d().getIndex() != aSubscriptionStatus.proxyState.d().getIndex()) return false;

        return true;
    }

}
