/*
 * Implements the local video data source interface without adding any members.
 */
package com.brilario.data.video.source.local

class VideoDbDataSource : IVideoDataSource
