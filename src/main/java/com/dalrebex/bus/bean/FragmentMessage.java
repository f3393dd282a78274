/*
 * Carries a text and one untyped object from a fragment to its host; the receiver must know obj1's
 * real type to cast it.
 */
package com.dalrebex.bus.bean;

/**
 * Payload a fragment hands to its host callback: a text and one object.
 */
public class FragmentMessage {
	String msg;
	Object obj1;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj1() {
		return obj1;
	}

	public void setObj1(Object obj1) {
		this.obj1 = obj1;
	}
}
