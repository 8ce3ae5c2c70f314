/*
 * Holds the parts of a frame as mutable fields: header bytes, a command byte, payload, a short
 * checksum, a length and tail bytes. The accessors only store and return values and compute no
 * length or checksum. The setters keep the caller's array references.
 */
package com.zallavia.pile.blespp.util;

public class FrameAssembly {

    byte[] FrameHead;//帧头
    byte CMD;//命令id
    byte[] FrameTail;//帧尾
    short FrameCalc;//校验和
    /**
     * Starts at 0, and the arrays stay null until a setter runs.
     */
    int FrameLength=0;
    byte[] FrameContext;

    public byte[] getFrameHead() {
        return FrameHead;
    }

    public void setFrameHead(byte[] frameHead) {
        FrameHead = frameHead;
    }

    public byte[] getFrameTail() {
        return FrameTail;
    }

    public void setFrameTail(byte[] frameTail) {
        FrameTail = frameTail;
    }

    public byte getCMD() {
        return CMD;
    }

    public void setCMD(byte CMD) {
        this.CMD = CMD;
    }

    public int getFrameLength() {
        return FrameLength;
    }

    public void setFrameLength(int frameLength) {
        FrameLength = frameLength;
    }

    public short getFrameCalc() {
        return FrameCalc;
    }

    public void setFrameCalc(short frameCalc) {
        FrameCalc = frameCalc;
    }

    public byte[] getFrameContext() {
        return FrameContext;
    }

    public void setFrameContext(byte[] frameContext) {
        FrameContext = frameContext;
    }




}
