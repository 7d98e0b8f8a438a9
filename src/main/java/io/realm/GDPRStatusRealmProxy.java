/*
 * Maps a GDPRStatus model with four nullable fields (two Booleans and two Doubles) onto a Realm
 * table row. The nested column-info class records one column index per property, and the proxy's
 * getters and setters read and write the bound row at those indices. Those accessors work only
 * after realm$injectObjectContext has set columnInfo and proxyState. Static helpers build the
 * expected schema, fill objects from JSON, copy plain objects into a Realm, write rows straight
 * into the native table, and make detached copies. The helpers use caller-supplied identity maps
 * so an object met twice in one operation maps to one row or copy. equals and hashCode identify a
 * proxy by the w() value of its realm, its table name and its row index, never by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.GDPRStatus;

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

/**
 * Extends the model class so a proxy can be used wherever a GDPRStatus is expected. The static
 * helpers reach fields only through the realmGet$ and realmSet$ methods, by casting to
 * GDPRStatusRealmProxyInterface.
 */
@SuppressWarnings("all")
public class GDPRStatusRealmProxy extends GDPRStatus
    implements RealmObjectProxy, GDPRStatusRealmProxyInterface {

  /**
   * Holds the four column indices for the GDPRStatus object schema. Every getter, setter and
   * native insert below passes these longs to the row or table, so each index must belong to the
   * property it is named after.
   */
  static final class GDPRStatusColumnInfo extends ColumnInfo {
    long isLocalAcceptedIndex;
    long isServerAcceptedIndex;
    long localAcceptUpdateTimeIndex;
    long serverAcceptUpdateTimeIndex;

    GDPRStatusColumnInfo(OsSchemaInfo schemaInfo) {
      // The 4 matches the four addColumnDetails calls below, the four properties in
      // createExpectedObjectSchemaInfo and the four FIELD_NAMES entries; adding a field means
      // changing all of them.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GDPRStatus");
      // Each call looks up one property by its name in objectSchemaInfo and stores the returned
      // long as that field's index. The strings must be spelled exactly as in the schema builder.
      this.isLocalAcceptedIndex = addColumnDetails("isLocalAccepted", objectSchemaInfo);
      this.isServerAcceptedIndex = addColumnDetails("isServerAccepted", objectSchemaInfo);
      this.localAcceptUpdateTimeIndex = addColumnDetails("localAcceptUpdateTime", objectSchemaInfo);
      this.serverAcceptUpdateTimeIndex = addColumnDetails("serverAcceptUpdateTime", objectSchemaInfo);
    }

    /**
     * Overwrites all four of dst's indices with src's. Both arguments are cast first, so a
     * ColumnInfo of any other class throws ClassCastException before anything is copied.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final GDPRStatusColumnInfo src = (GDPRStatusColumnInfo) rawSrc;
      final GDPRStatusColumnInfo dst = (GDPRStatusColumnInfo) rawDst;
      dst.isLocalAcceptedIndex = src.isLocalAcceptedIndex;
      dst.isServerAcceptedIndex = src.isServerAcceptedIndex;
      dst.localAcceptUpdateTimeIndex = src.localAcceptUpdateTimeIndex;
      dst.serverAcceptUpdateTimeIndex = src.serverAcceptUpdateTimeIndex;
    }
  }

  /**
   * Built once during class initialization; getExpectedObjectSchemaInfo hands out this same
   * instance on every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Assigned only in realm$injectObjectContext, together with proxyState. Every accessor
   * dereferences both, so injection has to come first.
   */
  private GDPRStatusColumnInfo columnInfo;
  private ProxyState<GDPRStatus> proxyState;
  /**
   * Property names in the same order as the column info and the schema builder. The list is
   * wrapped unmodifiable, so a caller that tries to add or remove through getFieldNames gets
   * UnsupportedOperationException.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>(4);
    fieldNames.add("isLocalAccepted");
    fieldNames.add("isServerAccepted");
    fieldNames.add("localAcceptUpdateTime");
    fieldNames.add("serverAcceptUpdateTime");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  GDPRStatusRealmProxy() {
    proxyState.i();
  }

  /**
   * Binds this proxy to the context found in BaseRealm.c at call time. The null check makes repeat
   * calls no-ops, so the first context wins and a later call cannot rebind the proxy.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.c.get();
    // The cast throws ClassCastException if the context carries column info of another class.
    this.columnInfo = (GDPRStatusColumnInfo) context.c();
    this.proxyState = new ProxyState<GDPRStatus>(this);
    proxyState.a(context.e());
    proxyState.b(context.f());
    proxyState.a(context.b());
    proxyState.a(context.d());
  }

  /**
   * Returns null when the row check on this column index is true, otherwise the result of g cast
   * to Boolean. Callers must therefore handle null as well as true and false, and an unset value
   * stays distinguishable from false.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isLocalAccepted() {
    proxyState.c().i();
    if (proxyState.d().a(columnInfo.isLocalAcceptedIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.d().g(columnInfo.isLocalAcceptedIndex);
  }

  /**
   * Takes one of two paths on proxyState.f(). On the first path the write goes through row.f()
   * with the row's own index and a trailing true, and it is dropped silently whenever
   * proxyState.a() is false. On the second path the row is written directly. On both paths null
   * goes to its own call, so null is stored as null rather than as false.
   */
  @Override
  public void realmSet$isLocalAccepted(Boolean value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      // A null Boolean cannot be unboxed, so it must take the separate three-argument call instead
      // of the value overload.
      if (value == null) {
        row.f().a(columnInfo.isLocalAcceptedIndex, row.getIndex(), true);
      } else {
        row.f().a(columnInfo.isLocalAcceptedIndex, row.getIndex(), value, true);
      }
    } else {
      // Same ordering as the getters: proxyState.c().i() runs before the row is touched.
      proxyState.c().i();
      if (value == null) {
        proxyState.d().b(columnInfo.isLocalAcceptedIndex);
      } else {
        proxyState.d().a(columnInfo.isLocalAcceptedIndex, value);
      }
    }
  }

  /**
   * Same null-first read as isLocalAccepted, at this column's own index.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isServerAccepted() {
    proxyState.c().i();
    if (proxyState.d().a(columnInfo.isServerAcceptedIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.d().g(columnInfo.isServerAcceptedIndex);
  }

  /**
   * Mirrors realmSet$isLocalAccepted for this column, including the silent return when
   * proxyState.a() is false on the first path.
   */
  @Override
  public void realmSet$isServerAccepted(Boolean value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.isServerAcceptedIndex, row.getIndex(), true);
      } else {
        row.f().a(columnInfo.isServerAcceptedIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.c().i();
      if (value == null) {
        proxyState.d().b(columnInfo.isServerAcceptedIndex);
      } else {
        proxyState.d().a(columnInfo.isServerAcceptedIndex, value);
      }
    }
  }

  /**
   * Same null-first pattern as the Boolean getters, but reads through d and casts to Double, so
   * 0.0 and null remain distinct results.
   */
  @Override
  @SuppressWarnings("cast")
  public Double realmGet$localAcceptUpdateTime() {
    proxyState.c().i();
    if (proxyState.d().a(columnInfo.localAcceptUpdateTimeIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.d().d(columnInfo.localAcceptUpdateTimeIndex);
  }

  /**
   * Mirrors the Boolean setters for a Double column: separate calls for null and non-null values,
   * and a silent return on the first path when proxyState.a() is false.
   */
  @Override
  public void realmSet$localAcceptUpdateTime(Double value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.localAcceptUpdateTimeIndex, row.getIndex(), true);
      } else {
        row.f().a(columnInfo.localAcceptUpdateTimeIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.c().i();
      if (value == null) {
        proxyState.d().b(columnInfo.localAcceptUpdateTimeIndex);
      } else {
        proxyState.d().a(columnInfo.localAcceptUpdateTimeIndex, value);
      }
    }
  }

  /**
   * Reads the second time column the same way as localAcceptUpdateTime, at its own index.
   */
  @Override
  @SuppressWarnings("cast")
  public Double realmGet$serverAcceptUpdateTime() {
    proxyState.c().i();
    if (proxyState.d().a(columnInfo.serverAcceptUpdateTimeIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.d().d(columnInfo.serverAcceptUpdateTimeIndex);
  }

  /**
   * Same two-path write as realmSet$localAcceptUpdateTime, aimed at serverAcceptUpdateTimeIndex.
   */
  @Override
  public void realmSet$serverAcceptUpdateTime(Double value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      Row row = proxyState.d();
      if (value == null) {
        row.f().a(columnInfo.serverAcceptUpdateTimeIndex, row.getIndex(), true);
      } else {
        row.f().a(columnInfo.serverAcceptUpdateTimeIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.c().i();
      if (value == null) {
        proxyState.d().b(columnInfo.serverAcceptUpdateTimeIndex);
      } else {
        proxyState.d().a(columnInfo.serverAcceptUpdateTimeIndex, value);
      }
    }
  }

  /**
   * Declares the expected GDPRStatus schema as two BOOLEAN and two DOUBLE properties. Their names
   * must match GDPRStatusColumnInfo and FIELD_NAMES, and the 4 given to the Builder equals the
   * number of properties added.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GDPRStatus", 4, 0);
    builder.a("isLocalAccepted", RealmFieldType.BOOLEAN, false, false, false);
    builder.a("isServerAccepted", RealmFieldType.BOOLEAN, false, false, false);
    builder.a("localAcceptUpdateTime", RealmFieldType.DOUBLE, false, false, false);
    builder.a("serverAcceptUpdateTime", RealmFieldType.DOUBLE, false, false, false);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new column info from the given schema on each call; nothing is cached here.
   */
  public static GDPRStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new GDPRStatusColumnInfo(schemaInfo);
  }

  /**
   * The same table name string used by the schema builder and by the column lookup in
   * GDPRStatusColumnInfo.
   */
  public static String getSimpleClassName() {
    return "GDPRStatus";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Creates a new object through realm.a with true and an empty list, then copies only the keys
   * present in json. A missing key leaves that field as created, and an explicit JSON null sets it
   * to null.
   */
  @SuppressWarnings("cast")
  public static com.ralvenix.fwl.dal.realm.GDPRStatus createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    final com.ralvenix.fwl.dal.realm.GDPRStatus obj = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class, true, Collections.<String> emptyList());
    // Example: {"isLocalAccepted":true,"localAcceptUpdateTime":null} sets isLocalAccepted to true
    // and localAcceptUpdateTime to null, and leaves the other two fields untouched. A value that
    // org.json getBoolean or getDouble cannot convert throws JSONException, leaving any fields set
    // earlier in place.
    if (json.has("isLocalAccepted")) {
      if (json.isNull("isLocalAccepted")) {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$isLocalAccepted(null);
      } else {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$isLocalAccepted((boolean) json.getBoolean("isLocalAccepted"));
      }
    }
    if (json.has("isServerAccepted")) {
      if (json.isNull("isServerAccepted")) {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$isServerAccepted(null);
      } else {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$isServerAccepted((boolean) json.getBoolean("isServerAccepted"));
      }
    }
    if (json.has("localAcceptUpdateTime")) {
      if (json.isNull("localAcceptUpdateTime")) {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$localAcceptUpdateTime(null);
      } else {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$localAcceptUpdateTime((double) json.getDouble("localAcceptUpdateTime"));
      }
    }
    if (json.has("serverAcceptUpdateTime")) {
      if (json.isNull("serverAcceptUpdateTime")) {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$serverAcceptUpdateTime(null);
      } else {
        ((GDPRStatusRealmProxyInterface) obj).realmSet$serverAcceptUpdateTime((double) json.getDouble("serverAcceptUpdateTime"));
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from the stream into a new plain GDPRStatus and returns what realm.b
   * gives for it. Keys may come in any order. A repeated key calls the setter again, so its last
   * occurrence wins.
   */
  @SuppressWarnings("cast")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static com.ralvenix.fwl.dal.realm.GDPRStatus createUsingJsonStream(Realm realm,
      JsonReader reader) throws IOException {
    final com.ralvenix.fwl.dal.realm.GDPRStatus obj = new com.ralvenix.fwl.dal.realm.GDPRStatus();
    // The stream must be positioned at the start of an object; beginObject fails on any other
    // token.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("isLocalAccepted")) {
        if (reader.peek() != JsonToken.NULL) {
          ((GDPRStatusRealmProxyInterface) obj).realmSet$isLocalAccepted((boolean) reader.nextBoolean());
        } else {
          // A JSON null still has to be consumed before the next nextName, so skipValue runs
          // before the field is set to null.
          reader.skipValue();
          ((GDPRStatusRealmProxyInterface) obj).realmSet$isLocalAccepted(null);
        }
      } else if (name.equals("isServerAccepted")) {
        if (reader.peek() != JsonToken.NULL) {
          ((GDPRStatusRealmProxyInterface) obj).realmSet$isServerAccepted((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          ((GDPRStatusRealmProxyInterface) obj).realmSet$isServerAccepted(null);
        }
      } else if (name.equals("localAcceptUpdateTime")) {
        if (reader.peek() != JsonToken.NULL) {
          ((GDPRStatusRealmProxyInterface) obj).realmSet$localAcceptUpdateTime((double) reader.nextDouble());
        } else {
          reader.skipValue();
          ((GDPRStatusRealmProxyInterface) obj).realmSet$localAcceptUpdateTime(null);
        }
      } else if (name.equals("serverAcceptUpdateTime")) {
        if (reader.peek() != JsonToken.NULL) {
          ((GDPRStatusRealmProxyInterface) obj).realmSet$serverAcceptUpdateTime((double) reader.nextDouble());
        } else {
          reader.skipValue();
          ((GDPRStatusRealmProxyInterface) obj).realmSet$serverAcceptUpdateTime(null);
        }
      } else {
        // Unknown keys have their whole value skipped, nested objects and arrays included, so the
        // loop stays aligned on member names.
        reader.skipValue();
      }
    }
    // Every member has been consumed by a next or skip call, which endObject needs in order to
    // close the object.
    reader.endObject();
    // The result of realm.b is returned, not obj itself.
    return realm.b(obj);
  }

  /**
   * Returns the argument unchanged when it is a proxy bound to a realm whose w() equals this
   * realm's. A cached copy is reused, and only otherwise is copy called. Plain objects with no
   * bound realm go straight to the cache lookup.
   */
  public static com.ralvenix.fwl.dal.realm.GDPRStatus copyOrUpdate(Realm realm, com.ralvenix.fwl.dal.realm.GDPRStatus object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().c();
      // This check runs before the w() comparison, so an object whose realm has a different d
      // field is rejected with IllegalArgumentException even if w() matches.
      if (otherRealm.d != realm.d) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.w().equals(realm.w())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.c.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.ralvenix.fwl.dal.realm.GDPRStatus) cachedRealmObject;
    }
    return copy(realm, object, update, cache);
  }

  /**
   * Creates a new object through realm.a with false and an empty list, and fills its four fields
   * from the source through getters and setters, so nulls carry over as nulls.
   */
  public static com.ralvenix.fwl.dal.realm.GDPRStatus copy(Realm realm, com.ralvenix.fwl.dal.realm.GDPRStatus newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.ralvenix.fwl.dal.realm.GDPRStatus) cachedRealmObject;
    }
    com.ralvenix.fwl.dal.realm.GDPRStatus realmObject = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class, false, Collections.<String> emptyList());
    // The cache entry is recorded before the fields are copied, so a later request for the same
    // source within the same operation returns this object instead of creating another.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    realmObject.realmSet$isLocalAccepted(newObject.realmGet$isLocalAccepted());
    realmObject.realmSet$isServerAccepted(newObject.realmGet$isServerAccepted());
    realmObject.realmSet$localAcceptUpdateTime(newObject.realmGet$localAcceptUpdateTime());
    realmObject.realmSet$serverAcceptUpdateTime(newObject.realmGet$serverAcceptUpdateTime());
    return realmObject;
  }

  /**
   * Writes one object as a new native row and returns its row index. An object already bound to a
   * realm with the same w() is not written again; its existing row index is returned.
   */
  public static long insert(Realm realm, com.ralvenix.fwl.dal.realm.GDPRStatus object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
    }
    Table table = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    long tableNativePtr = table.getNativePtr();
    GDPRStatusColumnInfo columnInfo = (GDPRStatusColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    // A new row is created each time this line runs, and nothing looks up an existing one. Two
    // calls with the same plain object and separate caches therefore give two rows.
    long rowIndex = OsObject.createRow(table);
    // The row index goes into the cache, keyed by the source object, before any field is written.
    cache.put(object, rowIndex);
    Boolean realmGet$isLocalAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isLocalAccepted();
    // Null fields are skipped, so those columns keep whatever the new row holds by default.
    // insertOrUpdate differs here by writing null explicitly.
    if (realmGet$isLocalAccepted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, realmGet$isLocalAccepted, false);
    }
    Boolean realmGet$isServerAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isServerAccepted();
    if (realmGet$isServerAccepted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, realmGet$isServerAccepted, false);
    }
    Double realmGet$localAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$localAcceptUpdateTime();
    if (realmGet$localAcceptUpdateTime != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, realmGet$localAcceptUpdateTime, false);
    }
    Double realmGet$serverAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$serverAcceptUpdateTime();
    if (realmGet$serverAcceptUpdateTime != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, realmGet$serverAcceptUpdateTime, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert: the table, its native pointer and the column info are fetched once for
   * the whole iterator. An empty iterator still looks up the table but writes nothing.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    long tableNativePtr = table.getNativePtr();
    GDPRStatusColumnInfo columnInfo = (GDPRStatusColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    com.ralvenix.fwl.dal.realm.GDPRStatus object = null;
    while (objects.hasNext()) {
      // Each element is cast to GDPRStatus, so an element of another model class throws
      // ClassCastException.
      object = (com.ralvenix.fwl.dal.realm.GDPRStatus) objects.next();
      // Skipping objects already in the cache means duplicates within the iterator, or across
      // calls sharing one map, produce a single row.
      if(cache.containsKey(object)) {
        continue;
      }
      // An object bound to a realm with the same w() is not copied; its existing row index is
      // recorded so later lookups in the same map resolve to it.
      if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
        continue;
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      Boolean realmGet$isLocalAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isLocalAccepted();
      if (realmGet$isLocalAccepted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, realmGet$isLocalAccepted, false);
      }
      Boolean realmGet$isServerAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isServerAccepted();
      if (realmGet$isServerAccepted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, realmGet$isServerAccepted, false);
      }
      Double realmGet$localAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$localAcceptUpdateTime();
      if (realmGet$localAcceptUpdateTime != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, realmGet$localAcceptUpdateTime, false);
      }
      Double realmGet$serverAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$serverAcceptUpdateTime();
      if (realmGet$serverAcceptUpdateTime != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, realmGet$serverAcceptUpdateTime, false);
      }
    }
  }

  /**
   * Same as insert, except that every null field is written with nativeSetNull, so each column of
   * the new row is set explicitly. For an object not already bound here, a fresh row is still
   * created rather than an existing one being located.
   */
  public static long insertOrUpdate(Realm realm, com.ralvenix.fwl.dal.realm.GDPRStatus object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex();
    }
    Table table = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    long tableNativePtr = table.getNativePtr();
    GDPRStatusColumnInfo columnInfo = (GDPRStatusColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    Boolean realmGet$isLocalAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isLocalAccepted();
    if (realmGet$isLocalAccepted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, realmGet$isLocalAccepted, false);
    } else {
      // Writing null here gives the row a null in this column regardless of what a new row holds
      // by default.
      Table.nativeSetNull(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, false);
    }
    Boolean realmGet$isServerAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isServerAccepted();
    if (realmGet$isServerAccepted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, realmGet$isServerAccepted, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, false);
    }
    Double realmGet$localAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$localAcceptUpdateTime();
    if (realmGet$localAcceptUpdateTime != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, realmGet$localAcceptUpdateTime, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, false);
    }
    Double realmGet$serverAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$serverAcceptUpdateTime();
    if (realmGet$serverAcceptUpdateTime != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, realmGet$serverAcceptUpdateTime, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. It uses the same single table lookup, cache skip and
   * bound-object skip as the batch insert, and writes null explicitly for each null field.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    long tableNativePtr = table.getNativePtr();
    GDPRStatusColumnInfo columnInfo = (GDPRStatusColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.GDPRStatus.class);
    com.ralvenix.fwl.dal.realm.GDPRStatus object = null;
    while (objects.hasNext()) {
      object = (com.ralvenix.fwl.dal.realm.GDPRStatus) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().c() != null && ((RealmObjectProxy)object).realmGet$proxyState().c().w().equals(realm.w())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().d().getIndex());
        continue;
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      Boolean realmGet$isLocalAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isLocalAccepted();
      if (realmGet$isLocalAccepted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, realmGet$isLocalAccepted, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isLocalAcceptedIndex, rowIndex, false);
      }
      Boolean realmGet$isServerAccepted = ((GDPRStatusRealmProxyInterface) object).realmGet$isServerAccepted();
      if (realmGet$isServerAccepted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, realmGet$isServerAccepted, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isServerAcceptedIndex, rowIndex, false);
      }
      Double realmGet$localAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$localAcceptUpdateTime();
      if (realmGet$localAcceptUpdateTime != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, realmGet$localAcceptUpdateTime, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.localAcceptUpdateTimeIndex, rowIndex, false);
      }
      Double realmGet$serverAcceptUpdateTime = ((GDPRStatusRealmProxyInterface) object).realmGet$serverAcceptUpdateTime();
      if (realmGet$serverAcceptUpdateTime != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, realmGet$serverAcceptUpdateTime, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.serverAcceptUpdateTimeIndex, rowIndex, false);
      }
    }
  }

  /**
   * Copies the four fields of a managed object into a plain GDPRStatus. It returns null when
   * realmObject is null or currentDepth exceeds maxDepth; for example, depth 2 with maxDepth 1
   * gives null.
   */
  public static com.ralvenix.fwl.dal.realm.GDPRStatus createDetachedCopy(com.ralvenix.fwl.dal.realm.GDPRStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.ralvenix.fwl.dal.realm.GDPRStatus unmanagedObject;
    // The cache keeps the shallowest depth each source was copied at. With a cached entry at
    // minDepth 1, a request at depth 3 reuses the entry unchanged, while a request at depth 0
    // refills the same instance and lowers minDepth to 0.
    if (cachedObject == null) {
      unmanagedObject = new com.ralvenix.fwl.dal.realm.GDPRStatus();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (com.ralvenix.fwl.dal.realm.GDPRStatus) cachedObject.object;
      }
      unmanagedObject = (com.ralvenix.fwl.dal.realm.GDPRStatus) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // Nulls pass straight through, so the detached copy keeps unset fields unset.
    unmanagedObject.realmSet$isLocalAccepted(((GDPRStatusRealmProxyInterface) realmObject).realmGet$isLocalAccepted());
    unmanagedObject.realmSet$isServerAccepted(((GDPRStatusRealmProxyInterface) realmObject).realmGet$isServerAccepted());
    unmanagedObject.realmSet$localAcceptUpdateTime(((GDPRStatusRealmProxyInterface) realmObject).realmGet$localAcceptUpdateTime());
    unmanagedObject.realmSet$serverAcceptUpdateTime(((GDPRStatusRealmProxyInterface) realmObject).realmGet$serverAcceptUpdateTime());
    return unmanagedObject;
  }

  /**
   * Returns the fixed text "Invalid object" when RealmObject.isValid fails, before any getter
   * touches the row.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // For values true, null, 1.5 and null this yields GDPRStatus =
    // proxy[{isLocalAccepted:true},{isServerAccepted:null},{localAcceptUpdateTime:1.5},{serverAcceptUpdateTime:null}].
    // Each getter runs twice, once for the null test and once for the value.
    StringBuilder stringBuilder = new StringBuilder("GDPRStatus = proxy[");
    stringBuilder.append("{isLocalAccepted:");
    stringBuilder.append(realmGet$isLocalAccepted() != null ? realmGet$isLocalAccepted() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isServerAccepted:");
    stringBuilder.append(realmGet$isServerAccepted() != null ? realmGet$isServerAccepted() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{localAcceptUpdateTime:");
    stringBuilder.append(realmGet$localAcceptUpdateTime() != null ? realmGet$localAcceptUpdateTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serverAcceptUpdateTime:");
    stringBuilder.append(realmGet$serverAcceptUpdateTime() != null ? realmGet$serverAcceptUpdateTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns null until realm$injectObjectContext has run, since that is the only place proxyState
   * is assigned.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the realm's w() value, the table name from f().e() and the row index, the same three
   * values equals compares, so equal proxies hash alike. Null strings count as 0: with both
   * strings null and row index 5 the result is 31*(31*17)+5 = 16342.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.c().w();
    String tableName = proxyState.d().f().e();
    long rowIndex = proxyState.d().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The row index is folded as rowIndex ^ (rowIndex >>> 32) before the int cast. For example,
    // 4294967297 becomes 4294967296, which truncates to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass test rejects any object whose class is not exactly GDPRStatusRealmProxy,
    // subclasses included.
    if (o == null || getClass() != o.getClass()) return false;
    GDPRStatusRealmProxy aGDPRStatus = (GDPRStatusRealmProxy)o;

    String path = proxyState.c().w();
    String otherPath = aGDPRStatus.proxyState.c().w();
    // Null-safe comparison: a null string matches only another null.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.d().f().e();
    String otherTableName = aGDPRStatus.proxyState.d().f().e();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Field values are never compared, so two distinct rows with identical contents are not equal.
    if (proxyState.d().getIndex() != aGDPRStatus.proxyState.d().getIndex()) return false;

    return true;
  }

}
