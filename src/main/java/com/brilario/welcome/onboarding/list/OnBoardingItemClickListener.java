/*
 * Callback through which onboarding rows report the id of a tapped item.
 */
package com.brilario.welcome.onboarding.list;

public interface OnBoardingItemClickListener {
    void onOnBoardingItemClicked(int id);
}
