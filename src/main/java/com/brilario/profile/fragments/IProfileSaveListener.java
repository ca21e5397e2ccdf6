package com.brilario.profile.fragments;

/**
 * Profile fragments implement this to save or verify before leaving.
 */
public interface IProfileSaveListener {
    /**
     * Method that all fragment will have to implements to save or verify it informations
     * before quiting the page
     *
     * @param action runnale that will be execute at the en of this method
     */
    void saveAndQuit(Runnable action);
}
