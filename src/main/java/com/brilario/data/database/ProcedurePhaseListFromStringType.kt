/*
 * Gson type token that keeps the generic List<ProcedurePhase> type.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.library.model.room.procedure.Phase as ProcedurePhase

class ProcedurePhaseListFromStringType : TypeToken<List<ProcedurePhase>>()
