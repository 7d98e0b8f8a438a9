package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.ralvenix.fwl.dal.realm.TrainingPlanParams;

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
 * Extends the model class so an instance can be used wherever a TrainingPlanParams is expected,
 * while every realmGet$/realmSet$ override below goes to stored columns instead of the base
 * class's own accessors.
 */
@SuppressWarnings("all")
public class TrainingPlanParamsRealmProxy extends com.ralvenix.fwl.dal.realm.TrainingPlanParams
    implements RealmObjectProxy, TrainingPlanParamsRealmProxyInterface {

    /**
     * Holds one column key per persisted field, resolved by name from a schema, so accessors and
     * insert helpers can address columns by key instead of by name.
     */
    static final class TrainingPlanParamsColumnInfo extends ColumnInfo {
        /**
         * These 13 keys are written only by the constructor and by copy. The accessors and the
         * static insert helpers each read the key for their own field.
         */
        long fitnessLevelColumn;
        long fitnessGoalColumn;
        long majorTargetColumn;
        long minorTargetColumn;
        long minorTarget2Column;
        long genderColumn;
        long initialWeightColumn;
        long initialHeightColumn;
        long basicColumn;
        long birthDateColumn;
        long backPainColumn;
        long kneePainColumn;
        long restrictedOfMovementColumn;

        TrainingPlanParamsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 passed to the superclass equals the number of addColumnDetails calls below.
            // Adding or removing a field means changing this count, the ArrayList capacity, the
            // schema builder count and all three name lists together.
            super(13);
            // The name used here is the same string that getSimpleClassName returns and that
            // createExpectedObjectSchemaInfo passes to the builder, so keep all three identical.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TrainingPlanParams");
            // Each field name must match, character for character, the name used in FIELD_NAMES
            // and in createExpectedObjectSchemaInfo.
            this.fitnessLevelColumn = addColumnDetails("fitnessLevel", objectSchemaInfo);
            this.fitnessGoalColumn = addColumnDetails("fitnessGoal", objectSchemaInfo);
            this.majorTargetColumn = addColumnDetails("majorTarget", objectSchemaInfo);
            this.minorTargetColumn = addColumnDetails("minorTarget", objectSchemaInfo);
            this.minorTarget2Column = addColumnDetails("minorTarget2", objectSchemaInfo);
            this.genderColumn = addColumnDetails("gender", objectSchemaInfo);
            this.initialWeightColumn = addColumnDetails("initialWeight", objectSchemaInfo);
            this.initialHeightColumn = addColumnDetails("initialHeight", objectSchemaInfo);
            this.basicColumn = addColumnDetails("basic", objectSchemaInfo);
            this.birthDateColumn = addColumnDetails("birthDate", objectSchemaInfo);
            this.backPainColumn = addColumnDetails("backPain", objectSchemaInfo);
            this.kneePainColumn = addColumnDetails("kneePain", objectSchemaInfo);
            this.restrictedOfMovementColumn = addColumnDetails("restrictedOfMovement", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrainingPlanParamsColumnInfo src = (TrainingPlanParamsColumnInfo) rawSrc;
            final TrainingPlanParamsColumnInfo dst = (TrainingPlanParamsColumnInfo) rawDst;
            dst.fitnessLevelColumn = src.fitnessLevelColumn;
            dst.fitnessGoalColumn = src.fitnessGoalColumn;
            dst.majorTargetColumn = src.majorTargetColumn;
            dst.minorTargetColumn = src.minorTargetColumn;
            dst.minorTarget2Column = src.minorTarget2Column;
            dst.genderColumn = src.genderColumn;
            dst.initialWeightColumn = src.initialWeightColumn;
            dst.initialHeightColumn = src.initialHeightColumn;
            dst.basicColumn = src.basicColumn;
            dst.birthDateColumn = src.birthDateColumn;
            dst.backPainColumn = src.backPainColumn;
            dst.kneePainColumn = src.kneePainColumn;
            dst.restrictedOfMovementColumn = src.restrictedOfMovementColumn;
        }
    }

    /**
     * Built once during class initialization, before the static block below runs.
     * getExpectedObjectSchemaInfo hands out this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Field names in the same order as the schema builder calls; the list is filled once in the
     * static block and never changes afterwards.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // 13 is only the initial capacity; the list would still grow if more names were added.
        List<String> fieldNames = new ArrayList<String>(13);
        fieldNames.add("fitnessLevel");
        fieldNames.add("fitnessGoal");
        fieldNames.add("majorTarget");
        fieldNames.add("minorTarget");
        fieldNames.add("minorTarget2");
        fieldNames.add("gender");
        fieldNames.add("initialWeight");
        fieldNames.add("initialHeight");
        fieldNames.add("basic");
        fieldNames.add("birthDate");
        fieldNames.add("backPain");
        fieldNames.add("kneePain");
        fieldNames.add("restrictedOfMovement");
        // Wrapping in an unmodifiable view means callers of getFieldNames get
        // UnsupportedOperationException if they try to add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Null until realm$injectObjectContext runs; afterwards it supplies the column key for every
     * accessor on this instance.
     */
    private TrainingPlanParamsColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. realmGet$proxyState returns this field as is, so
     * it yields null on an instance that has not been injected.
     */
    private ProxyState<com.ralvenix.fwl.dal.realm.TrainingPlanParams> proxyState;

    /**
     * Package-private, so instances can only be created by code in the io.realm package.
     */
    TrainingPlanParamsRealmProxy() {
        proxyState.i();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes repeated calls harmless: only the first call reads the context, and
        // later calls keep the state that call set up.
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context's c() value to be this class's column info; any other
        // ColumnInfo type fails here with ClassCastException.
        columnInfo = (TrainingPlanParamsColumnInfo) context.c();
        // The new ProxyState is given this proxy, then receives four further values from the
        // context in the order below before any accessor can use it.
        proxyState = new ProxyState<com.ralvenix.fwl.dal.realm.TrainingPlanParams>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    public int realmGet$fitnessLevel() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.fitnessLevelColumn);
    }

    @Override
    public void realmSet$fitnessLevel(int value) {
        if (proxyState.f()) {
            // Returning here discards the value silently, with no exception, so a caller cannot
            // tell from the return whether the write happened.
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            // This branch addresses the row by the index from row.getIndex(), writing through the
            // table that row.f() returns, and passes a trailing true that the other branch does
            // not pass.
            row.f().b(columnInfo.fitnessLevelColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            // The int is widened to long, which loses nothing, so any int value round-trips
            // through the matching getter.
            proxyState.d().b(columnInfo.fitnessLevelColumn, (long) value);
        }
    }

    @Override
    public int realmGet$fitnessGoal() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.fitnessGoalColumn);
    }

    @Override
    public void realmSet$fitnessGoal(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            // The same two-branch write as fitnessLevel, differing only in the column key.
            row.f().b(columnInfo.fitnessGoalColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.fitnessGoalColumn, (long) value);
        }
    }

    @Override
    public int realmGet$majorTarget() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.majorTargetColumn);
    }

    @Override
    public void realmSet$majorTarget(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().b(columnInfo.majorTargetColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.majorTargetColumn, (long) value);
        }
    }

    @Override
    public int realmGet$minorTarget() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.minorTargetColumn);
    }

    @Override
    public void realmSet$minorTarget(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().b(columnInfo.minorTargetColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.minorTargetColumn, (long) value);
        }
    }

    @Override
    public int realmGet$minorTarget2() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.minorTarget2Column);
    }

    @Override
    public void realmSet$minorTarget2(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().b(columnInfo.minorTarget2Column, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.minorTarget2Column, (long) value);
        }
    }

    @Override
    public int realmGet$gender() {
        proxyState.c().i();
        return (int) proxyState.d().h(columnInfo.genderColumn);
    }

    @Override
    public void realmSet$gender(int value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().b(columnInfo.genderColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.genderColumn, (long) value);
        }
    }

    @Override
    public double realmGet$initialWeight() {
        proxyState.c().i();
        return (double) proxyState.d().d(columnInfo.initialWeightColumn);
    }

    @Override
    public void realmSet$initialWeight(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.initialWeightColumn, row.getIndex(), (double) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.initialWeightColumn, (double) value);
        }
    }

    @Override
    public double realmGet$initialHeight() {
        proxyState.c().i();
        return (double) proxyState.d().d(columnInfo.initialHeightColumn);
    }

    @Override
    public void realmSet$initialHeight(double value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.initialHeightColumn, row.getIndex(), (double) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.initialHeightColumn, (double) value);
        }
    }

    @Override
    public boolean realmGet$basic() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.basicColumn);
    }

    @Override
    public void realmSet$basic(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.basicColumn, row.getIndex(), (boolean) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.basicColumn, (boolean) value);
        }
    }

    @Override
    public long realmGet$birthDate() {
        proxyState.c().i();
        return (long) proxyState.d().h(columnInfo.birthDateColumn);
    }

    @Override
    public void realmSet$birthDate(long value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().b(columnInfo.birthDateColumn, row.getIndex(), (long) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().b(columnInfo.birthDateColumn, (long) value);
        }
    }

    @Override
    public boolean realmGet$backPain() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.backPainColumn);
    }

    @Override
    public void realmSet$backPain(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.backPainColumn, row.getIndex(), (boolean) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.backPainColumn, (boolean) value);
        }
    }

    @Override
    public boolean realmGet$kneePain() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.kneePainColumn);
    }

    @Override
    public void realmSet$kneePain(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.kneePainColumn, row.getIndex(), (boolean) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.kneePainColumn, (boolean) value);
        }
    }

    @Override
    public boolean realmGet$restrictedOfMovement() {
        proxyState.c().i();
        return (boolean) proxyState.d().g(columnInfo.restrictedOfMovementColumn);
    }

    @Override
    public void realmSet$restrictedOfMovement(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.a()) return;
            final Row row = proxyState.d();
            row.f().a(columnInfo.restrictedOfMovementColumn, row.getIndex(), (boolean) value, true);
        } else {
            proxyState.c().i();
            proxyState.d().a(columnInfo.restrictedOfMovementColumn, (boolean) value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table this class expects: one property per field, with the type each accessor
     * assumes. The int and long fields are INTEGER, weight and height are DOUBLE, and the four
     * flags are BOOLEAN.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 13 here equals the number of builder.a calls that follow; keep them in step when
        // fields change.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TrainingPlanParams", 13, 0);
        // The three boolean arguments are the same for every property, so all 13 fields are
        // declared alike apart from name and type.
        builder.a("fitnessLevel", RealmFieldType.INTEGER, false, false, true);
        builder.a("fitnessGoal", RealmFieldType.INTEGER, false, false, true);
        builder.a("majorTarget", RealmFieldType.INTEGER, false, false, true);
        builder.a("minorTarget", RealmFieldType.INTEGER, false, false, true);
        builder.a("minorTarget2", RealmFieldType.INTEGER, false, false, true);
        builder.a("gender", RealmFieldType.INTEGER, false, false, true);
        builder.a("initialWeight", RealmFieldType.DOUBLE, false, false, true);
        builder.a("initialHeight", RealmFieldType.DOUBLE, false, false, true);
        builder.a("basic", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("birthDate", RealmFieldType.INTEGER, false, false, true);
        builder.a("backPain", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("kneePain", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("restrictedOfMovement", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Returns the single instance built during class initialization; callers share it rather than
     * getting a fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-info object, resolving all 13 keys against the given schema.
     */
    public static TrainingPlanParamsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrainingPlanParamsColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the name used by the column-info constructor and by the schema builder.
     */
    public static String getSimpleClassName() {
        return "TrainingPlanParams";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Prints every field in schema order. An invalid object yields a fixed marker instead, because
     * reading its columns through the getters would not be possible.
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // This check comes first so that no getter runs on an object that RealmObject.isValid
        // rejects.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like TrainingPlanParams =
        // proxy[{fitnessLevel:2},{fitnessGoal:1},…,{restrictedOfMovement:false}], with a comma
        // between braces and none after the last one.
        StringBuilder stringBuilder = new StringBuilder("TrainingPlanParams = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("fitnessLevel:");
        stringBuilder.append(realmGet$fitnessLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("fitnessGoal:");
        stringBuilder.append(realmGet$fitnessGoal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("majorTarget:");
        stringBuilder.append(realmGet$majorTarget());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("minorTarget:");
        stringBuilder.append(realmGet$minorTarget());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("minorTarget2:");
        stringBuilder.append(realmGet$minorTarget2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("gender:");
        stringBuilder.append(realmGet$gender());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("initialWeight:");
        stringBuilder.append(realmGet$initialWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("initialHeight:");
        stringBuilder.append(realmGet$initialHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("basic:");
        stringBuilder.append(realmGet$basic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("birthDate:");
        stringBuilder.append(realmGet$birthDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("backPain:");
        stringBuilder.append(realmGet$backPain());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("kneePain:");
        stringBuilder.append(realmGet$kneePain());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("restrictedOfMovement:");
        stringBuilder.append(realmGet$restrictedOfMovement());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.c().w();
        String tableName = proxyState.d().f().e();
        long rowIndex = proxyState.d().getIndex();

        // With both names null and row index 0, the result is 31 × (31 × 17 + 0) + 0 = 31 × 527 =
        // 16337.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves. Index 5 gives 5,
        // and index 4294967297 (2^32 + 1) gives 4294967296, which casts to int 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain TrainingPlanParams never equals a proxy, even
        // with identical field values.
        if (TrainingPlanParamsRealmProxy.class != o.getClass()) return false;

        TrainingPlanParamsRealmProxy other = (TrainingPlanParamsRealmProxy) o;

        String path = proxyState.c().w();
        String otherPath = other.proxyState.c().w();
        // Null-safe comparison: two null strings count as equal, and null against non-null does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d().f().e();
        String otherTableName = other.proxyState.d().f().e();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only the row index is compared last; field values are never compared.
        if (proxyState.d().getIndex() != other.proxyState.d().getIndex()) return false;

        return true;
    }

    /**
     * Writes an unmanaged object into a new row and returns that row's index. If the object is
     * already a proxy whose c().w() string matches realm.w(), it writes nothing and returns the
     * existing row index.
     */
    public static long insert(Realm realm, com.ralvenix.fwl.dal.realm.TrainingPlanParams object, Map<RealmModel,Long> cache) {
        // The c() null check comes before w() is called on it, so a proxy without a c() value
        // falls through and gets a new row.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        // The table and the column info are both looked up for the model class; the column keys
        // come from the realm, not from this object.
        Table table = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        long tableNativePtr = table.getNativePtr();
        TrainingPlanParamsColumnInfo columnInfo = (TrainingPlanParamsColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        // The new row is recorded in the cache before any column is written, so the object maps to
        // its row even if a later write throws.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Every column is written, including zeros and false values. The values come from the
        // object's own getters, which for a plain model object are the base class accessors.
        Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColumn, rowIndex, object.realmGet$fitnessLevel(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fitnessGoalColumn, rowIndex, object.realmGet$fitnessGoal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.majorTargetColumn, rowIndex, object.realmGet$majorTarget(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minorTargetColumn, rowIndex, object.realmGet$minorTarget(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minorTarget2Column, rowIndex, object.realmGet$minorTarget2(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.genderColumn, rowIndex, object.realmGet$gender(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.initialWeightColumn, rowIndex, object.realmGet$initialWeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.initialHeightColumn, rowIndex, object.realmGet$initialHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.basicColumn, rowIndex, object.realmGet$basic(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.birthDateColumn, rowIndex, object.realmGet$birthDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.backPainColumn, rowIndex, object.realmGet$backPain(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.kneePainColumn, rowIndex, object.realmGet$kneePain(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.restrictedOfMovementColumn, rowIndex, object.realmGet$restrictedOfMovement(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, its native pointer and the column info are looked up once,
     * before the loop, and reused for every object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        long tableNativePtr = table.getNativePtr();
        TrainingPlanParamsColumnInfo columnInfo = (TrainingPlanParamsColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        while (objects.hasNext()) {
            com.ralvenix.fwl.dal.realm.TrainingPlanParams object = (com.ralvenix.fwl.dal.realm.TrainingPlanParams) objects.next();
            // Objects already in the cache are skipped. If the iterator yields A, B, A, only A and
            // B get rows, and the cache ends with two entries.
            if(cache.containsKey(object)) {
                continue;
            }
            // A proxy already stored in this realm is recorded in the cache under its existing row
            // index, and no new row is created for it.
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                continue;
            }
            // Each remaining object gets exactly one new row, cached before its columns are
            // filled.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColumn, rowIndex, object.realmGet$fitnessLevel(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessGoalColumn, rowIndex, object.realmGet$fitnessGoal(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.majorTargetColumn, rowIndex, object.realmGet$majorTarget(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minorTargetColumn, rowIndex, object.realmGet$minorTarget(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minorTarget2Column, rowIndex, object.realmGet$minorTarget2(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.genderColumn, rowIndex, object.realmGet$gender(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.initialWeightColumn, rowIndex, object.realmGet$initialWeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.initialHeightColumn, rowIndex, object.realmGet$initialHeight(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.basicColumn, rowIndex, object.realmGet$basic(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.birthDateColumn, rowIndex, object.realmGet$birthDate(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.backPainColumn, rowIndex, object.realmGet$backPain(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kneePainColumn, rowIndex, object.realmGet$kneePain(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.restrictedOfMovementColumn, rowIndex, object.realmGet$restrictedOfMovement(), false);
        }
    }

    /**
     * Follows the same steps as insert. A proxy already stored in this realm returns its row
     * index, and any other object gets a newly created row with every column written.
     */
    public static long insertOrUpdate(Realm realm, com.ralvenix.fwl.dal.realm.TrainingPlanParams object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex();
        }
        Table table = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        long tableNativePtr = table.getNativePtr();
        TrainingPlanParamsColumnInfo columnInfo = (TrainingPlanParamsColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColumn, rowIndex, object.realmGet$fitnessLevel(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fitnessGoalColumn, rowIndex, object.realmGet$fitnessGoal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.majorTargetColumn, rowIndex, object.realmGet$majorTarget(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minorTargetColumn, rowIndex, object.realmGet$minorTarget(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minorTarget2Column, rowIndex, object.realmGet$minorTarget2(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.genderColumn, rowIndex, object.realmGet$gender(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.initialWeightColumn, rowIndex, object.realmGet$initialWeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.initialHeightColumn, rowIndex, object.realmGet$initialHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.basicColumn, rowIndex, object.realmGet$basic(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.birthDateColumn, rowIndex, object.realmGet$birthDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.backPainColumn, rowIndex, object.realmGet$backPain(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.kneePainColumn, rowIndex, object.realmGet$kneePain(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.restrictedOfMovementColumn, rowIndex, object.realmGet$restrictedOfMovement(), false);
        return rowIndex;
    }

    /**
     * Same loop as the batch insert, with the same cache skipping and same-realm handling,
     * creating one new row per remaining object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        long tableNativePtr = table.getNativePtr();
        TrainingPlanParamsColumnInfo columnInfo = (TrainingPlanParamsColumnInfo) realm.x().a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class);
        while (objects.hasNext()) {
            com.ralvenix.fwl.dal.realm.TrainingPlanParams object = (com.ralvenix.fwl.dal.realm.TrainingPlanParams) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().c() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().c().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessLevelColumn, rowIndex, object.realmGet$fitnessLevel(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.fitnessGoalColumn, rowIndex, object.realmGet$fitnessGoal(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.majorTargetColumn, rowIndex, object.realmGet$majorTarget(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minorTargetColumn, rowIndex, object.realmGet$minorTarget(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minorTarget2Column, rowIndex, object.realmGet$minorTarget2(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.genderColumn, rowIndex, object.realmGet$gender(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.initialWeightColumn, rowIndex, object.realmGet$initialWeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.initialHeightColumn, rowIndex, object.realmGet$initialHeight(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.basicColumn, rowIndex, object.realmGet$basic(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.birthDateColumn, rowIndex, object.realmGet$birthDate(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.backPainColumn, rowIndex, object.realmGet$backPain(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kneePainColumn, rowIndex, object.realmGet$kneePain(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.restrictedOfMovementColumn, rowIndex, object.realmGet$restrictedOfMovement(), false);
        }
    }

    /**
     * Returns an unmanaged TrainingPlanParams holding the values of realmObject. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth, for example depth 3 with maxDepth
     * 2.
     */
    public static com.ralvenix.fwl.dal.realm.TrainingPlanParams createDetachedCopy(com.ralvenix.fwl.dal.realm.TrainingPlanParams realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the source object and records the copy together with the smallest
        // depth at which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.ralvenix.fwl.dal.realm.TrainingPlanParams standaloneObject;
        // A first visit creates the copy and caches it at the current depth before the fields are
        // filled.
        if (cachedObject == null) {
            standaloneObject = new com.ralvenix.fwl.dal.realm.TrainingPlanParams();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A copy already made at this depth or shallower is returned unchanged. A copy cached
            // at depth 3 and reached again at depth 1 is refilled and its minDepth lowered to 1,
            // and a later visit at depth 2 then returns it as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.ralvenix.fwl.dal.realm.TrainingPlanParams) cachedObject.object;
            }
            standaloneObject = (com.ralvenix.fwl.dal.realm.TrainingPlanParams) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All 13 fields are copied by value through the getters and setters; no field refers to
        // another model object, so no recursive calls are made.
        standaloneObject.realmSet$fitnessLevel(realmObject.realmGet$fitnessLevel());
        standaloneObject.realmSet$fitnessGoal(realmObject.realmGet$fitnessGoal());
        standaloneObject.realmSet$majorTarget(realmObject.realmGet$majorTarget());
        standaloneObject.realmSet$minorTarget(realmObject.realmGet$minorTarget());
        standaloneObject.realmSet$minorTarget2(realmObject.realmGet$minorTarget2());
        standaloneObject.realmSet$gender(realmObject.realmGet$gender());
        standaloneObject.realmSet$initialWeight(realmObject.realmGet$initialWeight());
        standaloneObject.realmSet$initialHeight(realmObject.realmGet$initialHeight());
        standaloneObject.realmSet$basic(realmObject.realmGet$basic());
        standaloneObject.realmSet$birthDate(realmObject.realmGet$birthDate());
        standaloneObject.realmSet$backPain(realmObject.realmGet$backPain());
        standaloneObject.realmSet$kneePain(realmObject.realmGet$kneePain());
        standaloneObject.realmSet$restrictedOfMovement(realmObject.realmGet$restrictedOfMovement());
        return standaloneObject;
    }

    /**
     * Returns a managed counterpart of object. The same object comes back if it is already a proxy
     * whose c().w() string matches realm.w(), and a cached result is reused. Otherwise it
     * delegates to copy.
     */
    public static com.ralvenix.fwl.dal.realm.TrainingPlanParams copyOrUpdate(Realm realm, com.ralvenix.fwl.dal.realm.TrainingPlanParams object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // These checks run only for a proxy with a non-null c(); a plain model object skips
        // straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().c() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().c();
            // When the d fields of the two realms differ, the call throws IllegalArgumentException
            // before any cache lookup or copying.
            if (otherRealm.d != realm.d) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.w().equals(realm.w())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is checked here as well as in copy, so a repeated object returns its earlier
        // result without creating another object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.ralvenix.fwl.dal.realm.TrainingPlanParams) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed object through realm.a and copies all 13 fields into it from
     * newObject. The update flag is passed in but not read here.
     */
    public static com.ralvenix.fwl.dal.realm.TrainingPlanParams copy(Realm realm, com.ralvenix.fwl.dal.realm.TrainingPlanParams newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.ralvenix.fwl.dal.realm.TrainingPlanParams) cachedRealmObject;
        }
        // The returned object must implement RealmObjectProxy, because the next line casts it to
        // that type when caching it.
        com.ralvenix.fwl.dal.realm.TrainingPlanParams realmObject = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class, false, Collections.emptyList());
        // Caching happens before the fields are set, so a later lookup for newObject finds this
        // object even if a setter throws partway through.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.realmSet$fitnessLevel(newObject.realmGet$fitnessLevel());
        realmObject.realmSet$fitnessGoal(newObject.realmGet$fitnessGoal());
        realmObject.realmSet$majorTarget(newObject.realmGet$majorTarget());
        realmObject.realmSet$minorTarget(newObject.realmGet$minorTarget());
        realmObject.realmSet$minorTarget2(newObject.realmGet$minorTarget2());
        realmObject.realmSet$gender(newObject.realmGet$gender());
        realmObject.realmSet$initialWeight(newObject.realmGet$initialWeight());
        realmObject.realmSet$initialHeight(newObject.realmGet$initialHeight());
        realmObject.realmSet$basic(newObject.realmGet$basic());
        realmObject.realmSet$birthDate(newObject.realmGet$birthDate());
        realmObject.realmSet$backPain(newObject.realmGet$backPain());
        realmObject.realmSet$kneePain(newObject.realmGet$kneePain());
        realmObject.realmSet$restrictedOfMovement(newObject.realmGet$restrictedOfMovement());
        return realmObject;
    }

    /**
     * Creates an object through realm.a and then copies only the keys present in json. Absent keys
     * leave the new object's values as they are, and the update flag is passed in but not read
     * here.
     */
    public static TrainingPlanParams createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // The object exists before any key is checked, so an exception on a later key leaves the
        // earlier fields already set on it.
        com.ralvenix.fwl.dal.realm.TrainingPlanParams obj = realm.a(com.ralvenix.fwl.dal.realm.TrainingPlanParams.class, true, excludeFields);
        // An explicit JSON null throws IllegalArgumentException, while a missing key is simply
        // skipped; the two cases are treated differently.
        if (json.has("fitnessLevel")) {
            if (json.isNull("fitnessLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fitnessLevel' to null.");
            }
            // org.json's getInt converts numeric values and numeric strings, so 2.9 or "2.9"
            // becomes 2. A non-numeric value throws JSONException.
            obj.realmSet$fitnessLevel((int) json.getInt("fitnessLevel"));
        }
        if (json.has("fitnessGoal")) {
            if (json.isNull("fitnessGoal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fitnessGoal' to null.");
            }
            obj.realmSet$fitnessGoal((int) json.getInt("fitnessGoal"));
        }
        if (json.has("majorTarget")) {
            if (json.isNull("majorTarget")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'majorTarget' to null.");
            }
            obj.realmSet$majorTarget((int) json.getInt("majorTarget"));
        }
        if (json.has("minorTarget")) {
            if (json.isNull("minorTarget")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minorTarget' to null.");
            }
            obj.realmSet$minorTarget((int) json.getInt("minorTarget"));
        }
        if (json.has("minorTarget2")) {
            if (json.isNull("minorTarget2")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minorTarget2' to null.");
            }
            obj.realmSet$minorTarget2((int) json.getInt("minorTarget2"));
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
            }
            obj.realmSet$gender((int) json.getInt("gender"));
        }
        if (json.has("initialWeight")) {
            if (json.isNull("initialWeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'initialWeight' to null.");
            }
            // getDouble accepts numbers and numeric strings, such as "72.5"; anything else throws
            // JSONException.
            obj.realmSet$initialWeight((double) json.getDouble("initialWeight"));
        }
        if (json.has("initialHeight")) {
            if (json.isNull("initialHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'initialHeight' to null.");
            }
            obj.realmSet$initialHeight((double) json.getDouble("initialHeight"));
        }
        if (json.has("basic")) {
            if (json.isNull("basic")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'basic' to null.");
            }
            // getBoolean throws JSONException for values it cannot read as true or false.
            obj.realmSet$basic((boolean) json.getBoolean("basic"));
        }
        if (json.has("birthDate")) {
            if (json.isNull("birthDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'birthDate' to null.");
            }
            // getLong keeps the full 64-bit range, matching the long setter.
            obj.realmSet$birthDate((long) json.getLong("birthDate"));
        }
        if (json.has("backPain")) {
            if (json.isNull("backPain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'backPain' to null.");
            }
            obj.realmSet$backPain((boolean) json.getBoolean("backPain"));
        }
        if (json.has("kneePain")) {
            if (json.isNull("kneePain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'kneePain' to null.");
            }
            obj.realmSet$kneePain((boolean) json.getBoolean("kneePain"));
        }
        if (json.has("restrictedOfMovement")) {
            if (json.isNull("restrictedOfMovement")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'restrictedOfMovement' to null.");
            }
            obj.realmSet$restrictedOfMovement((boolean) json.getBoolean("restrictedOfMovement"));
        }
        // The object returned is the one realm.a produced, not a copy of it.
        return obj;
    }

    /**
     * android.util.JsonReader is available from API level 11, hence the annotation.
     */
    @TargetApi(11)
    public static TrainingPlanParams createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is plain rather than managed while it is being filled, so each setter call
        // here is the base class accessor.
        final TrainingPlanParams obj = new TrainingPlanParams();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fitnessLevel")) {
                // A null value is consumed with skipValue before the exception is thrown, so the
                // reader is already past that token when the caller catches it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fitnessLevel' to null.");
                } else {
                    // JsonReader.nextInt throws NumberFormatException for a number that is not an
                    // exact int, such as 2.5, and IllegalStateException for a non-numeric token.
                    obj.realmSet$fitnessLevel((int) reader.nextInt());
                }
            } else if (name.equals("fitnessGoal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fitnessGoal' to null.");
                } else {
                    obj.realmSet$fitnessGoal((int) reader.nextInt());
                }
            } else if (name.equals("majorTarget")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'majorTarget' to null.");
                } else {
                    obj.realmSet$majorTarget((int) reader.nextInt());
                }
            } else if (name.equals("minorTarget")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minorTarget' to null.");
                } else {
                    obj.realmSet$minorTarget((int) reader.nextInt());
                }
            } else if (name.equals("minorTarget2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minorTarget2' to null.");
                } else {
                    obj.realmSet$minorTarget2((int) reader.nextInt());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
                } else {
                    obj.realmSet$gender((int) reader.nextInt());
                }
            } else if (name.equals("initialWeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'initialWeight' to null.");
                } else {
                    // nextDouble also accepts numeric strings, so "70.5" is read as 70.5.
                    obj.realmSet$initialWeight((double) reader.nextDouble());
                }
            } else if (name.equals("initialHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'initialHeight' to null.");
                } else {
                    obj.realmSet$initialHeight((double) reader.nextDouble());
                }
            } else if (name.equals("basic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'basic' to null.");
                } else {
                    // nextBoolean accepts only a JSON boolean token; a string such as "true" makes
                    // it throw IllegalStateException.
                    obj.realmSet$basic((boolean) reader.nextBoolean());
                }
            } else if (name.equals("birthDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'birthDate' to null.");
                } else {
                    // nextLong keeps the full 64-bit value for birthDate.
                    obj.realmSet$birthDate((long) reader.nextLong());
                }
            } else if (name.equals("backPain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'backPain' to null.");
                } else {
                    obj.realmSet$backPain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("kneePain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'kneePain' to null.");
                } else {
                    obj.realmSet$kneePain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("restrictedOfMovement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'restrictedOfMovement' to null.");
                } else {
                    obj.realmSet$restrictedOfMovement((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so extra fields in the input are ignored.
                reader.skipValue();
            }
        }
        // endObject requires the reader to be at the closing brace. It is reached only after the
        // loop has consumed every name and value.
        reader.endObject();
        // Only the object produced by realm.b is returned, so the caller never receives the plain
        // object filled above.
        return realm.b(obj);
    }
}
