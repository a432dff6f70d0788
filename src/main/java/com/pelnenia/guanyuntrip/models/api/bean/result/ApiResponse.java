/*
 * Empty base type shared by API result beans such as AlipayOrderResult.
 */
package com.pelnenia.guanyuntrip.models.api.bean.result;

import java.io.Serializable;

public class ApiResponse implements Serializable {
}
