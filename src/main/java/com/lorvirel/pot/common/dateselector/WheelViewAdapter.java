package com.lorvirel.pot.common.dateselector;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter.
 */
public interface WheelViewAdapter {
	/**
	 * Get a View that displays an empty wheel datum.
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @params parent the parent that this view will eventually be attached to
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Get a View that displays the specified datum in the wheel datum list.
	 * 
	 * @param index
	 *            the datum number. Ranges from {@code 0} to
	 *            {@code getItemsCount()-1}.
	 * @param convertView
	 *            the old view to reuse if possible
	 * @params parent the parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * How many items are in the data set represented by this Adapter.
	 * 
	 * @return Count of items
	 */
	public int getItemsCount();

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the adapter's data changes
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
