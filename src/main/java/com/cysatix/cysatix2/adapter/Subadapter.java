package com.cysatix.cysatix2.adapter;

import com.annimon.stream.function.IntPredicate;

/**
 * The positions of an MVPAdapter that one Transformator shows.
 */
public class Subadapter<Data> {
    final IntPredicate matches;
    final Transformator<Data, ?> transformator;

    private Subadapter(IntPredicate matches, Transformator<Data, ?> transformator) {
        this.matches = matches;
        this.transformator = transformator;
    }

    /**
     * Takes every position.
     */
    public static <Data> Subadapter<Data> create(Transformator<Data, ?> transformator) {
        return matching(position -> true, transformator);
    }

    public static <Data> Subadapter<Data> matching(IntPredicate matches, Transformator<Data, ?> transformator) {
        return new Subadapter<>(matches, transformator);
    }
}
