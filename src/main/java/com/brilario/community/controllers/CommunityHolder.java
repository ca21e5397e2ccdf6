/*
 * Common base ViewHolder that lets the comment adapter hold post, comment and progress rows under
 * one type.
 */
package com.brilario.community.controllers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommunityHolder extends RecyclerView.ViewHolder{
	
	public CommunityHolder(View itemView) {
		super(itemView);
	}
}
