/*
 * Keeps the feedback form's values in LiveData and turns a submit into one JSON post through
 * sendFeedbackUseCase.api. The outcome reaches listener on the main thread. Only the latest
 * request stays subscribed, and onCleared disposes it. Contact support sends an email instead.
 */
package com.brilario.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.data.api.exception.ResponseErrorException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FeedbackViewModel(private val sendSupportEmailUseCase: SupportEmailComposer, private val sendFeedbackUseCase: FeedbackDependencies) : ViewModel() {

    /**
     * Both outcome callbacks use a safe call, so while this is null a finished request's result is
     * dropped.
     */
    var listener: FeedbackViewCallback? = null
    var disposable: Disposable? = null
    val feedbackText: MutableLiveData<String> = MutableLiveData("")
    val happyToBeContacted: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * -1 means no score has been selected yet.
     */
    val npsScore: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * These name the same objects as the three fields above, so a write through either name is
     * seen by both.
     */
    val feedbackTextState: MutableLiveData<String> = feedbackText
    val happyToBeContactedState: MutableLiveData<Boolean> = happyToBeContacted
    val npsScoreState: MutableLiveData<Int> = npsScore

    val submitCallback = object : FeedbackViewCallback.FeedbackSubmitCallback {
        override fun onSubmit(
            happyToBeContacted: Boolean?,
            feedbackText: String?,
            npsScore: String?
        ) {
            // With no cached user, uuid is empty and accounts is an empty list.
            val userId = sendFeedbackUseCase.user.getCachedUser()?.userId ?: ""
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(Date())
            val accounts = (sendFeedbackUseCase.user.getCachedUser()?.accounts ?: emptyList()).map { it.name }

            val jsonData = com.google.gson.Gson().toJson(
                mapOf(
                    Pair("uuid", userId),
                    Pair("date", date),
                    Pair("platform", "Android"),
                    Pair("version", "7.12.0"),
                    Pair("happyToBeContacted", happyToBeContacted),
                    Pair("npsScore", npsScore),
                    Pair("accounts", accounts)
                )
            ).toString()

            // Blank text, such as "   ", is sent as null.
            val request = sendFeedbackUseCase.api.sendFeedback(jsonData, feedbackText?.takeIf { !it.isBlank() })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // Unwrapping turns a missing response or a non-2xx status into a
            // ResponseErrorException, which reaches the error callback below.
            val mapped: Observable<ResponseBody> = request.map(ResponseBodyUnwrapper::invoke)
            disposable?.dispose()
            val observer = mapped.subscribe(
                { listener?.onSuccessChanged(true) },
                { listener?.onSubmitError(it as ResponseErrorException) }
            )
            // Each submit disposes the previous disposable before replacing it.
            disposable = observer
        }

        override fun onContactSupport() {
            sendSupportEmailUseCase.sendSupportEmail("help@support.example")
            listener?.onSuccessChanged(false)
        }

    }

    override fun onCleared() {
        // Disposing here keeps a pending request from calling listener after the view model is
        // cleared.
        disposable?.dispose()
        super.onCleared()
    }
}
