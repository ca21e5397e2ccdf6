package com.brilario.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.o0
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.data.api.exception.ResponseErrorException
import okhttp3.f0
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FeedbackViewModel(private val sendSupportEmailUseCase: SupportEmailComposer, private val sendFeedbackUseCase: FeedbackDependencies) : o0() {

    var listener: FeedbackViewCallback? = null
    var disposable: io.reactivex.disposables.b? = null
    val feedbackText: MutableLiveData<String> = MutableLiveData("")
    val happyToBeContacted: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The default -1 means no score chosen yet and is sent as "0".
     */
    val npsScore: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * These share the same instances, so writing either name updates both.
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
            // Without a current user the uuid is an empty string and accounts is an empty list.
            val userId = sendFeedbackUseCase.user.currentUser()?.userId ?: ""
            // A fixed locale keeps the digits and layout independent of the device. The Z field
            // adds a numeric offset such as +0100.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(Date())
            val accounts = (sendFeedbackUseCase.user.currentUser()?.accounts ?: emptyList()).map { it.name }

            val jsonData = com.google.gson.i().i(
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

            // Blank or whitespace-only feedback is sent as null, not as text.
            val request = sendFeedbackUseCase.api.sendFeedback(jsonData, feedbackText?.takeIf { !it.isBlank() })
                .k(io.reactivex.schedulers.a.c).g(io.reactivex.android.schedulers.a.a())
            val mapped: io.reactivex.m<f0> = io.reactivex.internal.operators.single.o(request, ResponseBodyUnwrapper)
            val observer = io.reactivex.internal.observers.g<f0>(
                { listener?.onSuccessChanged(true) },
                { listener?.onSubmitError(it as ResponseErrorException) }
            )
            mapped.a(observer)
            // Each submit overwrites the previous disposable without disposing it.
            disposable = observer
        }

        override fun onContactSupport() {
            sendSupportEmailUseCase.sendSupportEmail("help@support.example")
            // Reports false so the screen can tell contact support apart from a submitted form.
            listener?.onSuccessChanged(false)
        }

    }
}
