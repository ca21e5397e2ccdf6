/*
 * Declares an empty class that both DAO factories take as a parameter.
 */
package com.brilario.data.database

class DatabaseModule
