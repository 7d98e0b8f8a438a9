/*
 * Maps the LogTrainingDay model onto one row of a Realm table, with an integer primary key
 * calendarIndex, a required weekNumber and a list of links to Training rows. Instance accessors
 * read and write that row through column indices held by the nested column-info class, checking
 * the realm's validity first. Static helpers build the expected schema, create or update rows from
 * JSON objects or JSON streams, copy or insert objects into a realm, and build detached copies
 * limited by a depth. Proxies are bound to a row through the thread's object context: callers set
 * the context, construct the proxy, and clear the context in a finally block. Each Training
 * element is handed to TrainingRealmProxy, and per-call caches keyed by the source object make one
 * source object map to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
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

public class LogTrainingDayRealmProxy extends LogTrainingDay
    implements RealmObjectProxy, LogTrainingDayRealmProxyInterface {

  /**
   * Holds the table column index of each persisted field, looked up by name in the LogTrainingDay
   * object schema, so that accessors never resolve names at runtime.
   */
  static final class LogTrainingDayColumnInfo extends ColumnInfo {
    long calendarIndexColumn;
    long weekNumberColumn;
    long trainingsColumn;

    LogTrainingDayColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity of 3 matches the three addColumnDetails calls below; a new persisted field
      // needs both this count and a new lookup.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LogTrainingDay");
      this.calendarIndexColumn = addColumnDetails("calendarIndex", objectSchemaInfo);
      this.weekNumberColumn = addColumnDetails("weekNumber", objectSchemaInfo);
      this.trainingsColumn = addColumnDetails("trainings", objectSchemaInfo);
    }

    /**
     * Overwrites dst's indices with src's so an existing column-info object can be refreshed in
     * place. Both arguments are cast to this class, so passing column info for another model
     * throws ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final LogTrainingDayColumnInfo src = (LogTrainingDayColumnInfo) rawSrc;
      final LogTrainingDayColumnInfo dst = (LogTrainingDayColumnInfo) rawDst;
      dst.calendarIndexColumn = src.calendarIndexColumn;
      dst.weekNumberColumn = src.weekNumberColumn;
      dst.trainingsColumn = src.trainingsColumn;
    }
  }

  /**
   * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
   * shares the same schema description.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;

  static {
    // The names are listed in the same order as the properties in createExpectedObjectSchemaInfo,
    // and the list is wrapped as unmodifiable before it is shared through getFieldNames.
    List<String> fieldNames = new ArrayList<String>(3);
    fieldNames.add("calendarIndex");
    fieldNames.add("weekNumber");
    fieldNames.add("trainings");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Both columnInfo and proxyState are assigned only in realm$injectObjectContext, and every
   * accessor dereferences them, so a proxy that has not been injected throws NullPointerException
   * on first use.
   */
  private LogTrainingDayColumnInfo columnInfo;
  private ProxyState<LogTrainingDay> proxyState;
  /**
   * Caches the wrapper around the row's trainings list so realmGet$trainings builds it only once
   * per proxy.
   */
  private RealmList<Training> trainingsRealmList;

  /**
   * proxyState must already be set when this body runs, and only realm$injectObjectContext assigns
   * it. Marking construction finished switches the setters from their construction-time rules,
   * which skip or only conditionally write values, to writing straight to the row.
   */
  LogTrainingDayRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // The early return makes injection idempotent: a second call keeps the first row binding and
    // does not read the context again.
    if (this.proxyState != null) {
      return;
    }

    // The context is read from a per-thread holder, so injection picks up whatever realm, row,
    // column info, default-value flag and excluded fields the caller stored on this thread just
    // before constructing the proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (LogTrainingDayColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<LogTrainingDay>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return this.proxyState;
  }

  @Override
  public int realmGet$calendarIndex() {
    // The row stores a long, and the cast to int keeps only the low 32 bits of a value outside the
    // int range.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.calendarIndexColumn);
  }

  @Override
  public void realmSet$calendarIndex(int value) {
    // During construction the primary key has already been written when the row was created, so
    // the value passed here is dropped without any error.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key fields are not allowed to be changed after they are set.
    proxyState.getRealm$realm().checkIfValid();
    // Outside construction this setter always throws after the validity check, whatever value is
    // passed, because the primary key of an existing row cannot change.
    throw new RealmException("Primary key field 'calendarIndex' cannot be changed after object was created.");
  }

  @Override
  public int realmGet$weekNumber() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.weekNumberColumn);
  }

  @Override
  public void realmSet$weekNumber(int value) {
    // During construction the value is written only when the context accepts default values. It is
    // written through the table with the default flag set to true, which marks it as a default
    // rather than an ordinary assignment.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      proxyState.getRow$realm().getTable().setLong(columnInfo.weekNumberColumn, proxyState.getRow$realm().getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.weekNumberColumn, value);
  }

  @Override
  public RealmList<Training> realmGet$trainings() {
    // The validity check runs even on a cache hit, so a closed or invalid realm throws here even
    // though the list was already built.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (trainingsRealmList != null) {
      return trainingsRealmList;
    } else {
      // The list is a live view of the row's link list, so later changes made through it are
      // written to that row.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.trainingsColumn);
      trainingsRealmList = new RealmList<Training>(Training.class, osList, proxyState.getRealm$realm());
      return trainingsRealmList;
    }
  }

  @Override
  public void realmSet$trainings(RealmList<Training> value) {
    // During construction the list is skipped if defaults are not accepted or if trainings is in
    // the excluded fields. Otherwise an unmanaged list is rebuilt: null and already-managed items
    // are kept as they are, and each unmanaged item is replaced by the result of copyToRealm.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("trainings")) {
        return;
      }
      // For example, an unmanaged list holding one managed Training and one new Training becomes a
      // list of two managed objects, where the second is a fresh copy placed in this realm.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Training> original = value;
        value = new RealmList<Training>();
        for (Training item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.trainingsColumn);
    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong.
    // Ex: If the input list was a permutation from the original order.
    if (value != null && value.size() == osList.size()) {
      // Each element must be a managed object that passes checkValidObject, because its row index
      // is read through the RealmObjectProxy cast. Stored [A,B] with input [C,D] becomes [C,D] by
      // replacing position 0 and then position 1.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Training linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      // When the sizes differ the stored links are cleared first. A null value therefore leaves
      // the list empty instead of leaving it unchanged.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Training linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  /**
   * The builder is told to expect three persisted properties and zero computed ones, matching the
   * three add calls below.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LogTrainingDay", 3, 0);
    // calendarIndex is a required, indexed integer primary key, and the find-by-key lookups in the
    // insert and update helpers depend on it. weekNumber is required but neither indexed nor a
    // key.
    builder.addPersistedProperty("calendarIndex", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
    builder.addPersistedProperty("weekNumber", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
    // The trainings list stores links to rows of the Training table.
    builder.addPersistedLinkProperty("trainings", RealmFieldType.LIST, "Training");
    return builder.build();
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static LogTrainingDayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new LogTrainingDayColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "LogTrainingDay";
  }

  /**
   * When update is true an existing row is looked up by calendarIndex and bound to a new proxy.
   * Otherwise, or when no row matches, a new row is created with that key. After that, weekNumber
   * and trainings are applied only if the JSON has those keys, so any key that is absent leaves
   * the existing or default value in place.
   */
  public static LogTrainingDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = new ArrayList<String>(1);
    LogTrainingDay obj = null;
    if (update) {
      Table table = realm.getTable(LogTrainingDay.class);
      LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
      long pkColumnIndex = columnInfo.calendarIndexColumn;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is also true for a missing key, so a missing or null calendarIndex skips
      // the lookup and falls through to the creation branch below.
      if (!json.isNull("calendarIndex")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("calendarIndex"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The default-value flag is false and no fields are excluded, so the construction-time
          // setters leave the existing row's values alone. The finally block clears the thread
          // context even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LogTrainingDay.class), false, Collections.<String> emptyList());
          obj = new io.realm.LogTrainingDayRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Excluding trainings stops the construction-time setter from filling in a default list that
      // the code below would replace anyway.
      if (json.has("trainings")) {
        excludeFields.add("trainings");
      }
      if (json.has("calendarIndex")) {
        if (json.isNull("calendarIndex")) {
          // A null key still reaches createObjectInternal, which receives null as the primary key
          // value for the new row.
          obj = (io.realm.LogTrainingDayRealmProxy) realm.createObjectInternal(LogTrainingDay.class, null, true, excludeFields);
        } else {
          obj = (io.realm.LogTrainingDayRealmProxy) realm.createObjectInternal(LogTrainingDay.class, json.getInt("calendarIndex"), true, excludeFields);
        }
      } else {
        // Reached when calendarIndex is absent, even if update was requested; for example
        // {"weekNumber":3} throws here before any row is written.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'calendarIndex'.");
      }
    }

    if (json.has("weekNumber")) {
      if (json.isNull("weekNumber")) {
        // weekNumber is required, so an explicit null is rejected, though any changes already made
        // to the row by this call stay in place.
        throw new IllegalArgumentException("Trying to set non-nullable field 'weekNumber' to null.");
      } else {
        ((LogTrainingDayRealmProxyInterface) obj).realmSet$weekNumber((int) json.getInt("weekNumber"));
      }
    }
    if (json.has("trainings")) {
      // A null list goes through realmSet$trainings, which clears the stored links and then
      // returns.
      if (json.isNull("trainings")) {
        ((LogTrainingDayRealmProxyInterface) obj).realmSet$trainings(null);
      } else {
        ((LogTrainingDayRealmProxyInterface) obj).realmGet$trainings().clear();
        JSONArray array = json.getJSONArray("trainings");
        for (int i = 0; i < array.length(); i++) {
          Training item = TrainingRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((LogTrainingDayRealmProxyInterface) obj).realmGet$trainings().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads the whole JSON object into a new unmanaged LogTrainingDay and copies it into the realm
   * only at the end, so no row is written if parsing throws. Unknown names are skipped, and if a
   * name appears twice the later value wins.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static LogTrainingDay createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    LogTrainingDay obj = new LogTrainingDay();
    boolean foundPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("calendarIndex")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null is consumed before throwing so the reader is not left pointing at the
          // offending value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'calendarIndex' to null.");
        } else {
          ((LogTrainingDayRealmProxyInterface) obj).realmSet$calendarIndex((int) reader.nextInt());
        }
        // The key is only required to appear somewhere in the object; whether it is present is
        // checked after endObject, once every field has been read.
        foundPrimaryKey = true;
      } else if (name.equals("weekNumber")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'weekNumber' to null.");
        } else {
          ((LogTrainingDayRealmProxyInterface) obj).realmSet$weekNumber((int) reader.nextInt());
        }
      } else if (name.equals("trainings")) {
        // A JSON null sets trainings to null on the unmanaged object.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((LogTrainingDayRealmProxyInterface) obj).realmSet$trainings(null);
        } else {
          ((LogTrainingDayRealmProxyInterface) obj).realmSet$trainings(new RealmList<Training>());
          // Each array element is read as a nested object by
          // TrainingRealmProxy.createUsingJsonStream and appended in array order to the list set
          // just above.
          reader.beginArray();
          while (reader.hasNext()) {
            Training item = TrainingRealmProxy.createUsingJsonStream(realm, reader);
            ((LogTrainingDayRealmProxyInterface) obj).realmGet$trainings().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    if (!foundPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'calendarIndex'.");
    }
    // Managed Training items that were added to the list are linked as they are, while unmanaged
    // ones are copied along with the parent.
    return realm.copyToRealm(obj);
  }

  /**
   * An object already managed by a realm with the same path is returned unchanged, and one from
   * another thread is rejected. Otherwise the method returns a cached copy if there is one,
   * updates the row that has the same key when update is true, or falls back to copy.
   */
  public static LogTrainingDay copyOrUpdate(Realm realm, LogTrainingDay object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // Thread ids are compared before paths, so a managed object from another thread throws even
      // if it belongs to this same file.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // A managed object from a realm with a different path is not returned; it falls through and
      // is copied into this realm.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (LogTrainingDay) cachedRealmObject;
    }

    LogTrainingDay realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(LogTrainingDay.class);
      LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
      long pkColumnIndex = columnInfo.calendarIndexColumn;
      // The source's key picks the target row; with key 7 and an existing row 7, that row is bound
      // to a proxy and overwritten by update.
      long rowIndex = table.findFirstLong(pkColumnIndex, ((LogTrainingDayRealmProxyInterface) object).realmGet$calendarIndex());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LogTrainingDay.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.LogTrainingDayRealmProxy();
          // The new proxy is cached before update runs, so a link chain that reaches the same
          // source object again resolves to this row instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          threadContext.clear();
        }
      }
    }
    // canUpdate is false when update was false or when no row has the key, and both cases go to
    // copy, which creates a new row.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  public static LogTrainingDay copy(Realm realm, LogTrainingDay newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (LogTrainingDay) cachedRealmObject;
    }

    // The row is created with the source's key and without accepting defaults, so
    // construction-time setters leave it unfilled until the assignments below.
    LogTrainingDay realmObject = realm.createObjectInternal(LogTrainingDay.class, ((LogTrainingDayRealmProxyInterface) newObject).realmGet$calendarIndex(), false, Collections.<String>emptyList());
    // Caching before the trainings are copied lets a Training whose links lead back to this object
    // reuse the row just created.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    ((LogTrainingDayRealmProxyInterface) realmObject).realmSet$weekNumber(((LogTrainingDayRealmProxyInterface) newObject).realmGet$weekNumber());

    RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) newObject).realmGet$trainings();
    if (trainingsList != null) {
      RealmList<Training> trainingsRealmList = ((LogTrainingDayRealmProxyInterface) realmObject).realmGet$trainings();
      // The target list is cleared before appending, so the copy ends with exactly the source's
      // elements, in source order.
      trainingsRealmList.clear();
      for (int i = 0; i < trainingsList.size(); i++) {
        Training trainingsItem = trainingsList.get(i);
        Training cachetrainings = (Training) cache.get(trainingsItem);
        if (cachetrainings != null) {
          trainingsRealmList.add(cachetrainings);
        } else {
          // Items not in the cache go through TrainingRealmProxy.copyOrUpdate with the caller's
          // update flag, so the same rules apply to each linked object.
          trainingsRealmList.add(TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, update, cache));
        }
      }
    }
    return realmObject;
  }

  /**
   * Writes the object straight to the table through native calls and returns its row index. An
   * object already managed by a realm with the same path is returned as its current row index
   * without any writes. A key that already exists makes throwDuplicatePrimaryKeyException throw.
   */
  public static long insert(Realm realm, LogTrainingDay object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(LogTrainingDay.class);
    long tableNativePtr = table.getNativePtr();
    LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
    long pkColumnIndex = columnInfo.calendarIndexColumn;
    LogTrainingDayRealmProxyInterface objProxy = (LogTrainingDayRealmProxyInterface) object;
    Number primaryKeyValue = objProxy.realmGet$calendarIndex();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$calendarIndex());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$calendarIndex());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before the trainings are inserted, so a linked object that refers
    // back here reuses this row.
    cache.put(object, rowIndex);
    // The final false passes a default flag of false, so weekNumber is written as an ordinary
    // value.
    Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((LogTrainingDayRealmProxyInterface) object).realmGet$weekNumber(), false);

    RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) object).realmGet$trainings();
    if (trainingsList != null) {
      // A freshly created row's list starts empty, so items are only appended; a null list leaves
      // it empty.
      OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
      for (Training trainingsItem : trainingsList) {
        Long cacheItemIndextrainings = cache.get(trainingsItem);
        if (cacheItemIndextrainings == null) {
          // Training items not seen in this call are inserted through TrainingRealmProxy.insert,
          // which fills the same cache with their row indices.
          cacheItemIndextrainings = TrainingRealmProxy.insert(realm, trainingsItem, cache);
        }
        trainingsOsList.addRow(cacheItemIndextrainings);
      }
    }

    return rowIndex;
  }

  /**
   * Applies the single-object insert rules to every object in the iterator, looking up the table
   * and column info only once for the whole batch.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(LogTrainingDay.class);
    long tableNativePtr = table.getNativePtr();
    LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
    long pkColumnIndex = columnInfo.calendarIndexColumn;
    LogTrainingDay object = null;
    while (objects.hasNext()) {
      object = (LogTrainingDay) objects.next();
      // Objects already in the cache are skipped, so an object that appears twice in the iterator
      // is written once and does not trigger the duplicate-key exception.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed object from the same realm is only recorded with its current row index, and
          // none of its fields are rewritten.
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        LogTrainingDayRealmProxyInterface objProxy = (LogTrainingDayRealmProxyInterface) object;
        Number primaryKeyValue = objProxy.realmGet$calendarIndex();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$calendarIndex());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$calendarIndex());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((LogTrainingDayRealmProxyInterface) object).realmGet$weekNumber(), false);

        RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) object).realmGet$trainings();
        if (trainingsList != null) {
          OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
          for (Training trainingsItem : trainingsList) {
            Long cacheItemIndextrainings = cache.get(trainingsItem);
            if (cacheItemIndextrainings == null) {
              cacheItemIndextrainings = TrainingRealmProxy.insert(realm, trainingsItem, cache);
            }
            trainingsOsList.addRow(cacheItemIndextrainings);
          }
        }

      }
    }
  }

  /**
   * Unlike insert, a row with a matching key is reused and overwritten instead of throwing.
   * weekNumber and the trainings links are replaced from the object, and linked Training objects
   * are inserted or updated through TrainingRealmProxy.
   */
  public static long insertOrUpdate(Realm realm, LogTrainingDay object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(LogTrainingDay.class);
    long tableNativePtr = table.getNativePtr();
    LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
    long pkColumnIndex = columnInfo.calendarIndexColumn;
    LogTrainingDayRealmProxyInterface objProxy = (LogTrainingDayRealmProxyInterface) object;
    Number primaryKeyValue = objProxy.realmGet$calendarIndex();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$calendarIndex());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$calendarIndex());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((LogTrainingDayRealmProxyInterface) object).realmGet$weekNumber(), false);

    OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
    RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) object).realmGet$trainings();
    // Example: the row holds 2 links and the object has 3, so the lists are cleared and all 3 are
    // appended; with 2 and 2, positions 0 and 1 are replaced in place.
    if (trainingsList != null && trainingsList.size() == trainingsOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong.
      // Ex: If the input list was a permutation from the original order.
      int objects = trainingsList.size();
      for (int i = 0; i < objects; i++) {
        Training trainingsItem = trainingsList.get(i);
        Long cacheItemIndextrainings = cache.get(trainingsItem);
        if (cacheItemIndextrainings == null) {
          cacheItemIndextrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
        }
        trainingsOsList.setRow(i, cacheItemIndextrainings);
      }
    } else {
      // A null trainings list leaves the row's list empty after this removeAll.
      trainingsOsList.removeAll();
      if (trainingsList != null) {
        for (Training trainingsItem : trainingsList) {
          Long cacheItemIndextrainings = cache.get(trainingsItem);
          if (cacheItemIndextrainings == null) {
            cacheItemIndextrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
          }
          trainingsOsList.addRow(cacheItemIndextrainings);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Applies the single-object insertOrUpdate rules to each object in the iterator, skipping
   * objects already in the cache so each source object is written at most once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(LogTrainingDay.class);
    long tableNativePtr = table.getNativePtr();
    LogTrainingDayColumnInfo columnInfo = (LogTrainingDayColumnInfo) realm.getSchema().getColumnInfo(LogTrainingDay.class);
    long pkColumnIndex = columnInfo.calendarIndexColumn;
    LogTrainingDay object = null;
    while (objects.hasNext()) {
      object = (LogTrainingDay) objects.next();

      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed object from the same realm only has its row index recorded, and none of its
          // fields are rewritten.
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }

        LogTrainingDayRealmProxyInterface objProxy = (LogTrainingDayRealmProxyInterface) object;
        Number primaryKeyValue = objProxy.realmGet$calendarIndex();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$calendarIndex());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$calendarIndex());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.weekNumberColumn, rowIndex, ((LogTrainingDayRealmProxyInterface) object).realmGet$weekNumber(), false);

        // The list is opened on the row just found or created, and its current size decides
        // between replacing in place and rebuilding.
        OsList trainingsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.trainingsColumn);
        RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) object).realmGet$trainings();
        if (trainingsList != null && trainingsList.size() == trainingsOsList.size()) {
          // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong.
          // Ex: If the input list was a permutation from the original order.
          int objectsCount = trainingsList.size();
          for (int i = 0; i < objectsCount; i++) {
            Training trainingsItem = trainingsList.get(i);
            Long cacheItemIndextrainings = cache.get(trainingsItem);
            if (cacheItemIndextrainings == null) {
              cacheItemIndextrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
            }
            trainingsOsList.setRow(i, cacheItemIndextrainings);
          }
        } else {
          trainingsOsList.removeAll();
          if (trainingsList != null) {
            for (Training trainingsItem : trainingsList) {
              Long cacheItemIndextrainings = cache.get(trainingsItem);
              if (cacheItemIndextrainings == null) {
                cacheItemIndextrainings = TrainingRealmProxy.insertOrUpdate(realm, trainingsItem, cache);
              }
              trainingsOsList.addRow(cacheItemIndextrainings);
            }
          }
        }

      }
    }
  }

  /**
   * Builds an unmanaged copy down to maxDepth. It returns null past the maximum depth or for a
   * null input. At maxDepth trainings is set to null, and at shallower depths each Training is
   * copied at the next depth. The cache keeps one copy per source object.
   */
  public static LogTrainingDay createDetachedCopy(LogTrainingDay realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    LogTrainingDay unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (LogTrainingDay)cachedObject.object;
      }
      unmanagedObject = (LogTrainingDay)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    } else {
      unmanagedObject = new LogTrainingDay();
      // The copy is cached before the recursion so that cyclic links end up pointing at this same
      // unmanaged object.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((LogTrainingDayRealmProxyInterface) unmanagedObject).realmSet$calendarIndex(((LogTrainingDayRealmProxyInterface) realmObject).realmGet$calendarIndex());
    ((LogTrainingDayRealmProxyInterface) unmanagedObject).realmSet$weekNumber(((LogTrainingDayRealmProxyInterface) realmObject).realmGet$weekNumber());

    // Deep copy of trainings
    if (currentDepth == maxDepth) {
      ((LogTrainingDayRealmProxyInterface) unmanagedObject).realmSet$trainings(null);
    } else {
      RealmList<Training> managedtrainingsList = ((LogTrainingDayRealmProxyInterface) realmObject).realmGet$trainings();
      RealmList<Training> unmanagedtrainingsList = new RealmList<Training>();
      ((LogTrainingDayRealmProxyInterface) unmanagedObject).realmSet$trainings(unmanagedtrainingsList);
      // Each Training is copied one level deeper, so with maxDepth 1 the Trainings themselves are
      // copied at depth 1 and get their own links cut off.
      int nextDepth = currentDepth + 1;
      int size = managedtrainingsList.size();
      for (int i = 0; i < size; i++) {
        Training item = TrainingRealmProxy.createDetachedCopy(managedtrainingsList.get(i), nextDepth, maxDepth, cache);
        unmanagedtrainingsList.add(item);
      }
    }
    return unmanagedObject;
  }

  /**
   * Overwrites an existing managed row with weekNumber and trainings taken from newObject, leaving
   * the primary key untouched. Linked items come from the cache or from
   * TrainingRealmProxy.copyOrUpdate with update forced to true, so linked Training rows are
   * updated as well.
   */
  static LogTrainingDay update(Realm realm, LogTrainingDay realmObject, LogTrainingDay newObject,
      Map<RealmModel, RealmObjectProxy> cache) {
    ((LogTrainingDayRealmProxyInterface) realmObject).realmSet$weekNumber(((LogTrainingDayRealmProxyInterface) newObject).realmGet$weekNumber());
    RealmList<Training> trainingsList = ((LogTrainingDayRealmProxyInterface) newObject).realmGet$trainings();
    RealmList<Training> trainingsRealmList = ((LogTrainingDayRealmProxyInterface) realmObject).realmGet$trainings();
    // With equal sizes each position is replaced in place, for example stored [A,B] and new [B,A]
    // give [B,A]; any other size, or a null list, clears the stored links first.
    if (trainingsList != null && trainingsList.size() == trainingsRealmList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong.
      // Ex: If the input list was a permutation from the original order.
      int objects = trainingsList.size();
      for (int i = 0; i < objects; i++) {
        Training trainingsItem = trainingsList.get(i);
        Training cachetrainings = (Training) cache.get(trainingsItem);
        if (cachetrainings != null) {
          trainingsRealmList.set(i, cachetrainings);
        } else {
          trainingsRealmList.set(i, TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, true, cache));
        }
      }
    } else {
      // When newObject's list is null the stored list ends up empty.
      trainingsRealmList.clear();
      if (trainingsList != null) {
        for (int i = 0; i < trainingsList.size(); i++) {
          Training trainingsItem = trainingsList.get(i);
          Training cachetrainings = (Training) cache.get(trainingsItem);
          if (cachetrainings != null) {
            trainingsRealmList.add(cachetrainings);
          } else {
            trainingsRealmList.add(TrainingRealmProxy.copyOrUpdate(realm, trainingsItem, true, cache));
          }
        }
      }
    }
    return realmObject;
  }

  /**
   * For a valid object with key 3, week 12 and two trainings it returns LogTrainingDay =
   * proxy[{calendarIndex:3},{weekNumber:12},{trainings:RealmList<Training>[2]}]. An invalid object
   * returns Invalid object without reading the row.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("LogTrainingDay = proxy[");
    stringBuilder.append("{calendarIndex:");
    stringBuilder.append(realmGet$calendarIndex());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{weekNumber:");
    stringBuilder.append(realmGet$weekNumber());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trainings:");
    stringBuilder.append("RealmList<Training>[").append(realmGet$trainings().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Two proxies are equal when they point to the same row: the same realm path, the same table
   * name and the same row index. Field values are not compared. The exact-class check means an
   * unmanaged LogTrainingDay never equals a proxy.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || LogTrainingDayRealmProxy.class != o.getClass()) return false;
    LogTrainingDayRealmProxy aLogTrainingDay = (LogTrainingDayRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aLogTrainingDay.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aLogTrainingDay.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aLogTrainingDay.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Combines the same three values that equals compares, so equal proxies always get equal hashes.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long row index is folded to an int by XOR-ing its high and low halves; for row 5 this
    // adds 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
