/*
 * Declares a subclass of BffActivity with no body, so all its behavior is inherited.
 */
package com.brilario.bff.ui.activities

import com.brilario.bff.BffActivity

class CurriculumBffActivity : BffActivity()
