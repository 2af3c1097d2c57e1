/*
 * Serves a list as an indexed data provider with count and lookup. ofInts boxes an int array into
 * Integers in array order. The list given to of is held by reference, so later changes to it show
 * through.
 */
package com.cysatix.cysatix2.tools;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.cysatix.cysatix2.adapter.IndexedDataProvider;

import java.util.List;

public class ListDataProvider<Data> implements IndexedDataProvider<Data> {
  final List<Data> items;

  public static <Data> ListDataProvider<Data> of(@NonNull List<Data> list) {
    return new ListDataProvider<>(list);
  }

  public static ListDataProvider<Integer> ofInts(@NonNull int[] array) {
    List<Integer> list = Stream.of(IntStream.of(array).iterator()).collect(Collectors.toList());

    return new ListDataProvider<>(list);
  }

  private ListDataProvider(@NonNull List<Data> list) {
    this.items = list;
  }

  @Override
  public final Data getItem(int i) {
    // As with List.get, an index outside 0 to getCount() - 1 throws.
    return this.items.get(i);
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  public final int indexOf(Data data) {
    // Gives the first index whose item equals data, or -1 when there is none.
    return this.items.indexOf(data);
  }
}
