/*
 * Binds the ExerciseItem model to a Realm table: each proxy instance wraps one row through a
 * ProxyState, and its realmGet$ and realmSet$ accessors read and write that row's ten columns,
 * with the five string-list wrappers cached on first use. Static helpers build the expected schema
 * and the column-index lookup, create or update rows from a JSONObject or a JsonReader stream,
 * bring unmanaged objects in through copyOrUpdate (which routes to update or copy), write rows
 * directly through native table calls in insert and insertOrUpdate, and make detached copies. The
 * cache maps passed between these helpers let an ExerciseItem or ResourceItem reached twice in one
 * pass resolve to a single row. A proxy may only be constructed while BaseRealm.objectContext
 * holds its realm, row and column info, because realm$injectObjectContext takes its state from
 * there.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.exercises.ExerciseItem;
import com.ralvenix.fwl.dal.realm.ResourceItem;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseItemRealmProxy extends ExerciseItem
    implements RealmObjectProxy, ExerciseItemRealmProxyInterface {

    /**
     * Holds the column index of each ExerciseItem field as resolved in the open schema; every
     * accessor and static writer in this class finds its column through these fields rather than
     * through fixed positions.
     */
    static final class ExerciseItemColumnInfo extends ColumnInfo {
        long idColumn;
        long techNameColumn;
        long metColumn;
        long targetsColumn;
        long levelColumn;
        long restrictionsColumn;
        long equipmentColumn;
        long incompatibleExercisesColumn;
        long resourcesColumn;
        long genderColumn;

        /**
         * Resolves all ten columns by name from the "ExerciseItem" object schema. The 10 passed to
         * super equals the number of addColumnDetails calls below, so adding a field means
         * changing both, plus copy, FIELD_NAMES and the schema builder.
         */
        ExerciseItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExerciseItem");
            this.idColumn = addColumnDetails("id", objectSchemaInfo);
            this.techNameColumn = addColumnDetails("techName", objectSchemaInfo);
            this.metColumn = addColumnDetails("met", objectSchemaInfo);
            this.targetsColumn = addColumnDetails("targets", objectSchemaInfo);
            this.levelColumn = addColumnDetails("level", objectSchemaInfo);
            this.restrictionsColumn = addColumnDetails("restrictions", objectSchemaInfo);
            this.equipmentColumn = addColumnDetails("equipment", objectSchemaInfo);
            this.incompatibleExercisesColumn = addColumnDetails("incompatibleExercises", objectSchemaInfo);
            this.resourcesColumn = addColumnDetails("resources", objectSchemaInfo);
            this.genderColumn = addColumnDetails("gender", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ExerciseItemColumnInfo or these casts throw
            // ClassCastException; each index field is copied one by one, so a column field added
            // above but not here would keep a stale value in dst.
            final ExerciseItemColumnInfo src = (ExerciseItemColumnInfo) rawSrc;
            final ExerciseItemColumnInfo dst = (ExerciseItemColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.techNameColumn = src.techNameColumn;
            dst.metColumn = src.metColumn;
            dst.targetsColumn = src.targetsColumn;
            dst.levelColumn = src.levelColumn;
            dst.restrictionsColumn = src.restrictionsColumn;
            dst.equipmentColumn = src.equipmentColumn;
            dst.incompatibleExercisesColumn = src.incompatibleExercisesColumn;
            dst.resourcesColumn = src.resourcesColumn;
            dst.genderColumn = src.genderColumn;
        }
    }

    /**
     * Built once when the class loads, before the static block below runs;
     * getExpectedObjectSchemaInfo hands out this same instance on each call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in the same order as the schema builder and the column info constructor; the
        // list is wrapped unmodifiable so callers of getFieldNames cannot change the shared
        // instance.
        List<String> fieldNames = new ArrayList<String>(10);
        fieldNames.add("id");
        fieldNames.add("techName");
        fieldNames.add("met");
        fieldNames.add("targets");
        fieldNames.add("level");
        fieldNames.add("restrictions");
        fieldNames.add("equipment");
        fieldNames.add("incompatibleExercises");
        fieldNames.add("resources");
        fieldNames.add("gender");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in realm$injectObjectContext, from the context's column info; null until that
     * has run.
     */
    private ExerciseItemColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row. Every accessor dereferences it without a null check,
     * so injection must happen before any getter or setter is called.
     */
    private ProxyState<ExerciseItem> proxyState;
    /**
     * Lazily created wrapper for the targets column, reused by later realmGet$targets calls; the
     * four list fields below work the same way for their own columns.
     */
    private RealmList<String> targetsRealmList;
    private RealmList<String> levelRealmList;
    private RealmList<String> restrictionsRealmList;
    private RealmList<String> equipmentRealmList;
    private RealmList<String> incompatibleExercisesRealmList;

    /**
     * Marks construction finished, after which the setters leave their under-construction branch
     * and write through the normal path. proxyState is assigned only by realm$injectObjectContext
     * in this class, so that must have run first; every construction in this file happens while
     * objectContext has been set and before it is cleared.
     */
    ExerciseItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot replace the state with whatever the
        // context holds at that later time.
        if (this.proxyState != null) {
            return;
        }
        // Callers fill this context with objectContext.set just before constructing a proxy and
        // clear it in a finally block right after, as copyOrUpdate and
        // createOrUpdateUsingJsonObject do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ExerciseItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ExerciseItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each scalar getter checks the realm and then reads the row directly on every call; only
        // the list getters keep a cached wrapper.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColumn);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key can only be set when the object is created.
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction this always throws, whatever the value, even one equal to the
        // stored key; checkIfValid is called first, before the exception is created.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$techName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.techNameColumn);
    }

    @Override
    public void realmSet$techName(String value) {
        // During construction a value is written only when the context's acceptDefaultValue flag
        // is true; otherwise the call returns without touching the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null test comes after the acceptDefaultValue test, so a null techName during
            // construction is silently ignored when defaults are not accepted and throws only when
            // they are.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'techName' to null.");
            }
            // The construction branch writes through the table call with the row index and a
            // trailing true, rather than the Row.setString used after construction.
            row.getTable().a(columnInfo.techNameColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null techName always throws IllegalArgumentException, matching the
        // non-nullable message of the construction branch.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'techName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.techNameColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public float realmGet$met() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.metColumn);
    }

    @Override
    public void realmSet$met(float value) {
        // A float has no null case, so the construction branch needs only the acceptDefaultValue
        // check before its table write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().a(columnInfo.metColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.metColumn, value);
    }

    @Override
    public RealmList<String> realmGet$targets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (targetsRealmList != null) {
            return targetsRealmList;
        } else {
            // On first access the row's STRING_LIST column is wrapped in a RealmList tied to this
            // realm and stored, so later calls return the same live wrapper instead of building a
            // new one.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.targetsColumn, RealmFieldType.STRING_LIST);
            targetsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return targetsRealmList;
        }
    }

    @Override
    public void realmSet$targets(RealmList<String> value) {
        // Unlike the scalar setters, this construction branch never writes and returns: when
        // defaults are accepted and targets is not excluded, control falls through to the same
        // write path used after construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts a list name into excludeFields when the JSON has
            // that key, which makes the setter skip that field while the object is built.
            if (proxyState.getExcludeFields$realm().contains("targets")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The OsList is fetched fresh from the row here rather than taken from the cached
        // targetsRealmList.
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.targetsColumn, RealmFieldType.STRING_LIST);
        // This call on osList runs before the null test, so it happens even when value is null and
        // the method then returns without passing any element.
        osList.e();
        if (value == null) {
            return;
        }
        // Elements are passed in iteration order: a null element goes to the no-argument overload
        // and any other element to the String overload, so null entries keep their position.
        Iterator<String> itValue = value.iterator();
        while (itValue.hasNext()) {
            String item = itValue.next();
            if (item == null) {
                osList.a();
            } else {
                osList.a((String) item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$level() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (levelRealmList != null) {
            return levelRealmList;
        } else {
            // Same lazy caching as targets, kept in its own field for the level column.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.levelColumn, RealmFieldType.STRING_LIST);
            levelRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return levelRealmList;
        }
    }

    @Override
    public void realmSet$level(RealmList<String> value) {
        // Same construction rules as realmSet$targets, with "level" as the excluded-field name
        // checked.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("level")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.levelColumn, RealmFieldType.STRING_LIST);
        // Runs before the null test, as in realmSet$targets, so a null value still reaches this
        // call.
        osList.e();
        if (value == null) {
            return;
        }
        Iterator<String> itValue = value.iterator();
        while (itValue.hasNext()) {
            String item = itValue.next();
            if (item == null) {
                osList.a();
            } else {
                osList.a((String) item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$restrictions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (restrictionsRealmList != null) {
            return restrictionsRealmList;
        } else {
            // Cached wrapper for the restrictions column, built once like the other lists.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.restrictionsColumn, RealmFieldType.STRING_LIST);
            restrictionsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return restrictionsRealmList;
        }
    }

    @Override
    public void realmSet$restrictions(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the restrictions write is skipped when excluded or when defaults
            // are not accepted.
            if (proxyState.getExcludeFields$realm().contains("restrictions")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.restrictionsColumn, RealmFieldType.STRING_LIST);
        osList.e();
        if (value == null) {
            return;
        }
        // Null elements use the no-argument overload, other elements the String overload, in
        // source order.
        Iterator<String> itValue = value.iterator();
        while (itValue.hasNext()) {
            String item = itValue.next();
            if (item == null) {
                osList.a();
            } else {
                osList.a((String) item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$equipment() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (equipmentRealmList != null) {
            return equipmentRealmList;
        } else {
            // Cached wrapper for the equipment column, built on the first call only.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.equipmentColumn, RealmFieldType.STRING_LIST);
            equipmentRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return equipmentRealmList;
        }
    }

    @Override
    public void realmSet$equipment(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded-field check for "equipment"; outside construction it is not consulted at
            // all.
            if (proxyState.getExcludeFields$realm().contains("equipment")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.equipmentColumn, RealmFieldType.STRING_LIST);
        osList.e();
        if (value == null) {
            return;
        }
        // Elements are passed in order, nulls through the no-argument overload.
        Iterator<String> itValue = value.iterator();
        while (itValue.hasNext()) {
            String item = itValue.next();
            if (item == null) {
                osList.a();
            } else {
                osList.a((String) item);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$incompatibleExercises() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (incompatibleExercisesRealmList != null) {
            return incompatibleExercisesRealmList;
        } else {
            // Cached wrapper for the incompatibleExercises column, built on the first call only.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.incompatibleExercisesColumn, RealmFieldType.STRING_LIST);
            incompatibleExercisesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return incompatibleExercisesRealmList;
        }
    }

    @Override
    public void realmSet$incompatibleExercises(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded-field check for "incompatibleExercises", consulted only during
            // construction.
            if (proxyState.getExcludeFields$realm().contains("incompatibleExercises")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.incompatibleExercisesColumn, RealmFieldType.STRING_LIST);
        osList.e();
        if (value == null) {
            return;
        }
        // Elements are passed in order, nulls through the no-argument overload.
        Iterator<String> itValue = value.iterator();
        while (itValue.hasNext()) {
            String item = itValue.next();
            if (item == null) {
                osList.a();
            } else {
                osList.a((String) item);
            }
        }
    }

    @Override
    public ResourceItem realmGet$resources() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link yields null instead of a proxy; otherwise the linked row index is looked up
        // as a ResourceItem in the same realm with an empty exclusion list.
        if (proxyState.getRow$realm().isNullLink(columnInfo.resourcesColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ResourceItem.class, proxyState.getRow$realm().getLink(columnInfo.resourcesColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$resources(ResourceItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resources")) {
                return;
            }
            // During construction an unmanaged ResourceItem is first copied into the realm and
            // value is replaced by that managed copy, so the row index read below belongs to a row
            // in this realm; the cast requires the proxy's realm to be a Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // A null value clears the link; it does not throw, because the link column may be
            // empty.
            if (value == null) {
                row.nullifyLink(columnInfo.resourcesColumn);
            } else {
                // checkValidObject is called before the linked object's row index is read and
                // written into this row through the table call.
                proxyState.checkValidObject(value);
                row.getTable().a(columnInfo.resourcesColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null value also clears the link and returns early.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.resourcesColumn);
            return;
        }
        // This path does not copy an unmanaged value into the realm; the value goes straight to
        // checkValidObject, and its row index is then stored with setLink.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.resourcesColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gender() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.genderColumn);
    }

    @Override
    public void realmSet$gender(String value) {
        // Same construction rules as techName: nothing is written unless defaults are accepted,
        // and null then throws.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
            }
            row.getTable().a(columnInfo.genderColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null gender always throws IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.genderColumn, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the ExerciseItem table for schema checks. The 10 passed to the builder equals
        // the number of field entries added below, and the entry order matches FIELD_NAMES and
        // ExerciseItemColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ExerciseItem", 10, 0);
        // id is the only entry whose second and third flags are true; it is also the column that
        // every lookup below treats as the primary key.
        builder.a("id", RealmFieldType.STRING, true, true, true);
        builder.a("techName", RealmFieldType.STRING, false, false, true);
        builder.a("met", RealmFieldType.FLOAT, false, false, true);
        builder.a("targets", RealmFieldType.STRING_LIST, false);
        builder.a("level", RealmFieldType.STRING_LIST, false);
        builder.a("restrictions", RealmFieldType.STRING_LIST, false);
        builder.a("equipment", RealmFieldType.STRING_LIST, false);
        builder.a("incompatibleExercises", RealmFieldType.STRING_LIST, false);
        // resources is declared as a link to the "ResourceItem" class, which
        // ResourceItemRealmProxy handles in the copy and insert paths.
        builder.a("resources", RealmFieldType.OBJECT, "ResourceItem");
        builder.a("gender", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new lookup on each call, resolved against the schema passed in.
     */
    public static ExerciseItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExerciseItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ExerciseItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static ExerciseItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Collects names of list and link fields present in the JSON so createObjectInternal
        // leaves them out while building the object. Example:
        // {"id":"a","targets":[],"resources":null} yields ["targets","resources"].
        final List<String> excludeFields = new ArrayList<String>(6);
        ExerciseItemRealmProxy obj = null;
        // With update true the id is looked up first; a JSON null id skips the lookup and leaves
        // rowIndex at NO_MATCH, so a new object is created below.
        if (update) {
            Table table = realm.getTable(ExerciseItem.class);
            final long primaryKeyColumnIndex = ((ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class)).idColumn;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                // The table call on the id column yields the row index; any result other than
                // NO_MATCH is treated as the existing row to update.
                rowIndex = table.a(primaryKeyColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The existing row is wrapped with acceptDefaultValue false and no exclusions, and
                // the context is cleared in finally even when the constructor throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getCheckedRow(rowIndex), realm.getSchema().getColumnInfo(ExerciseItem.class), false, Collections.<String> emptyList());
                    obj = new ExerciseItemRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id; only then are exclusions gathered
        // and a new object created.
        if (obj == null) {
            if (json.has("targets")) {
                excludeFields.add("targets");
            }
            if (json.has("level")) {
                excludeFields.add("level");
            }
            if (json.has("restrictions")) {
                excludeFields.add("restrictions");
            }
            if (json.has("equipment")) {
                excludeFields.add("equipment");
            }
            if (json.has("incompatibleExercises")) {
                excludeFields.add("incompatibleExercises");
            }
            if (json.has("resources")) {
                excludeFields.add("resources");
            }
            // A present but null id is passed on as a null key; a missing id throws before
            // anything is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (ExerciseItemRealmProxy) realm.createObjectInternal(ExerciseItem.class, null, true, excludeFields);
                } else {
                    obj = (ExerciseItemRealmProxy) realm.createObjectInternal(ExerciseItem.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Only keys present in the JSON are written, so on update any column whose key is absent
        // keeps its stored value. A JSON null for techName or gender reaches the setter, which
        // throws IllegalArgumentException.
        if (json.has("techName")) {
            if (json.isNull("techName")) {
                obj.realmSet$techName(null);
            } else {
                obj.realmSet$techName((String) json.getString("techName"));
            }
        }
        // met is read as a double and narrowed to float, so a JSON 3.3 is stored as the float
        // closest to it; a JSON null throws before the setter runs.
        if (json.has("met")) {
            if (json.isNull("met")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'met' to null.");
            } else {
                obj.realmSet$met((float) json.getDouble("met"));
            }
        }
        if (json.has("resources")) {
            if (json.isNull("resources")) {
                obj.realmSet$resources(null);
            } else {
                // The nested JSON object is created or updated with the same update flag, and the
                // resulting managed ResourceItem is then linked.
                ResourceItem resourcesObj = ResourceItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("resources"), update);
                obj.realmSet$resources(resourcesObj);
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                obj.realmSet$gender(null);
            } else {
                obj.realmSet$gender((String) json.getString("gender"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ExerciseItem createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Builds an unmanaged ExerciseItem from the stream, so nothing reaches the realm until
        // copyToRealm at the end.
        final ExerciseItem obj = new ExerciseItem();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek separates JSON null from a value; a null is consumed with skipValue before
                // the setter runs so the reader is positioned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // Set for a null id as well, so a JSON null id passes the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("techName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$techName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$techName(null);
                }
            } else if (name.equals("met")) {
                // A null met is consumed and then rejected with IllegalArgumentException, ending
                // the parse.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'met' to null.");
                }
                obj.realmSet$met((float) reader.nextDouble());
            } else if (name.equals("targets") || name.equals("level") || name.equals("restrictions")
                    || name.equals("equipment") || name.equals("incompatibleExercises")) {
                // string lists are not read from the stream
                reader.skipValue();
            } else if (name.equals("resources")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$resources(null);
                } else {
                    // The nested object is read by ResourceItemRealmProxy from the same reader
                    // before the loop continues with the next name.
                    ResourceItem resourcesObj = ResourceItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$resources(resourcesObj);
                }
            } else if (name.equals("gender")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$gender((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$gender(null);
                }
            } else {
                // Unknown keys are skipped so extra JSON fields do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id check runs only after the whole object has been consumed, so a stream without id
        // is still read past this object before the error.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy produced by copyToRealm, not obj itself.
        return realm.copyToRealm(obj);
    }

    static ExerciseItem update(Realm realm, ExerciseItem realmObject, ExerciseItem newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Overwrites every column except id on an existing managed row; id is left alone because
        // realmSet$id throws once construction is finished.
        realmObject.realmSet$techName(newObject.realmGet$techName());
        realmObject.realmSet$met(newObject.realmGet$met());
        // Each list is handed to its setter, which makes its osList call and then passes the
        // source elements in order.
        realmObject.realmSet$targets(newObject.realmGet$targets());
        realmObject.realmSet$level(newObject.realmGet$level());
        realmObject.realmSet$restrictions(newObject.realmGet$restrictions());
        realmObject.realmSet$equipment(newObject.realmGet$equipment());
        realmObject.realmSet$incompatibleExercises(newObject.realmGet$incompatibleExercises());
        ResourceItem resourcesObj = newObject.realmGet$resources();
        // A null source link clears the link on the target row.
        if(resourcesObj == null) {
            realmObject.realmSet$resources(null);
        } else {
            // A ResourceItem already brought in during this pass is taken from the cache;
            // otherwise it is copied or updated with update forced to true.
            ResourceItem cachedresources = (ResourceItem) cache.get(resourcesObj);
            if(cachedresources != null) {
                realmObject.realmSet$resources(cachedresources);
            } else {
                realmObject.realmSet$resources(ResourceItemRealmProxy.copyOrUpdate(realm, resourcesObj, true, cache));
            }
        }
        realmObject.realmSet$gender(newObject.realmGet$gender());
        return realmObject;
    }

    public static ExerciseItem copyOrUpdate(Realm realm, ExerciseItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy already managed by a realm is refused when that realm runs on another thread,
        // and returned unchanged when its realm has the same path as this one.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed results of this pass, so a source reached a
        // second time returns the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ExerciseItem) cachedRealmObject;
        }

        ExerciseItem realmObject = null;
        boolean canUpdate = update;
        // canUpdate drops to false when no row has the id, which routes to copy below while still
        // passing the original update flag, so nested ResourceItems are still updated.
        if (canUpdate) {
            Table table = realm.getTable(ExerciseItem.class);
            final long primaryKeyColumnIndex = ((ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class)).idColumn;
            String value = object.realmGet$id();
            // object.realmGet$id() feeds the table lookup on the id column; NO_MATCH means no row
            // exists with that key.
            long rowIndex = table.a(primaryKeyColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getCheckedRow(rowIndex), realm.getSchema().getColumnInfo(ExerciseItem.class), false, Collections.<String> emptyList());
                    realmObject = new ExerciseItemRealmProxy();
                    // The new proxy is cached before update copies the fields, so later lookups of
                    // the same source in this pass find it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static ExerciseItem copy(Realm realm, ExerciseItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Returns the cached result when this source has already been copied in the current pass.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (ExerciseItem) realmObjectProxy;
        }

        // The row is created with the source's id as primary key and no exclusions, then cached
        // before any field is set so later references to newObject in this pass resolve to this
        // row.
        ExerciseItem realmObject = realm.createObjectInternal(ExerciseItem.class, newObject.realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.realmSet$techName(newObject.realmGet$techName());
        realmObject.realmSet$met(newObject.realmGet$met());
        realmObject.realmSet$targets(newObject.realmGet$targets());
        realmObject.realmSet$level(newObject.realmGet$level());
        realmObject.realmSet$restrictions(newObject.realmGet$restrictions());
        realmObject.realmSet$equipment(newObject.realmGet$equipment());
        realmObject.realmSet$incompatibleExercises(newObject.realmGet$incompatibleExercises());
        ResourceItem resourcesObj = newObject.realmGet$resources();
        if(resourcesObj == null) {
            realmObject.realmSet$resources(null);
        } else {
            ResourceItem cachedresources = (ResourceItem) cache.get(resourcesObj);
            if(cachedresources != null) {
                realmObject.realmSet$resources(cachedresources);
            } else {
                // The nested ResourceItem goes through copyOrUpdate with the caller's update flag
                // rather than forced true as in update.
                realmObject.realmSet$resources(ResourceItemRealmProxy.copyOrUpdate(realm, resourcesObj, update, cache));
            }
        }
        realmObject.realmSet$gender(newObject.realmGet$gender());
        return realmObject;
    }

    public static long insert(Realm realm, ExerciseItem object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with this path is not written again; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ExerciseItem.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseItemColumnInfo columnInfo = (ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class);
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search, so a new row is always created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idColumn, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumn, primaryKeyValue);
        } else {
            // Only the insert paths call Table.a with the key when a row already exists;
            // insertOrUpdate has no such branch and writes straight into the found row.
            Table.a((Object) primaryKeyValue);
        }
        // The row index is cached before fields and links are written, so any later reference to
        // the same object in this pass reuses this row.
        cache.put(object, rowIndex);
        String realmGet$techName = object.realmGet$techName();
        // A null techName is left unwritten here, whereas insertOrUpdate sends a null to
        // nativeSetNull.
        if (realmGet$techName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.techNameColumn, rowIndex, realmGet$techName, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.metColumn, rowIndex, object.realmGet$met(), false);

        // Lists are written only when non-null: an OsList is built on the checked row for this
        // index and elements go in iteration order, nulls through the no-argument overload. No
        // call is made on the list before the elements, unlike insertOrUpdate.
        RealmList<String> targetsList = object.realmGet$targets();
        if (targetsList != null) {
            OsList targetsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.targetsColumn);
            Iterator<String> targetsIt = targetsList.iterator();
            while (targetsIt.hasNext()) {
                String item = targetsIt.next();
                if (item == null) {
                    targetsOsList.a();
                } else {
                    targetsOsList.a((String) item);
                }
            }
        }

        RealmList<String> levelList = object.realmGet$level();
        if (levelList != null) {
            OsList levelOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.levelColumn);
            Iterator<String> levelIt = levelList.iterator();
            while (levelIt.hasNext()) {
                String item = levelIt.next();
                if (item == null) {
                    levelOsList.a();
                } else {
                    levelOsList.a((String) item);
                }
            }
        }

        RealmList<String> restrictionsList = object.realmGet$restrictions();
        if (restrictionsList != null) {
            OsList restrictionsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.restrictionsColumn);
            Iterator<String> restrictionsIt = restrictionsList.iterator();
            while (restrictionsIt.hasNext()) {
                String item = restrictionsIt.next();
                if (item == null) {
                    restrictionsOsList.a();
                } else {
                    restrictionsOsList.a((String) item);
                }
            }
        }

        RealmList<String> equipmentList = object.realmGet$equipment();
        if (equipmentList != null) {
            OsList equipmentOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.equipmentColumn);
            Iterator<String> equipmentIt = equipmentList.iterator();
            while (equipmentIt.hasNext()) {
                String item = equipmentIt.next();
                if (item == null) {
                    equipmentOsList.a();
                } else {
                    equipmentOsList.a((String) item);
                }
            }
        }

        RealmList<String> incompatibleExercisesList = object.realmGet$incompatibleExercises();
        if (incompatibleExercisesList != null) {
            OsList incompatibleExercisesOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.incompatibleExercisesColumn);
            Iterator<String> incompatibleExercisesIt = incompatibleExercisesList.iterator();
            while (incompatibleExercisesIt.hasNext()) {
                String item = incompatibleExercisesIt.next();
                if (item == null) {
                    incompatibleExercisesOsList.a();
                } else {
                    incompatibleExercisesOsList.a((String) item);
                }
            }
        }

        // The linked ResourceItem is inserted first unless the cache already holds its row index,
        // then linked by that index; a null link leaves the column untouched.
        ResourceItem resourcesObj = object.realmGet$resources();
        if (resourcesObj != null) {
            Long cacheresources = cache.get(resourcesObj);
            if (cacheresources == null) {
                cacheresources = ResourceItemRealmProxy.insert(realm, resourcesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.resourcesColumn, rowIndex, cacheresources, false);
        }
        String realmGet$gender = object.realmGet$gender();
        if (realmGet$gender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderColumn, rowIndex, realmGet$gender, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insert: the table, native pointer and column info are fetched once for all
        // objects, and the same per-object steps follow.
        Table table = realm.getTable(ExerciseItem.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseItemColumnInfo columnInfo = (ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class);
        ExerciseItem object = null;
        while (objects.hasNext()) {
            object = (ExerciseItem) objects.next();
            // Objects already in the cache, for example inserted earlier through another object's
            // link, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from a realm with this path is only recorded with its
                    // existing row index, and nothing is written.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idColumn, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumn, primaryKeyValue);
                } else {
                    // As in the single insert, a found key is passed to Table.a before the field
                    // writes.
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$techName = ((ExerciseItemRealmProxyInterface) object).realmGet$techName();
                if (realmGet$techName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.techNameColumn, rowIndex, realmGet$techName, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.metColumn, rowIndex, ((ExerciseItemRealmProxyInterface) object).realmGet$met(), false);

                RealmList<String> targetsList = ((ExerciseItemRealmProxyInterface) object).realmGet$targets();
                if (targetsList != null) {
                    OsList targetsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.targetsColumn);
                    Iterator<String> targetsIt = targetsList.iterator();
                    while (targetsIt.hasNext()) {
                        String item = targetsIt.next();
                        if (item == null) {
                            targetsOsList.a();
                        } else {
                            targetsOsList.a((String) item);
                        }
                    }
                }

                RealmList<String> levelList = ((ExerciseItemRealmProxyInterface) object).realmGet$level();
                if (levelList != null) {
                    OsList levelOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.levelColumn);
                    Iterator<String> levelIt = levelList.iterator();
                    while (levelIt.hasNext()) {
                        String item = levelIt.next();
                        if (item == null) {
                            levelOsList.a();
                        } else {
                            levelOsList.a((String) item);
                        }
                    }
                }

                RealmList<String> restrictionsList = ((ExerciseItemRealmProxyInterface) object).realmGet$restrictions();
                if (restrictionsList != null) {
                    OsList restrictionsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.restrictionsColumn);
                    Iterator<String> restrictionsIt = restrictionsList.iterator();
                    while (restrictionsIt.hasNext()) {
                        String item = restrictionsIt.next();
                        if (item == null) {
                            restrictionsOsList.a();
                        } else {
                            restrictionsOsList.a((String) item);
                        }
                    }
                }

                RealmList<String> equipmentList = ((ExerciseItemRealmProxyInterface) object).realmGet$equipment();
                if (equipmentList != null) {
                    OsList equipmentOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.equipmentColumn);
                    Iterator<String> equipmentIt = equipmentList.iterator();
                    while (equipmentIt.hasNext()) {
                        String item = equipmentIt.next();
                        if (item == null) {
                            equipmentOsList.a();
                        } else {
                            equipmentOsList.a((String) item);
                        }
                    }
                }

                RealmList<String> incompatibleExercisesList = ((ExerciseItemRealmProxyInterface) object).realmGet$incompatibleExercises();
                if (incompatibleExercisesList != null) {
                    OsList incompatibleExercisesOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.incompatibleExercisesColumn);
                    Iterator<String> incompatibleExercisesIt = incompatibleExercisesList.iterator();
                    while (incompatibleExercisesIt.hasNext()) {
                        String item = incompatibleExercisesIt.next();
                        if (item == null) {
                            incompatibleExercisesOsList.a();
                        } else {
                            incompatibleExercisesOsList.a((String) item);
                        }
                    }
                }

                ResourceItem resourcesObj = ((ExerciseItemRealmProxyInterface) object).realmGet$resources();
                if (resourcesObj != null) {
                    Long cacheresources = cache.get(resourcesObj);
                    if (cacheresources == null) {
                        cacheresources = ResourceItemRealmProxy.insert(realm, resourcesObj, cache);
                    }
                    // The link is written through table.a here, rather than the
                    // Table.nativeSetLink used by the single-object insert.
                    table.a(columnInfo.resourcesColumn, rowIndex, cacheresources, false);
                }
                String realmGet$gender = ((ExerciseItemRealmProxyInterface) object).realmGet$gender();
                if (realmGet$gender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.genderColumn, rowIndex, realmGet$gender, false);
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, ExerciseItem object, Map<RealmModel, Long> cache) {
        // Same managed-object shortcut as insert; only objects from a realm with another path, or
        // unmanaged ones, are written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ExerciseItem.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseItemColumnInfo columnInfo = (ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class);
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idColumn, primaryKeyValue);
        }
        // A found row is reused without the extra Table.a call that insert makes, and every column
        // below is then written over.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumn, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$techName = object.realmGet$techName();
        if (realmGet$techName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.techNameColumn, rowIndex, realmGet$techName, false);
        } else {
            // A null techName is passed to nativeSetNull instead of being skipped, so the stored
            // value follows the object.
            Table.nativeSetNull(tableNativePtr, columnInfo.techNameColumn, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.metColumn, rowIndex, object.realmGet$met(), false);
        // Unlike insert, the OsList is built and its call made for every list column even when the
        // source list is null.
        OsList targetsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.targetsColumn);
        targetsOsList.e();
        RealmList<String> targetsList = object.realmGet$targets();
        if (targetsList != null) {
            Iterator<String> targetsIt = targetsList.iterator();
            while (targetsIt.hasNext()) {
                String item = targetsIt.next();
                if (item == null) {
                    targetsOsList.a();
                } else {
                    targetsOsList.a((String) item);
                }
            }
        }

        OsList levelOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.levelColumn);
        levelOsList.e();
        RealmList<String> levelList = object.realmGet$level();
        if (levelList != null) {
            Iterator<String> levelIt = levelList.iterator();
            while (levelIt.hasNext()) {
                String item = levelIt.next();
                if (item == null) {
                    levelOsList.a();
                } else {
                    levelOsList.a((String) item);
                }
            }
        }

        OsList restrictionsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.restrictionsColumn);
        restrictionsOsList.e();
        RealmList<String> restrictionsList = object.realmGet$restrictions();
        if (restrictionsList != null) {
            Iterator<String> restrictionsIt = restrictionsList.iterator();
            while (restrictionsIt.hasNext()) {
                String item = restrictionsIt.next();
                if (item == null) {
                    restrictionsOsList.a();
                } else {
                    restrictionsOsList.a((String) item);
                }
            }
        }

        OsList equipmentOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.equipmentColumn);
        equipmentOsList.e();
        RealmList<String> equipmentList = object.realmGet$equipment();
        if (equipmentList != null) {
            Iterator<String> equipmentIt = equipmentList.iterator();
            while (equipmentIt.hasNext()) {
                String item = equipmentIt.next();
                if (item == null) {
                    equipmentOsList.a();
                } else {
                    equipmentOsList.a((String) item);
                }
            }
        }

        OsList incompatibleExercisesOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.incompatibleExercisesColumn);
        incompatibleExercisesOsList.e();
        RealmList<String> incompatibleExercisesList = object.realmGet$incompatibleExercises();
        if (incompatibleExercisesList != null) {
            Iterator<String> incompatibleExercisesIt = incompatibleExercisesList.iterator();
            while (incompatibleExercisesIt.hasNext()) {
                String item = incompatibleExercisesIt.next();
                if (item == null) {
                    incompatibleExercisesOsList.a();
                } else {
                    incompatibleExercisesOsList.a((String) item);
                }
            }
        }

        ResourceItem resourcesObj = object.realmGet$resources();
        if (resourcesObj != null) {
            Long cacheresources = cache.get(resourcesObj);
            if (cacheresources == null) {
                // A linked ResourceItem not yet in the cache goes through
                // ResourceItemRealmProxy.insertOrUpdate rather than insert.
                cacheresources = ResourceItemRealmProxy.insertOrUpdate(realm, resourcesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.resourcesColumn, rowIndex, cacheresources, false);
        } else {
            // A null link clears the stored link, where insert would leave it unchanged.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.resourcesColumn, rowIndex);
        }
        String realmGet$gender = object.realmGet$gender();
        if (realmGet$gender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderColumn, rowIndex, realmGet$gender, false);
        } else {
            // A null gender is passed to nativeSetNull, matching the treatment of techName above.
            Table.nativeSetNull(tableNativePtr, columnInfo.genderColumn, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insertOrUpdate; table and column info are fetched once, and each object
        // follows the single-object steps.
        Table table = realm.getTable(ExerciseItem.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseItemColumnInfo columnInfo = (ExerciseItemColumnInfo) realm.getSchema().getColumnInfo(ExerciseItem.class);
        ExerciseItem object = null;
        while (objects.hasNext()) {
            object = (ExerciseItem) objects.next();
            // Objects already present in the cache are skipped, so an object listed twice is
            // written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ExerciseItemRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idColumn, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idColumn, primaryKeyValue);
                }
                // Cached before any field is written, as in the single-object form.
                cache.put(object, rowIndex);
                String realmGet$techName = ((ExerciseItemRealmProxyInterface) object).realmGet$techName();
                if (realmGet$techName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.techNameColumn, rowIndex, realmGet$techName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.techNameColumn, rowIndex, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.metColumn, rowIndex, ((ExerciseItemRealmProxyInterface) object).realmGet$met(), false);
                OsList targetsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.targetsColumn);
                targetsOsList.e();
                RealmList<String> targetsList = ((ExerciseItemRealmProxyInterface) object).realmGet$targets();
                if (targetsList != null) {
                    Iterator<String> targetsIt = targetsList.iterator();
                    while (targetsIt.hasNext()) {
                        String item = targetsIt.next();
                        if (item == null) {
                            targetsOsList.a();
                        } else {
                            targetsOsList.a((String) item);
                        }
                    }
                }

                OsList levelOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.levelColumn);
                levelOsList.e();
                RealmList<String> levelList = ((ExerciseItemRealmProxyInterface) object).realmGet$level();
                if (levelList != null) {
                    Iterator<String> levelIt = levelList.iterator();
                    while (levelIt.hasNext()) {
                        String item = levelIt.next();
                        if (item == null) {
                            levelOsList.a();
                        } else {
                            levelOsList.a((String) item);
                        }
                    }
                }

                OsList restrictionsOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.restrictionsColumn);
                restrictionsOsList.e();
                RealmList<String> restrictionsList = ((ExerciseItemRealmProxyInterface) object).realmGet$restrictions();
                if (restrictionsList != null) {
                    Iterator<String> restrictionsIt = restrictionsList.iterator();
                    while (restrictionsIt.hasNext()) {
                        String item = restrictionsIt.next();
                        if (item == null) {
                            restrictionsOsList.a();
                        } else {
                            restrictionsOsList.a((String) item);
                        }
                    }
                }

                OsList equipmentOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.equipmentColumn);
                equipmentOsList.e();
                RealmList<String> equipmentList = ((ExerciseItemRealmProxyInterface) object).realmGet$equipment();
                if (equipmentList != null) {
                    Iterator<String> equipmentIt = equipmentList.iterator();
                    while (equipmentIt.hasNext()) {
                        String item = equipmentIt.next();
                        if (item == null) {
                            equipmentOsList.a();
                        } else {
                            equipmentOsList.a((String) item);
                        }
                    }
                }

                OsList incompatibleExercisesOsList = new OsList(table.getCheckedRow(rowIndex), columnInfo.incompatibleExercisesColumn);
                incompatibleExercisesOsList.e();
                RealmList<String> incompatibleExercisesList = ((ExerciseItemRealmProxyInterface) object).realmGet$incompatibleExercises();
                if (incompatibleExercisesList != null) {
                    Iterator<String> incompatibleExercisesIt = incompatibleExercisesList.iterator();
                    while (incompatibleExercisesIt.hasNext()) {
                        String item = incompatibleExercisesIt.next();
                        if (item == null) {
                            incompatibleExercisesOsList.a();
                        } else {
                            incompatibleExercisesOsList.a((String) item);
                        }
                    }
                }

                ResourceItem resourcesObj = ((ExerciseItemRealmProxyInterface) object).realmGet$resources();
                if (resourcesObj != null) {
                    Long cacheresources = cache.get(resourcesObj);
                    if (cacheresources == null) {
                        cacheresources = ResourceItemRealmProxy.insertOrUpdate(realm, resourcesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.resourcesColumn, rowIndex, cacheresources, false);
                } else {
                    // A null link clears the stored link on the row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.resourcesColumn, rowIndex);
                }
                String realmGet$gender = ((ExerciseItemRealmProxyInterface) object).realmGet$gender();
                if (realmGet$gender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.genderColumn, rowIndex, realmGet$gender, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.genderColumn, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth levels.
     * Example: with maxDepth 0 the ExerciseItem is copied at depth 0 and the resources copy is
     * requested at depth 1, beyond the limit.
     */
    public static ExerciseItem createDetachedCopy(ExerciseItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // If this object was already copied at the same or a shallower depth, that copy is
        // returned. If it was first reached deeper, the same copy is refilled from this shallower
        // depth so more of its links fit within maxDepth. Example: first seen at depth 3, now at
        // depth 1, so minDepth becomes 1 and the fields are copied again.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ExerciseItem standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new ExerciseItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ExerciseItem) cachedObject.object;
            }
            standaloneObject = (ExerciseItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$techName(realmObject.realmGet$techName());
        standaloneObject.realmSet$met(realmObject.realmGet$met());
        // Each list gets a fresh unmanaged RealmList filled with the managed list's elements, so
        // the copy does not share the live list.
        standaloneObject.realmSet$targets(new RealmList<String>());
        standaloneObject.realmGet$targets().addAll(realmObject.realmGet$targets());
        standaloneObject.realmSet$level(new RealmList<String>());
        standaloneObject.realmGet$level().addAll(realmObject.realmGet$level());
        standaloneObject.realmSet$restrictions(new RealmList<String>());
        standaloneObject.realmGet$restrictions().addAll(realmObject.realmGet$restrictions());
        standaloneObject.realmSet$equipment(new RealmList<String>());
        standaloneObject.realmGet$equipment().addAll(realmObject.realmGet$equipment());
        standaloneObject.realmSet$incompatibleExercises(new RealmList<String>());
        standaloneObject.realmGet$incompatibleExercises().addAll(realmObject.realmGet$incompatibleExercises());

        // Deep copy of resources
        standaloneObject.realmSet$resources(ResourceItemRealmProxy.createDetachedCopy(realmObject.realmGet$resources(), currentDepth + 1, maxDepth, cache));
        standaloneObject.realmSet$gender(realmObject.realmGet$gender());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text before any accessor runs, since each accessor calls
        // checkIfValid on the realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ExerciseItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{techName:");
        stringBuilder.append(realmGet$techName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{met:");
        stringBuilder.append(realmGet$met());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{targets:");
        // Lists show only their size and resources only whether it is set, for example
        // "{targets:RealmList<String>[3]}".
        stringBuilder.append("RealmList<String>[").append(realmGet$targets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append("RealmList<String>[").append(realmGet$level().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restrictions:");
        stringBuilder.append("RealmList<String>[").append(realmGet$restrictions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{equipment:");
        stringBuilder.append("RealmList<String>[").append(realmGet$equipment().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incompatibleExercises:");
        stringBuilder.append("RealmList<String>[").append(realmGet$incompatibleExercises().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resources:");
        stringBuilder.append(realmGet$resources() != null ? "ResourceItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(realmGet$gender());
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
        // Hashes the realm path, table name and row index, so two proxies for the same row hash
        // alike even though they are separate instances.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Example: rowIndex 5 gives 5 ^ 0 = 5, added to 31
        // times the running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an unmanaged ExerciseItem never equals a proxy, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        ExerciseItemRealmProxy aExerciseItem = (ExerciseItemRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aExerciseItem.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExerciseItem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies are equal only when path, table name and row index all match; field values are
        // never compared.
        if (proxyState.getRow$realm().getIndex() != aExerciseItem.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
