/*
 * Implements IProgramDataSource, which declares no members, so nothing is required here.
 */
package com.brilario.data.program.source.local

class ProgramDbDataSource : IProgramDataSource {
}
