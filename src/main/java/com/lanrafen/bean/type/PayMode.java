/*
 * Lists the two payment modes, alipay and weixin, as enum constants.
 */
package com.lanrafen.bean.type;

public enum PayMode {
    alipay, weixin
}
