package com.brilario.data.api

/**
 * A source of objective data built by ApiService.createObjectiveSource.
 */
interface ObjectiveDataSource
