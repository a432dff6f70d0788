package com.pelnenia.guanyuntrip.events;

/**
 * <p/>
 * 用户登陆事件
 */

public class EventUserLogin {
}
