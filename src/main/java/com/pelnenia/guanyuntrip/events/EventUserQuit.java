package com.pelnenia.guanyuntrip.events;

/**
 * <p/>
 * 用户退出事件
 */

public class EventUserQuit {
}
