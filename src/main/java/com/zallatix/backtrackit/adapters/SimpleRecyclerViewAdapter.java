/*
 * Narrows the base adapter's indexed header and footer callbacks to one header factory and one
 * footer factory without an index. The indexed create methods forward to the two-argument abstract
 * methods and drop the index. The bind methods do nothing, so a subclass must fill its header and
 * footer views when it creates them, and either factory may return null.
 */
package com.zallatix.backtrackit.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRecyclerViewAdapter extends RecyclerViewAdapter {

	/**
	 * Passes 1 and 1 to the base constructor along with the adapter to wrap, which may be null, as
	 * the no-argument constructor shows.
	 */
	public SimpleRecyclerViewAdapter(RecyclerView.Adapter wrapped)
	{
		super(1, 1, wrapped);
	}

	public SimpleRecyclerViewAdapter()
	{
		this(null);
	}

	@Override
	@Nullable
	public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater,
	                                                        ViewGroup parent,
	                                                        int whichFooter)
	{
		return onCreateFooterViewHolder(inflater, parent);
	}

	@Override
	@Nullable
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater,
	                                                        ViewGroup parent,
	                                                        int whichHeader)
	{
		return onCreateHeaderViewHolder(inflater, parent);
	}

	/**
	 * Left empty on purpose, so header and footer content is never refreshed on rebind.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i)
	{

	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int i)
	{

	}

	@Nullable
	public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater,
	                                                                 ViewGroup parent);

	@Nullable
	public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater,
	                                                                 ViewGroup parent);
}
