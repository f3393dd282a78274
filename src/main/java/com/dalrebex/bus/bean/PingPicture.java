/*
 * Adds nothing to BasePicture; it is a distinct type with the same members.
 */
package com.dalrebex.bus.bean;

public class PingPicture extends BasePicture {
}
