/*
 * Holds one feedback message with a random UUID, a creation time and whether it was received or
 * sent.
 */
package com.bravalix.entity;

import java.util.Date;
import java.util.UUID;

public class Feedback {
	
	public UUID ID;
	public String Message;
	public boolean isComMeg = true; // 是否为收到的消息
	public Date RegDate;

	public Feedback() {
		isComMeg = true;
		ID = UUID.randomUUID();
		RegDate = new Date();
	}

	public Feedback(String text, boolean isCome) {
		isComMeg = true;
		ID = UUID.randomUUID();
		RegDate = new Date();
		Message = text;
		isComMeg = isCome;
	}

}
