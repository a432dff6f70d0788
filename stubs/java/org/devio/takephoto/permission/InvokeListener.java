// Stand-in for the TakePhoto library's permission hook (library not served by any registry).
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {

    /** Asked before each TakePhoto call; WAIT holds the call back until permissions are answered. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
