/*
 * Immutable pair of counts, one for collections and one for reductions, fixed at construction.
 */
package com.youdao.huihui.deals.data;

public class CollectionCount {
    public final int collectionCount;
    public final int reductionCount;

    public CollectionCount(int collectionCount, int reductionCount) {
        this.collectionCount = collectionCount;
        this.reductionCount = reductionCount;
    }
}
