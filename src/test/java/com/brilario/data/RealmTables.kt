package com.brilario.data

import android.content.Context
import io.realm.Case
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.PrimaryKey
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap

/*
 * Test stand-in for Realm's native core: librealm-jni is built for Android only and can't load on the JVM.
 * Each Realm file is a set of in-memory tables, one per model class, holding the objects written to it
 * (a @PrimaryKey replaces the row with the same key). Queries filter a table by the models' fields
 * (equalTo, beginsWith, contains), sort it by a field and hand back the rows themselves. Tests that reach
 * the middle generation's Realm stores run with these shadows ([REALM_TABLES]) and io.realm instrumented:
 *   @Config(shadows = [...REALM_TABLES...], instrumentedPackages = ["io.realm"])
 */

@Implements(className = "io.realm.BaseRealm")
open class ShadowTablesBaseRealm {
    var file = ""

    fun table(type: Class<*>): MutableList<Any> =
        files.getOrPut(file) { ConcurrentHashMap() }.getOrPut(type) { mutableListOf() }

    @Implementation
    fun close() = Unit

    @Implementation
    fun isInTransaction() = false

    @Implementation
    fun beginTransaction() = Unit

    @Implementation
    fun commitTransaction() = Unit

    @Implementation
    fun deleteAll() = files[file]?.clear()

    companion object {
        val files = ConcurrentHashMap<String, ConcurrentHashMap<Class<*>, MutableList<Any>>>()

        @Resetter
        @JvmStatic
        fun reset() = files.clear()
    }
}

@Implements(Realm::class)
class ShadowTablesRealm : ShadowTablesBaseRealm() {
    @RealObject
    lateinit var realm: Realm

    @Implementation
    fun <E : RealmModel> where(type: Class<E>): RealmQuery<E> {
        val query = Shadow.newInstanceOf(RealmQuery::class.java)
        Shadow.extract<ShadowTablesRealmQuery>(query).apply { table = table(type); rows = table.toList() }
        @Suppress("UNCHECKED_CAST")
        return query as RealmQuery<E>
    }

    @Implementation
    fun executeTransaction(transaction: Realm.Transaction) = transaction.execute(realm)

    @Implementation
    fun delete(type: Class<out RealmModel>) = table(type).clear()

    @Implementation
    fun <E : RealmModel> copyToRealm(model: E, vararg flags: ImportFlag): E = model.also { table(it.javaClass).add(it) }

    @Implementation
    fun <E : RealmModel> copyToRealmOrUpdate(model: E, vararg flags: ImportFlag): E {
        val table = table(model.javaClass)
        val key = model.javaClass.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.name
        if (key != null) table.removeAll { value(it, key) == value(model, key) }
        table.add(model)
        return model
    }

    @Implementation
    fun <E : RealmModel> copyToRealmOrUpdate(models: Iterable<E>, vararg flags: ImportFlag): List<E> =
        models.map { copyToRealmOrUpdate(it) }

    @Implementation
    fun <E : RealmModel> copyFromRealm(model: E): E = model

    @Implementation
    fun <E : RealmModel> copyFromRealm(models: Iterable<E>): List<E> = models.toList()

    companion object {
        @Implementation
        @JvmStatic
        fun init(context: Context) =
            ReflectionHelpers.setStaticField(Class.forName("io.realm.BaseRealm"), "applicationContext", context.applicationContext)

        /** The generated default module checks for Realm's bytecode transformer, which this build doesn't run. */
        @Implementation
        @JvmStatic
        fun getDefaultModule(): Any? = null

        @Implementation
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm =
            Shadow.newInstanceOf(Realm::class.java).also { Shadow.extract<ShadowTablesRealm>(it).file = configuration.realmFileName }
    }
}

/** A model's field by name, as Realm reads it. */
fun value(model: Any, field: String): Any? {
    var type: Class<*>? = model.javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == field }?.let { it.isAccessible = true; return it.get(model) }
        type = type.superclass
    }
    throw IllegalArgumentException("no field $field in ${model.javaClass}")
}

fun results(rows: List<Any>, table: MutableList<Any>?): RealmResults<*> =
    Shadow.newInstanceOf(RealmResults::class.java).also {
        Shadow.extract<ShadowTablesResults>(it).apply { this.rows = rows.toMutableList(); this.table = table }
    }

fun sorted(rows: List<Any>, field: String, order: Sort): List<Any> =
    rows.sortedWith(compareBy<Any> { value(it, field) as Comparable<Any>? }).let { if (order == Sort.DESCENDING) it.reversed() else it }

@Implements(RealmQuery::class)
class ShadowTablesRealmQuery {
    @RealObject
    lateinit var query: RealmQuery<*>
    var table = mutableListOf<Any>()
    var rows = listOf<Any>()

    private fun keep(field: String, match: (Any?) -> Boolean) = query.also { rows = rows.filter { match(value(it, field)) } }

    private fun text(value: Any?, case: Case) = if (case == Case.INSENSITIVE) value?.toString()?.lowercase() else value?.toString()

    @Implementation
    fun equalTo(field: String, value: String?) = keep(field) { it == value }

    @Implementation
    fun equalTo(field: String, value: String?, case: Case) = keep(field) { text(it, case) == text(value, case) }

    @Implementation
    fun equalTo(field: String, value: Boolean?) = keep(field) { it == value }

    @Implementation
    fun beginsWith(field: String, value: String, case: Case) = keep(field) { text(it, case)?.startsWith(text(value, case)!!) == true }

    @Implementation
    fun contains(field: String, value: String, case: Case) = keep(field) { text(it, case)?.contains(text(value, case)!!) == true }

    @Implementation
    fun and() = query

    @Implementation
    fun sort(field: String) = sort(field, Sort.ASCENDING)

    @Implementation
    fun sort(field: String, order: Sort) = query.also { rows = sorted(rows, field, order) }

    @Implementation
    fun findFirst(): Any? = rows.firstOrNull()

    @Implementation
    fun findAll(): RealmResults<*> = results(rows, table)
}

/** Query results: the rows found, deleted from their table through them. */
@Implements(className = "io.realm.OrderedRealmCollectionImpl")
open class ShadowTablesCollection {
    var rows = mutableListOf<Any>()
    var table: MutableList<Any>? = null

    @Implementation
    fun size() = rows.size

    @Implementation
    fun get(index: Int) = rows[index]

    @Implementation
    fun iterator() = rows.toList().iterator()

    @Implementation
    fun first() = rows.first()

    @Implementation
    fun isValid() = true

    @Implementation
    fun sort(field: String) = sort(field, Sort.ASCENDING)

    @Implementation
    fun sort(field: String, order: Sort) = results(sorted(rows, field, order), table)

    @Implementation
    fun deleteFromRealm(index: Int) {
        table?.remove(rows.removeAt(index))
    }

    @Implementation
    fun deleteAllFromRealm(): Boolean {
        table?.removeAll(rows)
        rows.clear()
        return true
    }
}

@Implements(RealmResults::class)
class ShadowTablesResults : ShadowTablesCollection()

/** A list held by a model: sorting it gives results, as a managed list would. */
@Implements(RealmList::class)
class ShadowTablesRealmList {
    @RealObject
    lateinit var list: RealmList<*>

    @Implementation
    fun sort(field: String, order: Sort): RealmResults<*> = results(sorted(ArrayList<Any>(list.filterNotNull()), field, order), null)
}

/** Loading the native library is the engine's part. */
@Implements(className = "io.realm.internal.RealmCore")
class ShadowTablesRealmCore {
    companion object {
        @Implementation
        @JvmStatic
        fun loadLibrary(context: Context) = Unit
    }
}

/** The schema mediators describe the native tables, which these stores don't have. */
@Implements(RealmConfiguration::class)
class ShadowTablesRealmConfiguration {
    companion object {
        @Implementation
        @JvmStatic
        fun createSchemaMediator(modules: Set<Any>, debugSchema: Set<Class<out RealmModel>>, excludeDebugSchema: Boolean): Any? = null
    }
}
