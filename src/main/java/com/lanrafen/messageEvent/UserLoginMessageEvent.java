/*
 * Immutable event holding one User; ClickReadActivity refreshes its open settings popup when it
 * receives one.
 */
package com.lanrafen.messageEvent;

import com.lanrafen.bean.User;

public class UserLoginMessageEvent {
    private final User user;

    public UserLoginMessageEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
