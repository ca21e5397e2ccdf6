/*
 * Groups the ten negative feedback chips and their two ChipGroups as final fields. It neither
 * implements ViewBinding nor looks views up. The caller finds each chip and passes it to the
 * constructor, which copies each argument into the field of the same name.
 */
package com.brilario.simulation.databinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.annotation.NonNull;

/**
 * The negative feedback chips of the phase transition screen: one group for a learn phase and one
 * for a test. The chips live in the activity layout, so this binding keeps no root of its own.
 */
public final class NegativeChipsBinding {
  /**
   * Fields are typed as Chip, not Button, so chip-specific state such as checking can be read
   * without a cast.
   */
  @NonNull
  public final Chip chipBoring;

  @NonNull
  public final Chip chipBoringTest;

  @NonNull
  public final Chip chipConfusing;

  @NonNull
  public final Chip chipInaccurate;

  @NonNull
  public final Chip chipNegativeOther;

  @NonNull
  public final Chip chipNegativeOtherTest;

  @NonNull
  public final Chip chipNotLookingForThis;

  @NonNull
  public final Chip chipTooEasy;

  @NonNull
  public final Chip chipTooHard;

  @NonNull
  public final Chip chipTooSimple;

  @NonNull
  public final ChipGroup negativeChipsPhaseGroup;

  @NonNull
  public final ChipGroup negativeChipsTestGroup;

  /**
   * Ten Chip parameters come in a row, in alphabetical order of the chip names, with the two
   * groups last. A swapped pair still compiles, so callers must keep this order.
   */
  public NegativeChipsBinding(@NonNull Chip chipBoring,
      @NonNull Chip chipBoringTest,
      @NonNull Chip chipConfusing,
      @NonNull Chip chipInaccurate,
      @NonNull Chip chipNegativeOther,
      @NonNull Chip chipNegativeOtherTest,
      @NonNull Chip chipNotLookingForThis,
      @NonNull Chip chipTooEasy,
      @NonNull Chip chipTooHard,
      @NonNull Chip chipTooSimple,
      @NonNull ChipGroup negativeChipsPhaseGroup,
      @NonNull ChipGroup negativeChipsTestGroup) {
    this.chipBoring = chipBoring;
    this.chipBoringTest = chipBoringTest;
    this.chipConfusing = chipConfusing;
    this.chipInaccurate = chipInaccurate;
    this.chipNegativeOther = chipNegativeOther;
    this.chipNegativeOtherTest = chipNegativeOtherTest;
    this.chipNotLookingForThis = chipNotLookingForThis;
    this.chipTooEasy = chipTooEasy;
    this.chipTooHard = chipTooHard;
    this.chipTooSimple = chipTooSimple;
    // Nothing here checks that each chip actually sits inside one of these groups.
    this.negativeChipsPhaseGroup = negativeChipsPhaseGroup;
    this.negativeChipsTestGroup = negativeChipsTestGroup;
  }
}
