package com.cysatix.cysatix2.adapter;

/**
 * The items an adapter shows, by position.
 */
public interface IndexedDataProvider<Data> {
    Data getItem(int i);

    int getCount();
}
