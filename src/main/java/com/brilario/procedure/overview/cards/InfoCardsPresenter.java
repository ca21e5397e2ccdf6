/*
 * Keeps the InfoCardsContract.View passed at construction in a package-visible final field.
 */
package com.brilario.procedure.overview.cards;

/**
 * Presenter for {@link InfoCardsActivity}.
 */
final class InfoCardsPresenter
{
  final InfoCardsContract.View view;

  InfoCardsPresenter( InfoCardsContract.View view )
  {
    this.view = view;
  }

}
