package com.brilario.procedure.overview.cards;

import com.brilario.core.api.ApiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Model for {@link InfoCardsActivity}.
 *
 * <p>
 * Stores the information card urls built from their ids.
 */
final class InfoCardsModel
{
  /**
   * Shared result for null or empty ids: an empty url list, so callers never get a null list, and
   * a pager built from it has zero pages.
   */
  private static final InfoCardsModel INVALID = new InfoCardsModel(
      Collections.emptyList(), false );
  final List<String> urls;
  final boolean isInfoCardsCarousel;

  private InfoCardsModel( List<String> urls, boolean isInfoCardsCarousel )
  {
    this.urls = urls;
    this.isInfoCardsCarousel = isInfoCardsCarousel;
  }

  /** Builds the urls from the urlIds. Returns an instance of an invalid {@link InfoCardsModel} if {@code urlIds} is invalid. */
  static InfoCardsModel convert( ArrayList<Integer> urlIds,
      boolean isInfoCardsCarousel )
  {
    // Null and empty both count as invalid; duplicate ids are kept and give duplicate urls.
    if ( urlIds == null || urlIds.size() == 0 )
    {
      Timber.w( "urlIds provided are invalid" );
      return INVALID;
    }

    List<String> urls = new ArrayList<>();
    // Unboxing: a null element in urlIds throws NullPointerException here.
    for ( int urlId : urlIds )
    {
      urls.add( ApiHelper.getInformationCardApiUrl( "https://live.vendor.example/", urlId ) );
    }
    // urls keeps the order of urlIds, one url per id.
    return new InfoCardsModel( urls, isInfoCardsCarousel );
  }

}
