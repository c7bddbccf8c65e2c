/*
 * Carries no data; only its class tells it apart from other events.
 */
package com.lanrafen.messageEvent;

public class PaySuccessMessageEvent {
}
