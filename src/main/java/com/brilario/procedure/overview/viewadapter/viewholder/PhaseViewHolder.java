/*
 * Displays one phase row: a thumbnail, an upper-cased phase count line, the title, and learn and
 * test buttons. ButterKnife binds the views in the constructor. The adapter then calls setData,
 * setListener and loadImage in that order, and both loadImage and the click handlers read the
 * PhaseViewModel that setData stored, so setData must run first. Clicks only report the phase id
 * to IProcedureOverviewItemsListener.
 */
package com.brilario.procedure.overview.viewadapter.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.procedure.overview.IProcedureOverviewItemsListener;
import com.brilario.procedure.overview.viewadapter.model.PhaseViewModel;
import com.brilario.simulation.R;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PhaseViewHolder
    extends RecyclerView.ViewHolder
    implements ItemMediaBinder, ItemEventViewBinder, ItemViewBinder
{
  /* package-private */ PhaseViewModel phaseViewModel;

  /** Thumbnail displayed in the overview section to represent the phase. */
  @BindView( R.id.procedure_overview_phase_list_thumbnail )
  ImageView thumbnail;
  /** Displays the phase number. */
  @BindView( R.id.procedure_overview_phase_list_number )
  TextView phaseCount;
  /** Title of the phase. */
  @BindView( R.id.procedure_overview_phase_list_title )
  TextView phaseTitle;
  /**
   * Learning button at the end of the phase overview.
   */
  @BindView( R.id.procedure_overview_page_learn_button )
  TextView learnButton;
  /**
   * Test button at the end of the phase overview.
   */
  @BindView( R.id.procedure_overview_page_test_button )
  TextView testButton;

  // ==================================================================================================================
  // CONSTRUCTOR
  // ==================================================================================================================
  public PhaseViewHolder( View itemView )
  {
    super( itemView );
    // Fills the @BindView fields from itemView; they stay null until this runs, so nothing may
    // touch them earlier.
    ButterKnife.bind( this, itemView );
  }


  // OVERRIDE METHODS
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  // MEDIA BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void loadImage(Object assetProviderUncast )
    {
      // The cast throws ClassCastException if the adapter passes anything other than an
      // IAssetProvider.
      IAssetProvider assetProvider = (IAssetProvider) assetProviderUncast;
      // Loads the icon with rounded corners, using the thumbnail's own context to build the
      // transformation.
      assetProvider.loadImageIntoView( phaseViewModel.iconId, thumbnail, new RoundedCornersTransformation( this.thumbnail.getContext() ) );
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // DATA BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setData( Object data )
    {
      this.phaseViewModel = (PhaseViewModel) data;

      Resources res = itemView.getResources();
      // The number is turned into text and passed as the format argument of sim_phase_count, and
      // the whole result is then upper-cased; for example, number 3 is passed as "3".
      String fullPhase = res.getString( R.string.sim_phase_count , String.valueOf( this.phaseViewModel.number ) );

      phaseCount.setText( fullPhase.toUpperCase() );
      phaseTitle.setText( this.phaseViewModel.phaseName );
      this.learnButton.setAllCaps( true );
      this.testButton.setAllCaps( true );
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // LISTENER BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setListener(Object listenerUncast )
    {
      IProcedureOverviewItemsListener listener = (IProcedureOverviewItemsListener) listenerUncast;
      // Each bind replaces the previous click listeners, so a recycled holder never keeps two of
      // them.
      this.learnButton.setOnClickListener(
          v -> {
            listener.onPhaseLearnClicked( this.phaseViewModel.phaseId );
          }
      );
      this.testButton.setOnClickListener(
          v -> {
            listener.onPhaseTestClicked( this.phaseViewModel.phaseId );
          }
      );
    }


}
