/*
 * Wraps one AfterLoginActionType, LIKES or REPORT, fixed at construction; the no-argument
 * constructor leaves it null.
 */
package com.quavavel.cxrate.domain;

public class AfterLoginAction {
	public static enum AfterLoginActionType {LIKES, REPORT};
	private AfterLoginActionType actionType = null;
	
	public AfterLoginAction(){};
	
	public AfterLoginAction(AfterLoginActionType actionType){
		this.actionType = actionType;
	};
	
	
}
