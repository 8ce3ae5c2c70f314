/*
 * Holds one rate entry as plain fields: a price type and name, start and end time text, arrays of
 * price and service strings, and an index, each exposed through a getter and setter.
 */
package com.zallavia.pile.ble_pile_rates;

public class RatesInfo {
    Integer priceType;
    String PriceNameStr;
    String StartTimeStr;
    String EndTimeStr;
    String prices[];
    String severs[];
    /**
     * index starts at 0, while priceType stays null until it is set.
     */
    Integer index = 0;


    public String getPriceNameStr() {
        return PriceNameStr;
    }

    public void setPriceNameStr(String priceNameStr) {
        PriceNameStr = priceNameStr;
    }

    public String getStartTimeStr() {
        return StartTimeStr;
    }

    public void setStartTimeStr(String StartTimeStr) {
        this.StartTimeStr = StartTimeStr;
    }

    public String getEndTimeStr() {
        return EndTimeStr;
    }

    public void setEndTimeStr(String EndTimeStr) {
        this.EndTimeStr = EndTimeStr;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public String[] getPrices() {
        return prices;
    }

    /**
     * The setters store the array reference as passed, so later changes to the caller's array show
     * through getPrices and getSevers.
     */
    public void setPrices(String[] prices) {
        this.prices = prices;
    }

    public String[] getSevers() {
        return severs;
    }

    public void setSevers(String[] severs) {
        this.severs = severs;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }


}
