/*
 * Display side the navigation bindings write to: visibility and text.
 */
package com.brilario.simulation.ui.navigationtimeline;

public interface NavigationContract {
    interface TextView{
        void setVisible(boolean visible);
        void setText(String text);
    }
}
