package events

/** The state a screen reports while it is shown (common.update). */
sealed class UiState {
    /** The help centre; [screen] is the page shown, HelpActivity.DEFAULT_STATE for its start page. */
    class HelpUiState(val screen: Int = 0) : UiState()
}

/** A change a screen reports as the user leaves a state (common.update). */
sealed class UiStateUpdate {
    class HelpUiStateUpdate(val screen: Int) : UiStateUpdate()
}
