package com.zallavia.pile.blespp.entity;

/**
 * RecordExportVo{蓝牙模块传输格式}:{充电明细导出}
 */
public class RecordExportVo {

    /**
     * Query result flag, with the total length and sequence number, for record export.
     */
    int result; // 查询结果
    int TotalLen; // 总长度
    String serialnum; // 流水号
}
