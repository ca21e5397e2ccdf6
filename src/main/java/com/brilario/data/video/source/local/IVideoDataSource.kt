/*
 * Declares an empty interface for a local video data source.
 */
package com.brilario.data.video.source.local

interface IVideoDataSource
