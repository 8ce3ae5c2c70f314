/*
 * Holds one page of refund records: the total count, the page total and the records themselves,
 * all with setters. Unlike the generic ResultList, it fixes the element type to RefundRecord and
 * stores an ArrayList.
 */
package com.zallavia.data.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundRecordList implements Serializable {

    private int counts;
    private int pageTotal;
    private ArrayList<RefundRecord> result;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public ArrayList<RefundRecord> getResult() {
        return result;
    }

    public void setResult(ArrayList<RefundRecord> result) {
        this.result = result;
    }
}
