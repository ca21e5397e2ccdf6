/*
 * Binds the views of the account-creation EULA screen onto its fragment's fields, on top of the
 * bindings the parent dialog binding already makes. The constructor lets the parent bind first and
 * then looks up three required views. unbind reverses this by clearing these fields before handing
 * off to the parent.
 */
package com.brilario.welcome.createaccount.eula;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brilario.R;
import com.brilario.common.EulaDialogFragment_ViewBinding;

public final class CreateAccountEulaFragment_ViewBinding extends EulaDialogFragment_ViewBinding {
    private CreateAccountEulaFragment target;

    /**
     * Each lookup requires the view to exist in the layout and to be of the given class, or
     * construction fails; the quoted field name is used in that failure message.
     */
    public CreateAccountEulaFragment_ViewBinding(CreateAccountEulaFragment target, View view) {
        super(target, view);
        this.target = target;
        target.agreeButton = Utils.findRequiredViewAsType(view, R.id.eula_button, "field 'agreeButton'", Button.class);
        target.eulaHeader = Utils.findRequiredViewAsType(view, R.id.eula_header_text, "field 'eulaHeader'", TextView.class);
        target.noConnectionLayout = Utils.findRequiredViewAsType(view, R.id.no_connection_layout, "field 'noConnectionLayout'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        CreateAccountEulaFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.agreeButton = null;
        target.eulaHeader = null;
        target.noConnectionLayout = null;
        // This class's own fields are cleared before the parent clears the fields it bound.
        super.unbind();
    }
}
