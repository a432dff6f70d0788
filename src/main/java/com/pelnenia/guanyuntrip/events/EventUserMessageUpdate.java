package com.pelnenia.guanyuntrip.events;

/**
 * <p/>
 * 用户消息更新事件
 */

public class EventUserMessageUpdate {
}
