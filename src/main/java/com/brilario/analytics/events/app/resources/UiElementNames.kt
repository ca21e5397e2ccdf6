/*
 * Names tappable UI elements, such as cells, buttons, checkboxes and dialog actions, with
 * lowercase strings used as analytics identifiers. Each constant's text begins with the page or
 * dialog it belongs to. Because toString is overridden, string templates and toString calls
 * produce that text instead of the constant's own name.
 */
package com.brilario.analytics.events.app.resources

/**
 * text is private, so toString is the only way code outside the enum can read it.
 */
enum class UiElementNames(private val text: String) {
    LIBRARY_SPECIALTY_CELL("library_specialty_cell"),
    PROCEDURE_OVERVIEW_START_LEARNING_BUTTON("procedure_overview_start_learning_button"),
    PROCEDURE_OVERVIEW_KEY_INSTRUMENTS_BUTTON("procedure_overview_key_instruments_button"),
    PROCEDURE_OVERVIEW_OVERVIEW_BUTTON("procedure_overview_overview_button"),
    PROCEDURE_OVERVIEW_PHASE_LEARN_BUTTON("procedure_overview_phase_learn_button"),
    PROCEDURE_OVERVIEW_PHASE_TEST_BUTTON("procedure_overview_phase_test_button"),
    LIBRARY_PROCEDURE_PAGE_CELL("library_procedure_page_cell"),
    LIBRARY_PROCEDURE_PAGE_PLAY_BUTTON("library_procedure_page_play_button"),
    LIBRARY_SPECIALTY_PROCEDURE_CELL("library_specialty_procedure_cell"),
    LIBRARY_SPECIALTY_PROCEDURE_CELL_PLAY_BUTTON("library_specialty_procedure_cell_play_button"),
    CREATE_ACCOUNT_PAGE_SUBMIT("create_account_page_submit"),
    CREATE_ACCOUNT_PAGE_EULA_CHECKBOX("create_account_page_eula_checkbox"),
    CREATE_ACCOUNT_PAGE_ADULT_CHECKBOX("create_account_page_adult_checkbox"),
    CREATE_ACCOUNT_EULA_DIALOG_ACCEPT("create_account_eula_dialog_accept"),
    CREATE_ACCOUNT_EULA_DIALOG_CLOSE("create_account_eula_dialog_close"),
    LOGIN_PAGE_LOGIN_BUTTON("login_page_login_button"),
    WELCOME_PAGE_LOGIN_BUTTON("welcome_page_login_button"),
    WELCOME_PAGE_CREATE_ACCOUNT_BUTTON("welcome_page_create_account_button"),
    SETTINGS_PAGE_SEND_FEEDBACK_BUTTON("settings_page_send_feedback_button"),
    SETTINGS_PAGE_EULA_BUTTON("settings_page_eula_button"),
    SETTINGS_PAGE_LOGOUT_BUTTON("settings_page_logout_button"),
    SETTINGS_PAGE_LOGOUT_DIALOG_CONFIRM("settings_page_logout_dialog_confirm"),
    SETTINGS_PAGE_LOGOUT_DIALOG_CANCEL("settings_page_logout_dialog_cancel"),
    SETTINGS_PAGE_DELETE_ACCOUNT_BUTTON("settings_page_delete_account_button");

    /**
     * Code that needs the constant's identifier must use name, because toString gives the text.
     * For example, LOGIN_PAGE_LOGIN_BUTTON.toString() is login_page_login_button.
     */
    override fun toString(): String {
        return text
    }
}
