package com.brilario

/**
 * JUnit category of the tests that run the legacy generation's native engine (JNIHandler: the legacy splash, the
 * Brain) with NATIVE graphics. A native library binds to one class loader a JVM, and Robolectric gives NATIVE
 * graphics a sandbox (class loader) of its own, so the engine's stand-in can serve either these tests or the other
 * legacy tests in one JVM, not both: surefire runs this category in a JVM of its own (pom.xml,
 * legacy-engine-native-graphics) and leaves it out of the default one.
 */
interface LegacyEngineNativeGraphics
