/*
 * Holds one snapshot of onboarding screen state: the selection limit, the first selection's icon
 * and label, the current onboarding model, the selected items, a progress value and a grid flag.
 * Every field is final and set once by the constructor.
 */
package com.brilario.welcome.onboarding;

import com.brilario.domain.model.user.OnBoardingIconModel;
import com.brilario.domain.model.user.OnBoardingModel;

import java.util.List;

public final class OnboardingViewModel {

  final int maxSelectableItems;
  final OnBoardingIconModel firstSelectionIcon;
  final String firstSelectionLabel;
  final OnBoardingModel onBoardingModel;
  private final List<Integer> selected;
  final int progress;
  private final boolean modelForGrid;

  public OnboardingViewModel(int maxSelectableItems, OnBoardingIconModel firstSelectionIcon,
                             String firstSelectionLabel, OnBoardingModel onBoardingModel,
                             List<Integer> selected, int progress, boolean modelForGrid) {
    this.maxSelectableItems = maxSelectableItems;
    this.firstSelectionIcon = firstSelectionIcon;
    this.firstSelectionLabel = firstSelectionLabel;
    this.onBoardingModel = onBoardingModel;
    // The list is stored as given, not copied, so later changes made by the caller show through.
    this.selected = selected;
    this.progress = progress;
    this.modelForGrid = modelForGrid;
  }

}
