/*
 * Feeds a view pager one fragment per card model, in list order. For each position it builds a new
 * OverviewCardFragment and stores that card in the fragment's argument bundle. The fragment reads
 * the card back in onViewCreated. The page count and the tab labels both come from the same card
 * list.
 */
package com.brilario.video.overview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.brilario.video.overview.cards.OverviewCardFragment
import com.brilario.video.overview.cards.model.VideoOverviewCardModel

class CardPagerAdapter(fm: FragmentManager, private val cards: List<VideoOverviewCardModel>) :
    FragmentStatePagerAdapter(fm, 1) {
    override fun getItem(position: Int): Fragment {
        //get card
        val card = cards[position]

        //construct Card
        val cardFragment =  OverviewCardFragment()

        //set arguments
        cardFragment.arguments = Bundle().apply {
            // This key must match the one OverviewCardFragment reads, or the card shows no text.
            putParcelable("Card_Model", card)
        }

        return cardFragment
    }

    override fun getCount(): Int {
        return cards.size
    }

    /** The tab's label: the card's title. */
    override fun getPageTitle(position: Int): CharSequence = cards[position].title
}
