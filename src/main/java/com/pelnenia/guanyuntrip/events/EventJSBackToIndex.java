package com.pelnenia.guanyuntrip.events;

/**
 * <p/>
 * 发送js call back to index
 */

public class EventJSBackToIndex {
}
