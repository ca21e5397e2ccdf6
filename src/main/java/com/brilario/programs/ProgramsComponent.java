/*
 * Injection entry point; its only member fills a ProgramsActivity's presenter.
 */
package com.brilario.programs;

public interface ProgramsComponent {
    void inject(ProgramsActivity programsActivity);
}
