/*
 * Builds the view holder for a row from its view type, which the view models report as a layout
 * resource id. Each branch inflates that same layout into the parent without attaching it and
 * wraps the view in the matching holder. The branches cover procedure headers, procedure items,
 * specialty headers, categories, list cells and grid cells. Any other view type raises
 * IllegalArgumentException.
 */
package com.brilario.library.specialties.viewadapter.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureHeaderViewHolder;
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureItemsViewHolder;
import com.brilario.library.specialties.viewadapter.viewholder.CategoryViewHolder;
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyGridViewHolder;
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyHeaderViewHolder;
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyListViewHolder;
import com.brilario.ui.recyclerview.adapter.utils.ViewHolderFactory;

public final class LibraryViewHolderFactory implements ViewHolderFactory{

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(final ViewGroup parentView, final int viewType) throws IllegalArgumentException {

        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType== R.layout.procedure_group_name_view){

             // The false flag leaves attaching to the RecyclerView, while passing the parent still
             // lets the layout's own layout params apply.
             view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.procedure_group_name_view, parentView, false);

            viewHolder= new ProcedureHeaderViewHolder(view);

        }else if(viewType== R.layout.procedure_item_cell){

            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.procedure_item_cell, parentView, false);

            viewHolder= new ProcedureItemsViewHolder(view);
        }else if(viewType== R.layout.specialty_category_header_view){

            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.specialty_category_header_view, parentView, false);

            viewHolder= new SpecialtyHeaderViewHolder(view);
        }else if(viewType== R.layout.view_specialty_category_cell){

            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.view_specialty_category_cell, parentView, false);

            viewHolder= new CategoryViewHolder(view);
        }else if(viewType== R.layout.specialty_list_cell){

            // Both AllSpecialtiesViewModel and SpecialtyListViewModel report this layout, so each
            // gets a SpecialtyListViewHolder.
            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.specialty_list_cell, parentView, false);

            viewHolder= new SpecialtyListViewHolder(view);

        }else if(viewType==R.layout.specialty_grid_cell){

            view = LayoutInflater.from(parentView.getContext()).inflate(
                    R.layout.specialty_grid_cell, parentView, false);
            viewHolder= new SpecialtyGridViewHolder(view);
        }

        else{
            // Reached for any view type not listed above, for example a model whose getViewType
            // returns a layout that has no branch here.
            throw new IllegalArgumentException("viewType " + viewType + " not found!");
        }

        return viewHolder;
    }




}
