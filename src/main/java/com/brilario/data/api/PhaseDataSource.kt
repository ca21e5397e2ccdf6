package com.brilario.data.api

/**
 * A source of phase data built by ApiService.createPhaseSource from a phase's raw fields.
 */
interface PhaseDataSource
