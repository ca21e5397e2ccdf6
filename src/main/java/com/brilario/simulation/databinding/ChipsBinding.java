package com.brilario.simulation.databinding;

import android.widget.Button;
import com.google.android.material.chip.ChipGroup;

import androidx.annotation.NonNull;

/**
 * The positive feedback chips of the phase transition screen: one group for a learn phase and one
 * for a test. The chips are Material chips, held as Buttons so they key TransitionActivity's
 * event maps. The chips live in the activity layout, so this binding keeps no root of its own.
 */
public final class ChipsBinding {
  @NonNull
  public final Button chipAccurate;

  @NonNull
  public final Button chipChallenging;

  @NonNull
  public final Button chipChallengingTest;

  @NonNull
  public final Button chipEasy;

  @NonNull
  public final Button chipEasyTest;

  @NonNull
  public final Button chipFast;

  @NonNull
  public final Button chipFun;

  @NonNull
  public final Button chipFunTest;

  @NonNull
  public final Button chipPositiveOther;

  @NonNull
  public final Button chipPositiveOtherTest;

  @NonNull
  public final Button chipUseful;

  @NonNull
  public final ChipGroup positiveChipsPhaseGroup;

  @NonNull
  public final ChipGroup positiveChipsTestGroup;

  public ChipsBinding(@NonNull Button chipAccurate,
      @NonNull Button chipChallenging,
      @NonNull Button chipChallengingTest,
      @NonNull Button chipEasy,
      @NonNull Button chipEasyTest,
      @NonNull Button chipFast,
      @NonNull Button chipFun,
      @NonNull Button chipFunTest,
      @NonNull Button chipPositiveOther,
      @NonNull Button chipPositiveOtherTest,
      @NonNull Button chipUseful,
      @NonNull ChipGroup positiveChipsPhaseGroup,
      @NonNull ChipGroup positiveChipsTestGroup) {
    this.chipAccurate = chipAccurate;
    this.chipChallenging = chipChallenging;
    this.chipChallengingTest = chipChallengingTest;
    this.chipEasy = chipEasy;
    this.chipEasyTest = chipEasyTest;
    this.chipFast = chipFast;
    this.chipFun = chipFun;
    this.chipFunTest = chipFunTest;
    this.chipPositiveOther = chipPositiveOther;
    this.chipPositiveOtherTest = chipPositiveOtherTest;
    this.chipUseful = chipUseful;
    this.positiveChipsPhaseGroup = positiveChipsPhaseGroup;
    this.positiveChipsTestGroup = positiveChipsTestGroup;
  }
}
