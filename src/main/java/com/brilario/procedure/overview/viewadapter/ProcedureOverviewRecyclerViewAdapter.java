/*
 * Binds a list of IRecyclerViewModel items into RecyclerView rows, with holders created by
 * ProcedureOverviewViewHolderFactory through the base adapter. On each bind it gives the holder
 * whichever of the item data, the shared items listener and the asset provider its binder
 * interfaces accept. It then slides the row in if that position has not been shown before, and
 * lastPosition is the only state that changes across binds.
 */
package com.brilario.procedure.overview.viewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.procedure.overview.IProcedureOverviewItemsListener;
import com.brilario.procedure.overview.utils.ProcedureOverviewViewHolderFactory;
import com.brilario.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

public final class ProcedureOverviewRecyclerViewAdapter extends RecyclerViewAdapter<IRecyclerViewModel>
{

  /**
   * -1 lets position 0 animate on its first bind.
   */
  private int lastPosition = -1;

  private final IAssetProvider assetProvider;

  private final IProcedureOverviewItemsListener listener;

  public ProcedureOverviewRecyclerViewAdapter( List<IRecyclerViewModel> items, IAssetProvider assetProvider, IProcedureOverviewItemsListener listener )
  {
    super( items, IRecyclerViewModel.class, new ProcedureOverviewViewHolderFactory() );

    this.assetProvider = assetProvider;
    this.listener = listener;
  }

  // ==================================================================================================================
  // RecyclerView.Adapter METHODS
  // ==================================================================================================================

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
  {
    // Data goes first because loadImage in the shown holders reads the model that setData stores.
    if ( holder instanceof ItemViewBinder )
    {
      ( (ItemViewBinder) holder ).setData( getItem( position ) );
    }

    if ( holder instanceof ItemEventViewBinder )
    {
      ( (ItemEventViewBinder) holder ).setListener( listener );
    }

    if ( holder instanceof ItemMediaBinder )
    {
      ( (ItemMediaBinder) holder ).loadImage( assetProvider );
    }

    setAnimation( holder.itemView, position );
  }

  /** Slides newly bound items in from the bottom. */
  private void setAnimation( View view, int position )
  {
    // Example: the first layout binds 0, 1 and 2, each slides in, and lastPosition ends at 2;
    // scrolling back to 1 adds no animation, while 3 animates.
    if ( position > lastPosition )
    {
      // Starts one full parent height below and ends at the view's own position, with no
      // horizontal motion.
      TranslateAnimation anim = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f );
      anim.setDuration( 300 );
      view.startAnimation( anim );
      lastPosition = position;
    }
  }

}
