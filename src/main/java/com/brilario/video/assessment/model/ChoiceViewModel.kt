/*
 * Holds one answer choice's id, display text and correctness flag.
 */
package com.brilario.video.assessment.model

data class ChoiceViewModel(val uuid:String, val text:String, val correct:Boolean)
