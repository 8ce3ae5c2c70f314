package com.zallavia.charging.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the bill detail list (BillDetailAdapter): type 0 a section title, type 1 a
 * label/value pair, type 2 three figures each followed by its unit label.
 */
public class BillDetailMulEntity implements MultiItemEntity {
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    public static final int DATA = 2;

    private int itemType;
    private String itemTitle;
    private String itemContent;
    private List<String> dataList;

    public BillDetailMulEntity(String itemTitle) {
        this.itemType = TITLE;
        this.itemTitle = itemTitle;
    }

    public BillDetailMulEntity(String itemTitle, String itemContent) {
        this.itemType = CONTENT;
        this.itemTitle = itemTitle;
        this.itemContent = itemContent;
    }

    public BillDetailMulEntity(List<String> dataList) {
        this.itemType = DATA;
        this.dataList = dataList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemContent() {
        return itemContent;
    }

    public List<String> getDataList() {
        return dataList;
    }
}
