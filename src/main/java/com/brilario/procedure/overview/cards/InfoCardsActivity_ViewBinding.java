/*
 * Connects an InfoCardsActivity to its layout by finding the pager and tab bar views inside a
 * source view and assigning them to the activity's fields, then clears those fields on unbind.
 */
package com.brilario.procedure.overview.cards;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class InfoCardsActivity_ViewBinding implements Unbinder { private InfoCardsActivity target;

    public InfoCardsActivity_ViewBinding(InfoCardsActivity target, View source) { this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.info_cards_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.info_cards_tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override public final void unbind() {
    InfoCardsActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
