/*
 * Declares no members; ProgramDbDataSource implements it with an empty body.
 */
package com.brilario.data.program.source.local

interface IProgramDataSource {
}
