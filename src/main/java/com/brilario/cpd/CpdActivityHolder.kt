/*
 * Carries an AppCompatActivity so ProcedureProgressPresenter can receive one.
 */
package com.brilario.cpd

import androidx.appcompat.app.AppCompatActivity

class CpdActivityHolder(
    val activity: AppCompatActivity
)
