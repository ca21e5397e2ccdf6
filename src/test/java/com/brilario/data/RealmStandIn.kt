package com.brilario.data

import android.content.Context
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap

/*
 * Test stand-in for Realm's native core: librealm-jni is built for Android only and can't load on the JVM.
 * The middle generation's Realm stores (the signed-in user...) are kept in memory, one store per Realm file,
 * each holding the object last written per model class, as the user store uses it. Tests that reach the old
 * app-wide graph run with these shadows and io.realm instrumented:
 *   @Config(shadows = [ShadowRealm::class, ShadowBaseRealm::class, ShadowRealmQuery::class, ShadowRealmCore::class,
 *       ShadowRealmConfiguration::class], instrumentedPackages = ["io.realm"])
 */

@Implements(className = "io.realm.BaseRealm")
open class ShadowBaseRealm {
    var file = ""

    fun store(): MutableMap<Class<*>, Any> = stores.getOrPut(file) { ConcurrentHashMap() }

    @Implementation
    fun close() = Unit

    @Implementation
    fun isInTransaction() = false

    @Implementation
    fun deleteAll() = store().clear()

    companion object {
        val stores = ConcurrentHashMap<String, MutableMap<Class<*>, Any>>()

        @Resetter
        @JvmStatic
        fun reset() = stores.clear()
    }
}

@Implements(Realm::class)
class ShadowRealm : ShadowBaseRealm() {
    @RealObject
    lateinit var realm: Realm

    @Implementation
    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        val query = Shadow.newInstanceOf(RealmQuery::class.java)
        Shadow.extract<ShadowRealmQuery>(query).first = store()[clazz]
        @Suppress("UNCHECKED_CAST")
        return query as RealmQuery<E>
    }

    @Implementation
    fun executeTransaction(transaction: Realm.Transaction) = transaction.execute(realm)

    @Implementation
    fun <E : RealmModel> copyToRealmOrUpdate(model: E, vararg flags: ImportFlag): E {
        store()[model.javaClass] = model
        return model
    }

    @Implementation
    fun <E : RealmModel> copyFromRealm(model: E): E = model

    companion object {
        @Implementation
        @JvmStatic
        fun init(context: Context) =
            ReflectionHelpers.setStaticField(Class.forName("io.realm.BaseRealm"), "applicationContext", context.applicationContext)

        @Implementation
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm {
            val realm = Shadow.newInstanceOf(Realm::class.java)
            Shadow.extract<ShadowRealm>(realm).file = configuration.realmFileName
            return realm
        }
    }
}

@Implements(RealmQuery::class)
class ShadowRealmQuery {
    var first: Any? = null

    @Implementation
    fun findFirst(): Any? = first
}

/** Loading the native library is the engine's part. */
@Implements(className = "io.realm.internal.RealmCore")
class ShadowRealmCore {
    companion object {
        @Implementation
        @JvmStatic
        fun loadLibrary(context: Context) = Unit
    }
}

/**
 * The schema mediators describe the native tables, which these stores don't have (nor the check that the
 * models' bytecode was transformed for them).
 */
@Implements(RealmConfiguration::class)
class ShadowRealmConfiguration {
    companion object {
        @Implementation
        @JvmStatic
        fun __staticInitializer__() = Unit

        @Implementation
        @JvmStatic
        fun createSchemaMediator(modules: Set<Any>, debugSchema: Set<Class<out RealmModel>>, excludeDebugSchema: Boolean): Any? = null
    }
}
