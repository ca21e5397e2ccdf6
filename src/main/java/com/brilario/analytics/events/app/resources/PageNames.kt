/*
 * Names the app's pages and dialogs with the lowercase strings that analytics events carry.
 */
package com.brilario.analytics.events.app.resources

enum class PageNames(private val text: String) {
    LIBRARY_SPECIALTY_PAGE("library_specialty_page"),
    LIBRARY_SPECIALTY_PROCEDURE_PAGE("library_specialty_procedure_page"),
    LIBRARY_PROCEDURE_PAGE("library_procedure_page"),
    WELCOME_PAGE("welcome_page"),
    LOGIN_PAGE("login_page"),
    CREATE_ACCOUNT_PAGE("create_account_page"),
    CREATE_ACCOUNT_EULA_DIALOG("create_account_eula_dialog"),
    PROFILE_PAGE("profile_page"),
    PROCEDURE_OVERVIEW_PAGE("procedure_overview_page"),
    SETTINGS_PAGE("profile_settings_page");

    /**
     * toString returns the stored text rather than the enum name, so SETTINGS_PAGE yields
     * profile_settings_page.
     */
    override fun toString(): String {
        return text
    }
}
