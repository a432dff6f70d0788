package com.pelnenia.guanyuntrip.events;

/**
 * <p/>
 * 切换到wallet栏
 */

public class EventMainTabWallet {
}
