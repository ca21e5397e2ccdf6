// Stand-in for Intercom's survey date/time question
// (io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the time picker's confirm handler that the app's merged click listener calls.
package io.intercom.android.sdk.survey.ui.questiontype;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import io.intercom.android.sdk.survey.ui.models.Answer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatePickerQuestionKt {

    private DatePickerQuestionKt() {
    }

    /** The picker was confirmed: the stand-in hands the current answer back unchanged. */
    public static void b(MaterialTimePicker picker, Answer answer, Function1<? super Answer, Unit> onAnswer, View view) {
        onAnswer.invoke(answer);
    }
}
