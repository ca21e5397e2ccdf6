/*
 * Declares how channels, categories and their details are loaded, every lookup scoped by a user
 * group and a language. Each method returns an RxJava Single, which emits one value or one error
 * per subscription.
 */
package com.brilario.domain.program.repository

import com.brilario.domain.program.model.CategoryDetailModel
import com.brilario.domain.program.model.CategoryModel
import com.brilario.domain.program.model.ChannelModel
import com.brilario.domain.program.model.ProcedureDetailModel

import io.reactivex.Single

interface IProgramRepository {
    fun getChannels(userGroup: String, language: String): Single<List<ChannelModel>>
    fun getCategories(userGroup: String, language: String): Single<List<CategoryModel>>
    fun getCategoryDetails(userGroup: String, language: String, categoryUuid: String): Single<CategoryDetailModel>
    fun getProcedureDetails(userGroup: String, language: String, procedureUuid: String): Single<ProcedureDetailModel>
}
