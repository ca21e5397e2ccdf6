/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.brilario.data.video.insights.model.gson.mapper

class VideoInsightsCameraMapper
