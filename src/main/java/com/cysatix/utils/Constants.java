/*
 * Holds shared color tables for the image effects, plus one helper that drops chosen positions
 * from a color array. colorPalettes holds 26 color sets of two to six entries each. colorPairs
 * holds 15 rows of eight entries arranged as four black-then-color pairs. Both lists are filled
 * once, in order, when the class loads, so a row's index stays stable for code that selects a row
 * by position.
 */
package com.cysatix.utils;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Every entry starts with 0xff alpha, so all colors are opaque. Most sets have four to six
     * colors; the three-color and two-color sets sit at the end.
     */
    public static List<int[]> colorPalettes = new ArrayList<>();
    /**
     * Each row has opaque black (0xff000000) at indices 0, 2, 4 and 6, and the color at the odd
     * index that follows each one.
     */
    public static List<int[]> colorPairs = new ArrayList<>();

    static {
        colorPalettes.add(new int[]{0xff00314c, 0xffd71a21, 0xff73959f, 0xfffce4a6});
        colorPalettes.add(new int[]{0xff090909, 0xffffa6a8, 0xff0bab90, 0xff97bdc0, 0xfff2f2f2});
        colorPalettes.add(new int[]{0xffca1583, 0xff0757aa, 0xff1089dc, 0xff19bafa, 0xffcac032, 0xfffff342});
        colorPalettes.add(new int[]{0xff662d91, 0xffd4145a, 0xff8cc63f, 0xffffffff});
        colorPalettes.add(new int[]{0xff000000, 0xffa061c1, 0xff0895a9, 0xff34ed9d, 0xffd9cf6d});
        colorPalettes.add(new int[]{0xff3c21c2, 0xff4d2af5, 0xff807ff5, 0xff8c8edb, 0xfff9d1e7});
        colorPalettes.add(new int[]{0xff4976cc, 0xffcc1d00, 0xff848b99, 0xff75edff, 0xffffcbb5});
        colorPalettes.add(new int[]{0xff611300, 0xffb44464, 0xff0095a9, 0xff08dbf6, 0xfff4db3a});
        colorPalettes.add(new int[]{0xff000000, 0xffef0e29, 0xffe3fb49, 0xff49d5fc});
        colorPalettes.add(new int[]{0xff9e005d, 0xffd4145a, 0xff29abe2, 0xff00ffff});
        colorPalettes.add(new int[]{0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00});
        colorPalettes.add(new int[]{0xffa0057a, 0xffc02398, 0xff7d7ee8, 0xffd0fac8});
        colorPalettes.add(new int[]{0xff1b1464, 0xff2e3192, 0xff009245, 0xff8cc63f});
        colorPalettes.add(new int[]{0xff930a06, 0xffe1180e, 0xfff75c5c, 0xfffc9595});
        colorPalettes.add(new int[]{0xffed1c24, 0xfff15a24, 0xfff7931e, 0xfffbb03b});
        colorPalettes.add(new int[]{0xff000000, 0xff666666, 0xffcccccc, 0xfff2f2f2});
        colorPalettes.add(new int[]{0xff000000, 0xffff0000, 0xffffff00, 0xffffffff});
        colorPalettes.add(new int[]{0xff455a64, 0xfff4511e, 0xffffca28});
        colorPalettes.add(new int[]{0xff827717, 0xff7986cb, 0xffffffff});
        colorPalettes.add(new int[]{0xff191e33, 0xff0096ff, 0xffffdd00});
        colorPalettes.add(new int[]{0xff000000, 0xff666666, 0xffcccccc});
        colorPalettes.add(new int[]{0xffff00ff, 0xff00ffff});
        colorPalettes.add(new int[]{0xff9e005d, 0xff29abe2});
        colorPalettes.add(new int[]{0xff000000, 0xffffffff});
        colorPalettes.add(new int[]{0xff000000, 0xffff0000});
        colorPalettes.add(new int[]{0xffa67c52, 0xffffcf7b});

        colorPairs.add(new int[]{0xff000000, 0xff6dd0f7, 0xff000000, 0xfffff200, 0xff000000, 0xffee145b, 0xff000000, 0xff8dc73f});
        colorPairs.add(new int[]{0xff000000, 0xff92288c, 0xff000000, 0xfff16325, 0xff000000, 0xff00aa54, 0xff000000, 0xff043471});
        colorPairs.add(new int[]{0xff000000, 0xffeb175b, 0xff000000, 0xfffef11d, 0xff000000, 0xffffffff, 0xff000000, 0xff6cd2f7});
        colorPairs.add(new int[]{0xff000000, 0xffeea676, 0xff000000, 0xffd1dfe2, 0xff000000, 0xffb4b917, 0xff000000, 0xffde5583});
        colorPairs.add(new int[]{0xff000000, 0xff072b8b, 0xff000000, 0xff00d497, 0xff000000, 0xff02ccbc, 0xff000000, 0xffe12174});
        colorPairs.add(new int[]{0xff000000, 0xffcd1803, 0xff000000, 0xff9dd8d2, 0xff000000, 0xff00cdbc, 0xff000000, 0xff01589f});
        colorPairs.add(new int[]{0xff000000, 0xffdfe54f, 0xff000000, 0xffd8d971, 0xff000000, 0xff7cb97d, 0xff000000, 0xffbf0f23});
        colorPairs.add(new int[]{0xff000000, 0xfffc6b96, 0xff000000, 0xff88d3f3, 0xff000000, 0xff859ebd, 0xff000000, 0xfffe85ae});
        colorPairs.add(new int[]{0xff000000, 0xfff64f1b, 0xff000000, 0xffe3c0e0, 0xff000000, 0xff8ab0df, 0xff000000, 0xff0d0d0d});
        colorPairs.add(new int[]{0xff000000, 0xffff1e7a, 0xff000000, 0xffafcb28, 0xff000000, 0xff008b94, 0xff000000, 0xfffdec1c});
        colorPairs.add(new int[]{0xff000000, 0xffde24dd, 0xff000000, 0xff7e7e7e, 0xff000000, 0xffff3f03, 0xff000000, 0xfffede19});
        colorPairs.add(new int[]{0xff000000, 0xff7e7e7e, 0xff000000, 0xff159e25, 0xff000000, 0xfffede19, 0xff000000, 0xff2340fd});
        colorPairs.add(new int[]{0xff000000, 0xfffddc1a, 0xff000000, 0xff233ffc, 0xff000000, 0xff7fbfdf, 0xff000000, 0xffffffff});
        colorPairs.add(new int[]{0xff000000, 0xfff2f2c0, 0xff000000, 0xffcd0040, 0xff000000, 0xff7fbfdf, 0xff000000, 0xff142054});
        colorPairs.add(new int[]{0xff000000, 0xffd79596, 0xff000000, 0xffa1dbc5, 0xff000000, 0xffa1b3db, 0xff000000, 0xffcbd340});
    }

    /**
     * Copies colors in order, skipping each position listed in exclude. Example: colors {A,B,C,D}
     * with exclude [1,3] gives a length-2 array {A,C}. The result length is colors.length minus
     * exclude.size(), so exclude must hold distinct indices that all lie inside colors. A
     * duplicate or out-of-range index leaves the array too short, and the loop then throws
     * ArrayIndexOutOfBoundsException. An exclude list longer than colors makes the array size
     * negative.
     */
    public static int[] excludeIndices(int[] colors, List<Integer> exclude) {
        int[] res = new int[colors.length - exclude.size()];
        int c = 0;
        for (int i = 0; i < colors.length; i++) {
            // i is boxed to an Integer, so contains matches list entries by value; each call scans
            // the whole exclude list.
            if (exclude.contains(i)) continue;
            res[c] = colors[i];
            c++;
        }
        return res;
    }
}
