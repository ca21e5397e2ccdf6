/*
 * Contract for objects that turn a stream of step data into analytics events and report when the
 * simulation ends.
 */
package com.brilario.simulation.analytics

import com.brilario.simulation.data.StepData

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface AnalyticsBinder {
    fun bind(stepObservable: Observable<StepData>): Disposable
    fun simulationExit(reachedEnd: Boolean)

    companion object
}
