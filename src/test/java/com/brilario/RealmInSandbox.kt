package com.brilario

import java.io.File

/*
 * Realm's native stand-in (target/native/librealm-jni.so) in each Robolectric sandbox. A JVM loads a native
 * library's file into one class loader only, and each sandbox has its own (a test class in NATIVE graphics mode runs
 * in another sandbox than the others), so once one sandbox has loaded the file, Realm fails to load it in the next
 * ("Could not find 'librealm-jni.so'"). Here a sandbox loads a copy of its own, unless Realm's library is loaded there.
 */

/** Loads this sandbox's copy of Realm's native stand-in, once, and tells Realm that its library is loaded. */
@Synchronized
fun loadRealmInThisSandbox() {
    val loaded = Class.forName("io.realm.internal.RealmCore").getDeclaredField("libraryIsLoaded").apply { isAccessible = true }
    if (loaded.getBoolean(null)) return
    val name = System.mapLibraryName("realm-jni")
    val library = System.getProperty("java.library.path").split(File.pathSeparator).map { File(it, name) }.first { it.exists() }
    val copy = File.createTempFile("realm-jni", ".so").apply { deleteOnExit() }
    library.copyTo(copy, overwrite = true)
    System.load(copy.absolutePath)
    loaded.setBoolean(null, true)
}
