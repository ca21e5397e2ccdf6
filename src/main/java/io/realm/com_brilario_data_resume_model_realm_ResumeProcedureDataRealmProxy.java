// Realm's annotation processor (realm-annotations-processor 10.18.0) writes this for ResumeProcedureData; the
// build runs the processor on the Java Realm models only, and this model is Kotlin, so its output stands here.
package io.realm;


import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;
import io.realm.ImportFlag;
import io.realm.ProxyUtils;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.OsList;
import io.realm.internal.OsMap;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSet;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.core.NativeRealmAny;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.log.RealmLog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one ResumeProcedureData row. Each realmGet$/realmSet$ override reads or writes
 * the row through proxyState rather than through the model's own fields. The static methods create
 * rows from JSON, from unmanaged objects or from iterators, and copy rows back out. In this class
 * the constructor is called only from newProxyInstance, which fills the thread's object context
 * that realm$injectObjectContext then reads.
 */
@SuppressWarnings("all")
public class com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy extends com.brilario.data.resume.model.realm.ResumeProcedureData
    implements RealmObjectProxy, com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface {

    /**
     * Holds the native column key of each of the six persisted fields. The keys are looked up by
     * name once per schema, so every accessor below indexes the row by key instead of by name.
     */
    static final class ResumeProcedureDataColumnInfo extends ColumnInfo {
        /**
         * Each key is set in the schema constructor and again in copy(src, dst), and each accessor
         * reads exactly one of them.
         */
        long userIdColKey;
        long procedureIdColKey;
        long pushedSuccessfullyColKey;
        long lastVisitedPhaseIdColKey;
        long lastVisitedStepOrderWithinPhaseColKey;
        long dateProducedColKey;

        ResumeProcedureDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The six passed here matches the six addColumnDetails calls below and the property
            // count given to the schema builder, so adding or removing a field means changing all
            // three places.
            super(6);
            // Looks the table up by its internal class name, which must be the same string used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ResumeProcedureData");
            // The first argument is the field name and the second is the column name. They are
            // equal for every field here because none is renamed.
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.procedureIdColKey = addColumnDetails("procedureId", "procedureId", objectSchemaInfo);
            this.pushedSuccessfullyColKey = addColumnDetails("pushedSuccessfully", "pushedSuccessfully", objectSchemaInfo);
            this.lastVisitedPhaseIdColKey = addColumnDetails("lastVisitedPhaseId", "lastVisitedPhaseId", objectSchemaInfo);
            this.lastVisitedStepOrderWithinPhaseColKey = addColumnDetails("lastVisitedStepOrderWithinPhase", "lastVisitedStepOrderWithinPhase", objectSchemaInfo);
            this.dateProducedColKey = addColumnDetails("dateProduced", "dateProduced", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base constructor copies its own state and the mutable flag,
         * and copy(src, this) then copies the six keys this subclass adds.
         */
        ResumeProcedureDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ResumeProcedureDataColumnInfo(this, mutable);
        }

        /**
         * Both sides are cast to this subclass, so callers must pass column info for this model
         * only. Any other ColumnInfo type throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ResumeProcedureDataColumnInfo src = (ResumeProcedureDataColumnInfo) rawSrc;
            final ResumeProcedureDataColumnInfo dst = (ResumeProcedureDataColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.procedureIdColKey = src.procedureIdColKey;
            dst.pushedSuccessfullyColKey = src.pushedSuccessfullyColKey;
            dst.lastVisitedPhaseIdColKey = src.lastVisitedPhaseIdColKey;
            dst.lastVisitedStepOrderWithinPhaseColKey = src.lastVisitedStepOrderWithinPhaseColKey;
            dst.dateProducedColKey = src.dateProducedColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded, then handed unchanged to every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set together with proxyState by realm$injectObjectContext. Both stay null on an object whose
     * context was never injected, and every accessor, hashCode and equals would then fail on them.
     */
    private ResumeProcedureDataColumnInfo columnInfo;
    /**
     * Carries the Realm, the row and the construction flags. The getters and setters go through it
     * on every call, so the proxy holds no field values of its own.
     */
    private ProxyState<com.brilario.data.resume.model.realm.ResumeProcedureData> proxyState;

    /**
     * By the time this body runs, realm$injectObjectContext must already have set proxyState from
     * the context that newProxyInstance filled. Marking construction finished switches every
     * setter from the default-value path to the checked write path.
     */
    com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the realm, row, column info and flags from the thread-local object context. The early
     * return makes a second call a no-op, so state that is already injected is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so this must run on the same thread that called
        // objectContext.set, before that thread clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ResumeProcedureDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.brilario.data.resume.model.realm.ResumeProcedureData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction, such as field initialisers, reach
        // the row. newProxyInstance passes false here, and createObjectInternal is called with
        // true by the JSON loader.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        // Throws if the Realm has been closed or is used from a thread other than its own, before
        // the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Has two paths. While the proxy is under construction, the value is written only when
     * defaults are accepted, and it is marked as a default. After construction the Realm is
     * checked and the value is written straight to the row. Null is refused on both paths because
     * the column is required.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropping the value here stops a field initialiser from overwriting the data
                // already stored in an existing row that is being wrapped.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            // The trailing true flags this write as a default value rather than a user change.
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
        }
        // Row.setString writes at once inside the caller's write transaction, and the new value is
        // visible to every proxy of this row in this Realm.
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$procedureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.procedureIdColKey);
    }

    /**
     * The same two-path write as realmSet$userId, for the required procedureId column. Null throws
     * IllegalArgumentException whether or not construction has finished.
     */
    @Override
    public void realmSet$procedureId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'procedureId' to null.");
            }
            row.getTable().setString(columnInfo.procedureIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'procedureId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.procedureIdColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$pushedSuccessfully() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean columns hold no null, so the value comes back directly with no null handling.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pushedSuccessfullyColKey);
    }

    /**
     * A primitive can't be null, so unlike the string setters neither path has a null check.
     */
    @Override
    public void realmSet$pushedSuccessfully(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pushedSuccessfullyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.pushedSuccessfullyColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lastVisitedPhaseId() {
        // Reads the current committed value on every call, so two reads can differ if the Realm
        // has advanced between them.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastVisitedPhaseIdColKey);
    }

    @Override
    public void realmSet$lastVisitedPhaseId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastVisitedPhaseId' to null.");
            }
            row.getTable().setString(columnInfo.lastVisitedPhaseIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'lastVisitedPhaseId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.lastVisitedPhaseIdColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$lastVisitedStepOrderWithinPhase() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is a 64-bit integer and the cast keeps only the low 32 bits. A stored
        // 4294967297 would read back as 1, although writes from this class only ever store int
        // values.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastVisitedStepOrderWithinPhaseColKey);
    }

    /**
     * The int is widened to a long for storage, so every value in the int range round-trips
     * exactly through realmGet$lastVisitedStepOrderWithinPhase.
     */
    @Override
    public void realmSet$lastVisitedStepOrderWithinPhase(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastVisitedStepOrderWithinPhaseColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastVisitedStepOrderWithinPhaseColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dateProduced() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateProducedColKey);
    }

    /**
     * The same two-path write as realmSet$userId. dateProduced is a plain string column, so no
     * date format is checked here.
     */
    @Override
    public void realmSet$dateProduced(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dateProduced' to null.");
            }
            row.getTable().setString(columnInfo.dateProducedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'dateProduced' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.dateProducedColKey, value);
    }

    /**
     * Describes the table Realm expects to find. It is a top-level class, not embedded, with six
     * persisted and zero computed properties; all are required and none is indexed or a primary
     * key. With no primary key, the copy and insert methods below add a new row for each object
     * not already managed by the same Realm file.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments are alias, internal name, embedded flag, persisted property count and
        // computed property count. The count must match the addPersistedProperty calls that
        // follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ResumeProcedureData", false, 6, 0);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "procedureId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "pushedSuccessfully", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastVisitedPhaseId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastVisitedStepOrderWithinPhase", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "dateProduced", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh schema per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info against a live schema, which resolves the key of each of the six columns
     * through the schema constructor above.
     */
    public static ResumeProcedureDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResumeProcedureDataColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used in the schema and the column lookups.
     */
    public static String getSimpleClassName() {
        return "ResumeProcedureData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ResumeProcedureData";
    }

    /**
     * Creates a managed object inside the caller's write transaction and fills it from a
     * JSONObject. Keys are read in a fixed order, and any key not listed here is ignored.
     */
    @SuppressWarnings("cast")
    public static com.brilario.data.resume.model.realm.ResumeProcedureData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // With no excluded fields, every field initialiser of the new object reaches the row as a
        // default.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created in the Realm before any key is read, with defaults accepted, so
        // each setter below takes its under-construction path. A key that is missing from the JSON
        // keeps its default value.
        com.brilario.data.resume.model.realm.ResumeProcedureData obj = realm.createObjectInternal(com.brilario.data.resume.model.realm.ResumeProcedureData.class, true, excludeFields);

        final com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface objProxy = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) obj;
        if (json.has("userId")) {
            // A JSON null is passed on to the setter, which throws IllegalArgumentException
            // because userId is required. The object created above is not removed first.
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("procedureId")) {
            if (json.isNull("procedureId")) {
                objProxy.realmSet$procedureId(null);
            } else {
                objProxy.realmSet$procedureId((String) json.getString("procedureId"));
            }
        }
        // A primitive field can't take null, so a JSON null fails here before any setter is
        // called.
        if (json.has("pushedSuccessfully")) {
            if (json.isNull("pushedSuccessfully")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pushedSuccessfully' to null.");
            } else {
                objProxy.realmSet$pushedSuccessfully((boolean) json.getBoolean("pushedSuccessfully"));
            }
        }
        if (json.has("lastVisitedPhaseId")) {
            if (json.isNull("lastVisitedPhaseId")) {
                objProxy.realmSet$lastVisitedPhaseId(null);
            } else {
                objProxy.realmSet$lastVisitedPhaseId((String) json.getString("lastVisitedPhaseId"));
            }
        }
        if (json.has("lastVisitedStepOrderWithinPhase")) {
            if (json.isNull("lastVisitedStepOrderWithinPhase")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastVisitedStepOrderWithinPhase' to null.");
            } else {
                // JSONObject.getInt converts numbers of other types and numeric strings, so a
                // value of 2.9 or "2" is stored as 2. A non-numeric value throws JSONException.
                objProxy.realmSet$lastVisitedStepOrderWithinPhase((int) json.getInt("lastVisitedStepOrderWithinPhase"));
            }
        }
        if (json.has("dateProduced")) {
            if (json.isNull("dateProduced")) {
                objProxy.realmSet$dateProduced(null);
            } else {
                objProxy.realmSet$dateProduced((String) json.getString("dateProduced"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged model, then copies it into the Realm in a single
     * call at the end.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.brilario.data.resume.model.realm.ResumeProcedureData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on a plain unmanaged object first. A parse error or a refused null
        // therefore stops the method before copyToRealm, leaving nothing from this call in the
        // Realm.
        final com.brilario.data.resume.model.realm.ResumeProcedureData obj = new com.brilario.data.resume.model.realm.ResumeProcedureData();
        final com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface objProxy = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    // The null token is consumed before the setter runs, so the reader is already
                    // past the value when the next name is read.
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("procedureId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$procedureId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$procedureId(null);
                }
            } else if (name.equals("pushedSuccessfully")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pushedSuccessfully((boolean) reader.nextBoolean());
                } else {
                    // The null is skipped before throwing, so the reader sits after the value even
                    // though parsing stops here.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pushedSuccessfully' to null.");
                }
            } else if (name.equals("lastVisitedPhaseId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastVisitedPhaseId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastVisitedPhaseId(null);
                }
            } else if (name.equals("lastVisitedStepOrderWithinPhase")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastVisitedStepOrderWithinPhase((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastVisitedStepOrderWithinPhase' to null.");
                }
            } else if (name.equals("dateProduced")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dateProduced((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dateProduced(null);
                }
            } else {
                // An unknown name has its whole value skipped, nested objects and arrays included.
                // Extra JSON properties are therefore ignored rather than failing the parse.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. Input with a trailing property left unread would throw here
        // instead of returning.
        reader.endObject();
        // Writes the unmanaged object through the Realm and returns the managed copy, which is
        // what callers should keep using.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy over an existing row. It fills the thread-local context, runs the
     * constructor, which reads that context through realm$injectObjectContext, and then clears the
     * context.
     */
    static com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false ignores defaults, so a field initialiser run during construction can't
        // overwrite the values already in the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.brilario.data.resume.model.realm.ResumeProcedureData.class), false, Collections.<String>emptyList());
        io.realm.com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy obj = new io.realm.com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy();
        // Clearing right after construction stops a later, unrelated construction on this thread
        // from picking up this realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. An object already managed by the same Realm file
     * is returned as-is. An object already handled in this copy pass comes back from the cache,
     * and anything else is copied into a new row.
     */
    public static com.brilario.data.resume.model.realm.ResumeProcedureData copyOrUpdate(Realm realm, ResumeProcedureDataColumnInfo columnInfo, com.brilario.data.resume.model.realm.ResumeProcedureData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object skips this check and is always treated as a copy source, since it can't
        // be handed back as a live object.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Checked before the path comparison, so an object from another thread is refused even
            // when it lives in the same Realm file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The object is already managed by this Realm file, so nothing is written and no copy
            // is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies created for them during one copy pass. The
        // same source seen twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.brilario.data.resume.model.realm.ResumeProcedureData) cachedRealmObject;
        }

        // Frozen objects, unmanaged objects and objects from a different Realm file all end up
        // here and get a new row.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source object's values and returns a proxy over it. The cache
     * check is repeated because this method can also be called directly.
     */
    public static com.brilario.data.resume.model.realm.ResumeProcedureData copy(Realm realm, ResumeProcedureDataColumnInfo columnInfo, com.brilario.data.resume.model.realm.ResumeProcedureData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.brilario.data.resume.model.realm.ResumeProcedureData) cachedRealmObject;
        }

        // The source is read through the proxy interface, so it can be an unmanaged model or a
        // managed one from another Realm.
        com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface unmanagedSource = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) newObject;

        Table table = realm.getTable(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        // The builder collects the values for every column first and creates the row with them
        // when createNewObject is called. The flags are passed to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.procedureIdColKey, unmanagedSource.realmGet$procedureId());
        builder.addBoolean(columnInfo.pushedSuccessfullyColKey, unmanagedSource.realmGet$pushedSuccessfully());
        builder.addString(columnInfo.lastVisitedPhaseIdColKey, unmanagedSource.realmGet$lastVisitedPhaseId());
        // The int is stored in the 64-bit integer column.
        builder.addInteger(columnInfo.lastVisitedStepOrderWithinPhaseColKey, unmanagedSource.realmGet$lastVisitedStepOrderWithinPhase());
        builder.addString(columnInfo.dateProducedColKey, unmanagedSource.realmGet$dateProduced());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy with defaults ignored, so the values just written are
        // exactly what the proxy reads back.
        io.realm.com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy managedCopy = newProxyInstance(realm, row);
        // Keying the cache by the source object lets later lookups in the same pass return this
        // proxy instead of writing a second row.
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Writes one object into the table and returns its object key, without building a proxy. The
     * cache records each object's key for the surrounding insert call.
     */
    public static long insert(Realm realm, com.brilario.data.resume.model.realm.ResumeProcedureData object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm file is not written again; its existing key is
        // returned and it is not added to the cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from the live schema of this Realm, so they match the table fetched
        // just above.
        ResumeProcedureDataColumnInfo columnInfo = (ResumeProcedureDataColumnInfo) realm.getSchema().getColumnInfo(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        // The row is created empty and cached before any field is set, and each field is then
        // written separately by its column key.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$userId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$userId();
        // A null string is skipped, so that column keeps whatever value the row was created with.
        if (realmGet$userId != null) {
            // The final false means the write is not flagged as a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$procedureId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$procedureId();
        if (realmGet$procedureId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.procedureIdColKey, objKey, realmGet$procedureId, false);
        }
        // Primitive values are always written, since they can't be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pushedSuccessfullyColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$pushedSuccessfully(), false);
        String realmGet$lastVisitedPhaseId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedPhaseId();
        if (realmGet$lastVisitedPhaseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, realmGet$lastVisitedPhaseId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastVisitedStepOrderWithinPhaseColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedStepOrderWithinPhase(), false);
        String realmGet$dateProduced = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$dateProduced();
        if (realmGet$dateProduced != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateProducedColKey, objKey, realmGet$dateProduced, false);
        }
        return objKey;
    }

    /**
     * Bulk version of insert. The table, native pointer and column info are fetched once and
     * reused for every object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        long tableNativePtr = table.getNativePtr();
        ResumeProcedureDataColumnInfo columnInfo = (ResumeProcedureDataColumnInfo) realm.getSchema().getColumnInfo(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        com.brilario.data.resume.model.realm.ResumeProcedureData object = null;
        while (objects.hasNext()) {
            object = (com.brilario.data.resume.model.realm.ResumeProcedureData) objects.next();
            // An object already in the cache is written only once. If the iterator yields the same
            // object twice, one row is created and the second visit is skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by this Realm file is recorded under its existing key, so
            // later lookups in the cache find it without a new row being made.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Each object that gets this far receives a fresh row whose key is cached before its
            // fields are written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$userId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$procedureId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$procedureId();
            if (realmGet$procedureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.procedureIdColKey, objKey, realmGet$procedureId, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pushedSuccessfullyColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$pushedSuccessfully(), false);
            String realmGet$lastVisitedPhaseId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedPhaseId();
            if (realmGet$lastVisitedPhaseId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, realmGet$lastVisitedPhaseId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastVisitedStepOrderWithinPhaseColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedStepOrderWithinPhase(), false);
            String realmGet$dateProduced = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$dateProduced();
            if (realmGet$dateProduced != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateProducedColKey, objKey, realmGet$dateProduced, false);
            }
        }
    }

    /**
     * Like insert, except that null strings are written as explicit nulls instead of being
     * skipped. The table has no primary key, so there is no existing row to match, and an
     * unmanaged object always gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.brilario.data.resume.model.realm.ResumeProcedureData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        long tableNativePtr = table.getNativePtr();
        ResumeProcedureDataColumnInfo columnInfo = (ResumeProcedureDataColumnInfo) realm.getSchema().getColumnInfo(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$userId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$procedureId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$procedureId();
        if (realmGet$procedureId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.procedureIdColKey, objKey, realmGet$procedureId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.procedureIdColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pushedSuccessfullyColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$pushedSuccessfully(), false);
        String realmGet$lastVisitedPhaseId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedPhaseId();
        if (realmGet$lastVisitedPhaseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, realmGet$lastVisitedPhaseId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastVisitedStepOrderWithinPhaseColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedStepOrderWithinPhase(), false);
        String realmGet$dateProduced = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$dateProduced();
        if (realmGet$dateProduced != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateProducedColKey, objKey, realmGet$dateProduced, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateProducedColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate, with the same skip rules for cached and same-Realm managed
     * objects as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        long tableNativePtr = table.getNativePtr();
        ResumeProcedureDataColumnInfo columnInfo = (ResumeProcedureDataColumnInfo) realm.getSchema().getColumnInfo(com.brilario.data.resume.model.realm.ResumeProcedureData.class);
        com.brilario.data.resume.model.realm.ResumeProcedureData object = null;
        while (objects.hasNext()) {
            object = (com.brilario.data.resume.model.realm.ResumeProcedureData) objects.next();
            // Duplicates in the iterator are written once, as in the bulk insert.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$userId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$procedureId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$procedureId();
            if (realmGet$procedureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.procedureIdColKey, objKey, realmGet$procedureId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.procedureIdColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pushedSuccessfullyColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$pushedSuccessfully(), false);
            String realmGet$lastVisitedPhaseId = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedPhaseId();
            if (realmGet$lastVisitedPhaseId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, realmGet$lastVisitedPhaseId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastVisitedPhaseIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastVisitedStepOrderWithinPhaseColKey, objKey, ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$lastVisitedStepOrderWithinPhase(), false);
            String realmGet$dateProduced = ((com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) object).realmGet$dateProduced();
            if (realmGet$dateProduced != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateProducedColKey, objKey, realmGet$dateProduced, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateProducedColKey, objKey, false);
            }
        }
    }

    /**
     * Copies a managed row into a new unmanaged object. The cache lets an object reached more than
     * once share a single copy, and the depth limit bounds how far references are followed.
     */
    public static com.brilario.data.resume.model.realm.ResumeProcedureData createDetachedCopy(com.brilario.data.resume.model.realm.ResumeProcedureData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, there is no copy. With maxDepth 0, a call at
        // currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.brilario.data.resume.model.realm.ResumeProcedureData unmanagedObject;
        // This object was not seen before, so a new unmanaged object is cached with the depth at
        // which it was first reached.
        if (cachedObject == null) {
            unmanagedObject = new com.brilario.data.resume.model.realm.ResumeProcedureData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The object was already copied at the same or a shallower depth. If it was cached
                // at depth 1 and is met again at depth 3, the cached copy is returned unchanged.
                return (com.brilario.data.resume.model.realm.ResumeProcedureData) cachedObject.object;
            }
            unmanagedObject = (com.brilario.data.resume.model.realm.ResumeProcedureData) cachedObject.object;
            // The object is met at a shallower depth than before, for example depth 1 after depth
            // 2. The same unmanaged object is refilled below and its recorded depth lowered, so it
            // now counts as reached at depth 1.
            cachedObject.minDepth = currentDepth;
        }
        com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface unmanagedCopy = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) unmanagedObject;
        com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface realmSource = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read from the managed row and set on the unmanaged copy. The model has no
        // object or list fields, so depth only matters for the cache checks above.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$procedureId(realmSource.realmGet$procedureId());
        unmanagedCopy.realmSet$pushedSuccessfully(realmSource.realmGet$pushedSuccessfully());
        unmanagedCopy.realmSet$lastVisitedPhaseId(realmSource.realmGet$lastVisitedPhaseId());
        unmanagedCopy.realmSet$lastVisitedStepOrderWithinPhase(realmSource.realmGet$lastVisitedStepOrderWithinPhase());
        unmanagedCopy.realmSet$dateProduced(realmSource.realmGet$dateProduced());

        return unmanagedObject;
    }

    /**
     * Renders every field in a fixed order, for example ResumeProcedureData =
     * proxy[{userId:u1},{procedureId:p1},{pushedSuccessfully:false},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters would throw on a deleted row or a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ResumeProcedureData = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{procedureId:");
        stringBuilder.append(realmGet$procedureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushedSuccessfully:");
        stringBuilder.append(realmGet$pushedSuccessfully());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastVisitedPhaseId:");
        stringBuilder.append(realmGet$lastVisitedPhaseId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastVisitedStepOrderWithinPhase:");
        stringBuilder.append(realmGet$lastVisitedStepOrderWithinPhase());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateProduced:");
        stringBuilder.append(realmGet$dateProduced());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to Realm's helpers, such as the same-Realm checks in copyOrUpdate and
     * insert. It is null if injection has not happened.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash identifies the row, built from the Realm path, the table name and the object key.
     * Changing field values never changes it, so a proxy keeps its place in a hash set after
     * edits.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves. A key of 5
        // contributes 5, and a key of 4294967297 also contributes 0 ^ 1 = 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same Realm file, with the
     * same frozen state and the same Realm version. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so an unmanaged ResumeProcedureData
        // never equals a proxy, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy aResumeProcedureData = (com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aResumeProcedureData.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live proxy of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions of the Realm are unequal even when they point at the
        // same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aResumeProcedureData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path, frozen state, version and table all equal, the object key alone decides
        // equality.
        if (proxyState.getRow$realm().getObjectKey() != aResumeProcedureData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
