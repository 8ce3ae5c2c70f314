/*
 * Holds three package-private fields with no accessors, readable only in-package.
 */
package com.zallavia.ble.pile.entity;

public class RecordExportVo {
    int TotalLen;    // 设备流水记录总长度值
    int result;  // 成功标志
    String serialnum;
}
