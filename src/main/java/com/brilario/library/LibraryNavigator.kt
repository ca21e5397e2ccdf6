/*
 * Wraps an AppCompatActivity, exposed as a public read-only property, with no other members.
 */
package com.brilario.library

import androidx.appcompat.app.AppCompatActivity

class LibraryNavigator(val activity: AppCompatActivity) {}
