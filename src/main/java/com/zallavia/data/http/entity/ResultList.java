/*
 * Generic read-only page of results: an item count, a page total, and the items as a List of T.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.util.List;

public class ResultList<T> implements Serializable {

    private int counts;
    private int pageTotal;
    private List<T> result;

    public int getCounts() {
        return counts;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<T> getResult() {
        return result;
    }
}
