/*
 * Draws random integers from one shared Random: either a value in an inclusive range, or distinct
 * indexes drawn until enough are collected.
 */
package com.telvalix.xzmtimevoice.Util;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** min 到 max 之间的随机整数，两端都包含 */
    public static int getRandomNum(int min, int max) {
        // Needs max >= min. For example, 3..5 gives 3 + nextInt(3), so 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** count 个不重复的随机下标，范围 [0, bound)；count 大于 bound 时只取 bound 个 */
    public static Set<Integer> getRandomSet(int count, int bound) {
        Set<Integer> set = new LinkedHashSet<>();
        int n = Math.min(count, bound);
        while (set.size() < n) {
            set.add(RANDOM.nextInt(bound));
        }
        return set;
    }
}
