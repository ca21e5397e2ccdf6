package com.brilario.procedure.overview.cards;

import java.util.List;

/**
 * View contract for the information cards screen.
 */
interface InfoCardsContract
{
  /**
   * Operations the info cards screen exposes to set up its pager and tabs, report missing content
   * and close.
   */
  interface View
  {
    /**
     * Set up the pager adapter for the given urls.
     *
     * @param urls                The webview urls.
     * @param isInfoCardsCarousel Whether the urls belong to the info cards carousel.
     */
    void setupAdapter( List<String> urls, boolean isInfoCardsCarousel );

    /** Hide the tab bar if the information card list contains only 1 page. */
    void hideTabsForSingleUrl();

    /** Shows a Toast if the information card and overview page is not valid. */
    void showInformationNotAvailableToast();

    /** Closes the activity. */
    void exit();
  }
}
