package com.brilario.data.user

/** The user data the Sage home reads, over the user repository. */
class UserDataSource(val userRepository: UserRepositoryImpl)
