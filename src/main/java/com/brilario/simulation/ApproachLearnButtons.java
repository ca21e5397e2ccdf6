/*
 * Holds the title and action text of one learn button; both are set once in the constructor, and
 * the object can travel through Java serialization.
 */
package com.brilario.simulation;

import java.io.Serializable;

public class ApproachLearnButtons implements Serializable {

    private static final long serialVersionUID = 3833187453700264647L;

    private final String _title;
    private final String _action;

    public ApproachLearnButtons(String title, String action) {

        _title = title;
        _action = action;
    }

    public String getTitle() {
        return _title;
    }


    public String getAction() {
        return _action;
    }

}
