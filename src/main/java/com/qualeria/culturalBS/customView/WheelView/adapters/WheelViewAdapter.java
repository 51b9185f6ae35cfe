/*
 * The contract for supplying a wheel's item views: a count, a view per index and an empty
 * placeholder, each taking a convertView for reuse. Observers can register to hear about data
 * changes.
 */
package com.qualeria.culturalBS.customView.WheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    View getEmptyItem(View convertView, ViewGroup parent);

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
