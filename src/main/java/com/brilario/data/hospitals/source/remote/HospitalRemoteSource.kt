/*
 * Declares an interface with no members, so implementers need nothing.
 */
package com.brilario.data.hospitals.source.remote

interface HospitalRemoteSource
