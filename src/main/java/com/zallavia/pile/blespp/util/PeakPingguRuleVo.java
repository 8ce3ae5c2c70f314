/*
 * Plain mutable holder for a billing rule: a serial number, a rule version and a count of time
 * slots. It also holds four energy prices and four service prices keyed by the letters j, f, p and
 * g, plus a list of time-slot units. Each getter returns the stored field unchanged, and timeNum
 * is set on its own, so nothing ties it to the list size.
 */
package com.zallavia.pile.blespp.util;

import java.util.ArrayList;
import java.util.List;

public class PeakPingguRuleVo {
	private String serialnum;
	private String ruleVersion;
	private int timeNum;
	private float jPrice;
	private float fPrice;
	private float pPrice;
	private float gPrice;
	public float getjPrice() {
		return jPrice;
	}

	public void setjPrice(float jPrice) {
		this.jPrice = jPrice;
	}

	public float getfPrice() {
		return fPrice;
	}

	public void setfPrice(float fPrice) {
		this.fPrice = fPrice;
	}

	public float getpPrice() {
		return pPrice;
	}

	public void setpPrice(float pPrice) {
		this.pPrice = pPrice;
	}

	public float getgPrice() {
		return gPrice;
	}

	public void setgPrice(float gPrice) {
		this.gPrice = gPrice;
	}

	public float getjServicePrice() {
		return jServicePrice;
	}

	public void setjServicePrice(float jServicePrice) {
		this.jServicePrice = jServicePrice;
	}

	public float getfServicePrice() {
		return fServicePrice;
	}

	public void setfServicePrice(float fServicePrice) {
		this.fServicePrice = fServicePrice;
	}

	public float getpServicePrice() {
		return pServicePrice;
	}

	public void setpServicePrice(float pServicePrice) {
		this.pServicePrice = pServicePrice;
	}

	public float getgServicePrice() {
		return gServicePrice;
	}

	public void setgServicePrice(float gServicePrice) {
		this.gServicePrice = gServicePrice;
	}

	private float jServicePrice;
	private float fServicePrice;
	private float pServicePrice;
	private float gServicePrice;
	/**
	 * Starts as an empty list, so getTimeInterval returns null only after setTimeInterval stores
	 * null. The getter hands back the live list, so a caller adding to it changes this object.
	 */
	List<PeakPingguTimeUnit> timeInterval = new ArrayList<PeakPingguTimeUnit>();

	public String getSerialnum() {
		return serialnum;
	}

	public void setSerialnum(String serialnum) {
		this.serialnum = serialnum;
	}

	public String getRuleVersion() {
		return ruleVersion;
	}

	public void setRuleVersion(String ruleVersion) {
		this.ruleVersion = ruleVersion;
	}

	public int getTimeNum() {
		return timeNum;
	}

	public void setTimeNum(int timeNum) {
		this.timeNum = timeNum;
	}

	public List<PeakPingguTimeUnit> getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(List<PeakPingguTimeUnit> timeInterval) {
		this.timeInterval = timeInterval;
	}

	
}
