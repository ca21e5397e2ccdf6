/*
 * Displays the procedure summary row: a phase count line, overview and key instruments buttons, a
 * channel banner and a legacy-app label. ButterKnife fills the view fields in the constructor,
 * which also upper-cases the two buttons once. The adapter then calls setData, setListener and
 * loadImage, and loadImage reads the ProcedureOverviewViewModel stored by setData, so data must be
 * bound first. The buttons forward clicks to IProcedureOverviewItemsListener without arguments,
 * and scenario mode, fixed at construction, replaces the phase count text with a constant.
 */
package com.brilario.procedure.overview.viewadapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.procedure.overview.IProcedureOverviewItemsListener;
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

public class ProcedureOverviewViewHolder
        extends RecyclerView.ViewHolder
        implements ItemMediaBinder, ItemEventViewBinder, ItemViewBinder
{
    /**
     * Null until the first setData; loadImage dereferences it, so calling loadImage first throws
     * NullPointerException.
     */
    private ProcedureOverviewViewModel procedureOverviewViewModel;

    // Feature Switch
    private final boolean isScenarioMode;

    // Related Info View Components

    /** Displays the number of phase steps. */
    @BindView(R.id.procedure_overview_phase_count_textview)
    public TextView phaseCount;

    /**
     *  Opens the overview information.
    */
    @BindView(R.id.procedure_overview_overview_button)
    public TextView overview;

    /**
     *  Opens the key instruments information.
     */
    @BindView(R.id.procedure_overview_key_instruments_button)
    public TextView keyInstruments;

    /**
     * Displays the channel banner.
     */
    @BindView(R.id.procedure_overview_channel_banner_imageview)
    public ImageView channelBanner;

    /**
     * Text found under the procedure overview title to label that the procedure
     * is also available in the legacy app.
     */
    @BindView(R.id.procedure_overview_in_iphone_textview)
    TextView inLegacyApp;

    // ==================================================================================================================
    // CONSTRUCTOR
    // ==================================================================================================================

    public ProcedureOverviewViewHolder(View itemView, boolean isScenarioMode) {
        super(itemView);
        this.isScenarioMode = isScenarioMode;
        // Must run before the setAllCaps calls below, because the bound fields are null until
        // then.
        ButterKnife.bind(this, itemView);

        this.overview.setAllCaps(true);
        this.keyInstruments.setAllCaps(true);
    }

    // ==================================================================================================================
    // OVERRIDE METHODS
    // ==================================================================================================================

    // MEDIA BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void loadImage(Object assetProviderUncast )
    {
        IAssetProvider assetProvider = (IAssetProvider) assetProviderUncast;
        // Uses the provider's default loading with no transformation, unlike the phase thumbnails.
        assetProvider.loadImageIntoView( procedureOverviewViewModel.channelBannerId, channelBanner );
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // DATA BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setData( Object data )
    {
        // The cast fails for any other model type. In scenario mode phaseCount is ignored and a
        // fixed word is shown; otherwise getQuantityString picks the plural form by phaseCount and
        // also inserts it, so in English 1 selects the singular form and 4 a plural form showing
        // 4.
        procedureOverviewViewModel = (ProcedureOverviewViewModel) data;
        // Phase count plural resource.
        String phases = this.isScenarioMode ? "PRELEARNING" :
          itemView.getResources().getQuantityString( 2131558404 ,
            procedureOverviewViewModel.phaseCount , procedureOverviewViewModel.phaseCount );
        this.phaseCount.setText( phases );
        this.phaseCount.setAllCaps(true);
        // GONE rather than INVISIBLE, so a missing button frees its space in the row.
        this.overview.setVisibility( this.procedureOverviewViewModel.hasOverviewInformation ? View.VISIBLE : View.GONE );

        this.keyInstruments.setVisibility( this.procedureOverviewViewModel.hasKeyInstrumentsInformation ? View.VISIBLE : View.GONE );

        // The two strings are joined with a single space, so texts A and B become "A B".
        String text = this.inLegacyApp.getContext().getString(2131689632);
        String text2 = this.inLegacyApp.getContext().getString(2131689636);
        this.inLegacyApp.setText(String.format("%s %s", text, text2));
        // The label text is set on every bind, even when the label ends up hidden.
        this.inLegacyApp.setVisibility( procedureOverviewViewModel.hasLegacyApp ? View.VISIBLE : View.GONE );
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // LISTENER BINDING
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setListener(Object listenerUncast )
    {
        IProcedureOverviewItemsListener listener = (IProcedureOverviewItemsListener) listenerUncast;
        // Listeners are replaced on each bind; the lambdas capture the listener from this call,
        // not the view model.
        this.overview.setOnClickListener(
            v -> listener.onOverviewButtonClicked()
        );
        this.keyInstruments.setOnClickListener(
            v -> listener.onKeyInstrumentsButtonClicked()
        );

    }

}
