// Stand-in for Intercom's survey answer model (io.intercom.android.sdk.survey.ui.models.Answer), whose SDK
// (io.intercom.android:intercom-sdk, served on Maven Central) works only with Intercom's servers, which can't be
// had here. Only the type is used: the app's merged click listener passes one through to its callback.
package io.intercom.android.sdk.survey.ui.models;

public abstract class Answer {
}
