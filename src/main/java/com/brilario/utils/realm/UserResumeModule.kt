package com.brilario.utils.realm

import io.realm.annotations.RealmModule

/**
 * The Realm Module for the user resume objects.
 */
@RealmModule
class UserResumeModule
