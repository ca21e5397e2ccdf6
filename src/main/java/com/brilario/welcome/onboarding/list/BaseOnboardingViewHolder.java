/*
 * Base for onboarding rows, so the adapter can bind either row type from its item, the selected
 * list and whether more selections are allowed.
 */
package com.brilario.welcome.onboarding.list;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.brilario.domain.model.user.OnBoardingModel;

import java.util.List;

abstract class BaseOnboardingViewHolder extends RecyclerView.ViewHolder {

    public BaseOnboardingViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(final OnBoardingModel item, List<Integer> selectedItems, boolean enableFurtherSelections);
}
